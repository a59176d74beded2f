/*
 * Keeps one template ad ready in a centered FrameLayout, drawn over a background image, which
 * callers attach to a content view and later detach. init stores the activity and slot id, builds
 * the container and image, and starts the first load, so it must run before show or close. When
 * the ad renders, the container's children are replaced with the image and the ad view. show only
 * sets the padding and attaches the container. close detaches it and loads the next ad right away;
 * the previous ad is destroyed when the new one arrives.
 */
package org.cocos2dx.javascript.TTAD;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dsfy.yx.zhaocha1.R;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

public class TTNativeExpressManager {
    private static TTNativeExpressManager instance = null;
    private TTNativeExpressManager (){}
    public static synchronized TTNativeExpressManager getInstance(){
        if (instance == null) {
            instance = new TTNativeExpressManager();
        }
        return instance;
    }

    private AppActivity appActivity;
    // 自渲染广告
    private FrameLayout mContainer;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    private String TAG = "[TTNativeExpressManager]";
    private String codeId;
    private ImageView imageView;
    public void init(AppActivity _appActivity, String _codeid) {
        appActivity = _appActivity;
        codeId = _codeid;
        mContainer = new FrameLayout(_appActivity);
        mContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        imageView = new ImageView(_appActivity);
        imageView.setImageResource(R.drawable.bg_custom_dialog);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(_appActivity.getApplicationContext());
        Log.d(TAG, "\u81ea\u6e32\u67d3\u5e7f\u544a\u521d\u59cb\u5316");
        Log.d(TAG, "\u81ea\u6e32\u67d3\u5e7f\u544agetAd");
        getAd();
    }
    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    private void getAd(){
        // Clearing the container first keeps the old ad off screen while the next one loads.
        mContainer.removeAllViews();
        LinearLayout.LayoutParams ivAdParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ivAdParams.setMargins(0,0,0,0);
        imageView.setLayoutParams(ivAdParams);
        // 创建AdSolt
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(250f, 0)
                .setImageAcceptedSize(250, 445)
                .build();
        // The 250 dp width asked for here is the same 250 dp that show uses to center the
        // container.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // On a load error the container stays empty, and nothing here sends a new request
                // until close calls getAd again.
                mContainer.removeAllViews();
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) return;

                // The previous ad is destroyed only when a non-empty list arrives; an empty or
                // null result keeps the old one.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }
    /**
     * paddingTop is a decimal dp string. Null means 0, and a non-numeric value makes parseInt
     * throw NumberFormatException.
     */
    public void show(String paddingTop, ViewGroup activityContentView){
        Log.d(TAG, "\u81ea\u6e32\u67d3\u5e7f\u544a new show");
        int t = 0;
        if(paddingTop != null) {
            t = Integer.parseInt(paddingTop);
        }
        int screenW = AppActivity.getWidth(appActivity);
        Log.d(TAG, "setPaddingTop=" + paddingTop + "&t=" + t);
        // Example: with a width of 1080 px at density 3, 250 dp is 750 px, so left is (1080 - 750)
        // / 2 = 165 and the side padding is 125 px.
        int left = (screenW - dip2px(appActivity, 250)) / 2;

        // Example: t = 10 at density 3 gives a top padding of 30 - 20 = 10 px; the bottom is
        // dip2px(0) - 40 = -40 px.
        mContainer.setPadding(left - 40, dip2px(appActivity, t) - 20, left - 40, dip2px(appActivity, 0f) - 40);

        // 是否为子节点
        if (mContainer.getParent() == null) {
            activityContentView.addView(mContainer);
        }
    }
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, "\u5e7f\u544a\u88ab\u70b9\u51fb");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, "\u5e7f\u544a\u5c55\u793a");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d(TAG, "\u6e32\u67d3\u5931\u8d25");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d(TAG, "\u6e32\u67d3\u6210\u529f");
                // Clearing first leaves exactly one image and one ad view. The image is added
                // first, so it is drawn beneath the ad.
                mContainer.removeAllViews();
                mContainer.addView(imageView);

                mContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                // 添加Padding，用于露出背景
                view.setPadding(40, 20, 40, 40);
            }
        });
        //dislike设置
        ad.setDislikeCallback(appActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Picking a dislike reason empties the container but leaves it attached, until
                // close detaches it and loads again.
                mContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    /**
     * When the container has no parent, close does nothing and requests no new ad.
     */
    public void close() {
        ViewParent vp = mContainer.getParent();
        if (vp != null) {
            ((ViewGroup) vp).removeView(mContainer);
            getAd();
        }
    }

    /**
     * Destroys the most recently loaded ad, as each earlier one was destroyed when the next one
     * loaded; mTTAd is not cleared afterwards.
     */
    public void onDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
