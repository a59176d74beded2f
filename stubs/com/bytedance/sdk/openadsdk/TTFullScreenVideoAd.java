/*
 * Stand-in for the ad network SDK's full-screen video. Not the SDK itself: it plays nothing, and
 * shows a full-screen placeholder with the slot's code id instead.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTFullScreenVideoAd {
    private final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView bar = new TextView(activity);
        bar.setText(slot.codeId);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(Color.rgb(0x7A, 0x1F, 0x8C));
        bar.setGravity(Gravity.CENTER);
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }
        });
        dialog.setContentView(bar);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
        dialog.show();
        // onAdShow comes as soon as the dialog shows, and onVideoComplete and onSkippedVideo are
        // never called; the SDK calls them as its video plays.
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
