/*
 * Requests, renders and shows interstitial template ads, sized as a square 80% as wide as the
 * screen. init stores the activity and creates the ad-native object, so it must run before show.
 * show does all its work, including the TTInsertAdOpen check, on the UI thread. A loaded ad gets
 * an interaction listener, plus a download listener if it is a download ad, and is then rendered.
 * onRenderSuccess puts it on screen. The load-failure paths, onRenderFail and onAdDismiss clear
 * the flag, so show can request again.
 */
package org.cocos2dx.javascript.TTAD;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dsfy.yx.zhaocha1.R;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

/**
 * Singleton for interstitial ads. TTInsertAdOpen blocks new requests while an ad is loading,
 * rendering or on screen.
 */
public class TTInsertAdManager {
    private static TTInsertAdManager instance = null;
    private TTInsertAdManager (){}
    public static TTInsertAdManager getInstance(){
        if (instance == null) {
            instance = new TTInsertAdManager();
        }
        return instance;
    }

    private AppActivity appActivity;

    private TTAdNative mTTInsertAdNative;
    /**
     * Holds the latest loaded ad. onRenderSuccess shows this field, not its view argument, so the
     * ad shown is whichever one was stored last.
     */
    private TTNativeExpressAd mTTInsertAd;
    /**
     * Set to true when show() sends a request and back to false on a load error or an empty list,
     * and in onAdDismiss or onRenderFail. While it is true, show() only logs.
     */
    private boolean TTInsertAdOpen = false;
    /**
     * Set to true on the first active-download callback and never set back to false in this class.
     */
    private boolean mHasShowDownloadActive = false;

    public void init(AppActivity _appActivity) {
        appActivity = _appActivity;
        Log.d("[loadInsertAd]", "\u63d2\u5c4f\u521d\u59cb\u5316");
        // 插屏
        mTTInsertAdNative = TTAdManagerHolder.get().createAdNative(_appActivity.getApplicationContext());
    }
    /**
     * 外部调用
     * 显示插屏广告
     */
    public void show(){
        // Posting the whole body to the UI thread makes checking and setting TTInsertAdOpen happen
        // on one thread across show calls.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String codeId = appActivity.getString(R.string.tt_ad_id_interstitial);
                Log.d("[loadInsertAd]", "\u5df2\u89e6\u53d1");
                if(!TTInsertAdOpen) {
                    // The flag is set before the asynchronous load starts, so another show during
                    // loading or rendering only logs.
                    TTInsertAdOpen = true;
                    // Example: a width of 1000 gives 800.0 for both sides, a square slot, before
                    // px2dip2 converts them to dp.
                    double expressWidth = AppActivity.getWidth(appActivity) * 0.8;
                    double expressHeight = expressWidth;
                    // 创建TT广告请求参数AdSlot
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(codeId)
                            .setSupportDeepLink(true)
                            .setAdCount(1) // 请求广告数量
                            .setExpressViewAcceptedSize(AppActivity.px2dip2(expressWidth), AppActivity.px2dip2(expressHeight)) // 期望模板广告view的size,单位dp
                            .setImageAcceptedSize(600, 600)
                            .build();

                    // 插屏广告
                    mTTInsertAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            Log.e("[loadInsertAd]", "\u63d2\u5c4f\u5e7f\u544a\u8bf7\u6c42\u9519\u8bef\uff0c msg=" + message);
                            TTInsertAdOpen = false;
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            Log.d("[loadInsertAd]", "\u52a0\u8f7d\u6210\u529f");
                            // A load error or an empty list sets TTInsertAdOpen back to false, so
                            // the next show() requests again.
                            if (ads == null || ads.size() == 0) {
                                TTInsertAdOpen = false;
                                return;
                            }

                            // Only the first ad is used, matching setAdCount(1); it replaces the
                            // earlier reference in mTTInsertAd.
                            mTTInsertAd = ads.get(0);
                            bindAdListener(mTTInsertAd);
                            // Rendering is asynchronous; the ad is shown only from onRenderSuccess
                            // in bindAdListener.
                            mTTInsertAd.render();
                        }
                    });
                } else {
                    Log.d("[loadInsertAd]", "\u63d2\u5c4f\u5df2\u5b58\u5728");
                }
                Log.d("[loadInsertAd]", "\u5f00\u59cb\u5c1d\u8bd5\u89e6\u53d1");
            }
        });
    }

    /**
     * Only the dismiss and render-failure callbacks change TTInsertAdOpen; the click and show
     * callbacks just log.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                Log.d("[loadInsertAd]", "\u5e7f\u544a\u5173\u95ed");
                TTInsertAdOpen = false;
            }

            @Override
            public void onAdClicked(View view, int type) {
                Log.d("[loadInsertAd]", "\u5e7f\u544a\u88ab\u70b9\u51fb");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d("[loadInsertAd]", "onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("[loadInsertAd]", "\u6e32\u67d3\u5931\u8d25");
                TTInsertAdOpen = false;
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("[loadInsertAd]", "\u6e32\u67d3\u6210\u529f");
                // The ad is shown as soon as it renders; it stays marked open until dismissed.
                mTTInsertAd.showInteractionExpressAd(appActivity);
                TTInsertAdOpen = true;
            }
        });

        // Non-download ads stop here and get no download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first call changes the flag; later progress callbacks leave it true.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

}
