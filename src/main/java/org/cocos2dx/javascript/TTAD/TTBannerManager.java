/*
 * Shows a template banner ad at the bottom of the activity's content view, using the ad-native
 * object built from TTAdManagerHolder. init must run before show or closeBanner, because it stores
 * the activity, builds the container and creates that ad-native object. show attaches the
 * container on the UI thread and sends a load request. The loaded ad gets its listeners and a
 * slide interval, then is rendered, and onRenderSuccess adds the rendered view to the container.
 * closeBanner only hides the container, so a later show makes the same content visible again.
 */
package org.cocos2dx.javascript.TTAD;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dsfy.yx.zhaocha1.R;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

/**
 * Singleton that owns one bottom-anchored banner container. It requests an ad only while no
 * request is out or loaded, so later calls reuse whatever the container already holds.
 */
public class TTBannerManager {

    private static TTBannerManager instance = null;
    private TTBannerManager (){}
    /**
     * synchronized makes the null check and the creation one step, so concurrent first callers get
     * the same instance.
     */
    public static synchronized TTBannerManager getInstance(){
        if (instance == null) {
            instance = new TTBannerManager();
        }
        return instance;
    }

    private AppActivity appActivity;

    // banner
    private FrameLayout mBannerContainer;
    /**
     * Created once in init from the application context and reused for every banner request.
     */
    private TTAdNative mTTBannerAdNative;
    private TTNativeExpressAd mTTBanner;
    /**
     * Assigned on the UI thread in show from android.R.id.content; it is the parent the container
     * is attached to.
     */
    private ViewGroup contentView;
    // Set when show() sends a request, on the caller's thread; cleared when it brings no banner.
    private volatile boolean mBannerRequested = false;

    public void init(AppActivity _appActivity) {
        appActivity = _appActivity;
        // Resetting the flag lets the first show after init send a request.
        mBannerRequested = false;
        // banner
        mBannerContainer = new FrameLayout(_appActivity);
        // MATCH_PARENT width, WRAP_CONTENT height and Gravity.BOTTOM pin the container to the
        // bottom edge of its FrameLayout parent.
        mBannerContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // These window flags let the activity show over the lock screen and turn the screen on.
        _appActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // banner
        mTTBannerAdNative = TTAdManagerHolder.get().createAdNative(_appActivity.getApplicationContext());
    }

    /**
     * The first call attaches the container and requests one ad. Until that request fails or
     * brings no ad, later calls only make the container visible again and send no new request.
     */
    public void show() {
        // The ad slot id is read from a string resource on every call, even when no request is
        // sent.
        String codeId = appActivity.getString(R.string.tt_ad_id_banner);
        Log.d("[loadBanner]", "\u52a0\u8f7dbanner\u5e7f\u544a");
        // 是否需要重新加载广告
        if (!mBannerRequested) {
            // The flag is set before the asynchronous load starts, so a second show that arrives
            // before the callback takes the else branch and sends no duplicate request.
            mBannerRequested = true;
            Log.d("[loadBanner]", "\u4e0d\u5b58\u5728banner");
            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("[loadBanner]", "\u4e3b\u8fdb\u7a0brun");
                    contentView = appActivity.findViewById(android.R.id.content);
                    Log.d("[loadBanner]", "viewById=" + contentView);
                    // A view can have only one parent, and adding one that already has a parent
                    // throws, so the container is attached only once. After a failed load it is
                    // still attached and is only made visible again.
                    if (mBannerContainer.getParent() == null) {
                        contentView.addView(mBannerContainer);
                    }
                    mBannerContainer.setVisibility(View.VISIBLE);
                }
            });
            float expressWidth = AppActivity.getWidth(appActivity);
            // Example: if getWidth returns 1080, the slot asks for 1080 by 180 before px2dip
            // converts both values to dp.
            float expressHeight = getBannerH();
            // 创建TT广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)//请求广告数量
                    .setExpressViewAcceptedSize(AppActivity.px2dip(expressWidth), AppActivity.px2dip(expressHeight)) //期望模板广告view的size,单位dp
                    .setImageAcceptedSize(600, 150)
                    .build();
            //请求banner广告
            mTTBannerAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e("[loadBanner]", "\u52a0\u8f7dbanner\u51fa\u73b0\u9519\u8bef\uff0c" + message);
                    // Clearing the flag lets the next show send a fresh request.
                    mBannerRequested = false;
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    Log.d("[loadBanner]", "\u52a0\u8f7dbanner\u6b63\u5e38");
                    // With a null or empty list the container stays attached but empty, and the
                    // next show() requests again.
                    if (ads == null || ads.size() == 0) {
                        mBannerRequested = false;
                        return;
                    }
                    // Only the first ad is used, matching setAdCount(1).
                    mTTBanner = ads.get(0);
                    bindBannerListener(mTTBanner);
                    // 30 * 1000 is 30000 milliseconds, a 30-second slide interval.
                    mTTBanner.setSlideIntervalTime(30 * 1000);
                    // Rendering is asynchronous; the ad view reaches the container only in
                    // onRenderSuccess.
                    mTTBanner.render();
                }
            });
        } else {
            Log.d("[loadBanner]", "\u5df2\u5b58\u5728banner");
            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBannerContainer.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * The height is one sixth of the width, rounded: a width of 720 gives 120, and 1000 gives
     * round(166.67) = 167.
     */
    private int getBannerH(){
        int frameW = AppActivity.getWidth(appActivity);
        return Math.round((float) frameW / 6);
    }

    /**
     * Attaches the interaction listener and the dislike callback to every banner, and a download
     * listener that only logs to download-type banners.
     */
    private void bindBannerListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d("[loadBanner]", "Banner\u88ab\u70b9\u51fb");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("[loadBanner]", "\u5e7f\u544aBanner\u5c55\u793a\u6210\u529f");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("[loadBanner]", "\u5e7f\u544aBanner\u6e32\u67d3\u5931\u8d25");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("[loadBanner]", "\u5e7f\u544aBanner\u6e32\u67d3\u6210\u529f");
                // Each successful render adds a view without first clearing the container; only
                // the dislike callback empties it.
                mBannerContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // Non-download ads return here without a download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("[loadBanner]", "\u4e0b\u8f7d\u4e2d");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("[loadBanner]", "\u4e0b\u8f7d\u6682\u505c\uff0c\u70b9\u51fb\u7ee7\u7eed");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("[loadBanner]", "\u4e0b\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u65b0\u4e0b\u8f7d");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("[loadBanner]", "\u5b89\u88c5\u5b8c\u6210\uff0c\u70b9\u51fb\u56fe\u7247\u6253\u5f00");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("[loadBanner]", "\u70b9\u51fb\u5b89\u88c5");
            }
        });
    }

    /**
     * When the user picks a dislike reason, every view is removed, but the container stays
     * attached and mBannerRequested stays true, so show only makes the empty container visible.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        ad.setDislikeCallback(appActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                mBannerContainer.removeAllViews();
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
     * 外部调用
     *  关闭banner
     */
    public void closeBanner(){
        Log.d("[closeBanner]", "\u5173\u95edbanner");
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // GONE hides the container and frees its layout space without detaching it or
                // touching the ad, so show can make it visible again without a new request.
                mBannerContainer.setVisibility(View.GONE);
            }
        });
    }

}
