/*
 * Shows a share URL in a title-less dialog with a copy button. The button puts the URL on the
 * clipboard as a raw URI, shows a toast and dismisses the dialog. show() wraps the normal display
 * in NavigationBarUtil calls around the window.
 */
package org.cocos2dx.javascript.Utils;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dsfy.yx.zhaocha1.R;

import org.cocos2dx.javascript.AppActivity;

public class ShareDialog extends Dialog {

    private String shareUrl;

    /**
     * shareUrl is both the text shown and the URI put on the clipboard.
     */
    public ShareDialog(@NonNull  Context context,String shareUrl) {
        super(context);
        this.shareUrl = shareUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_dialog);
        TextView tvUrl = findViewById(R.id.tv_url);
        Button btCopy = findViewById(R.id.bt_copy);
        tvUrl.setText(shareUrl);
        btCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses AppActivity.app for the clipboard service and toast rather than the
                // dialog's own context.
                ClipboardManager clipboardManager = (ClipboardManager) AppActivity.app.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newRawUri("Label", Uri.parse(shareUrl));
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(AppActivity.app,"复制成功,快分享给好友吧",Toast.LENGTH_SHORT).show();
                ShareDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Order matters: focusNotAle runs before the window is shown, while hideNavigationBar and
        // then clearFocusNotAle run after super.show().
        NavigationBarUtil.focusNotAle(getWindow());
        super.show();
        NavigationBarUtil.hideNavigationBar(getWindow());
        NavigationBarUtil.clearFocusNotAle(getWindow());
    }
}
