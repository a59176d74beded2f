/*
 * Loads and plays a full-screen video ad, with a new request for each show() call, using a
 * vertical 1080 by 1920 slot. init must run first, because it stores the activity and creates the
 * ad-native object, which is kept in a static field. When an ad loads, an interaction listener is
 * attached and playback starts on the UI thread. Load errors, shows and bar clicks go to
 * ReportEvent with fixed event numbers; close, completion and skip are only logged.
 */
package org.cocos2dx.javascript.TTAD;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dsfy.yx.zhaocha1.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Utils.ReportEvent;

public class TTFullVideoManager {
    private static TTFullVideoManager instance = null;
    private TTFullVideoManager (){}
    public static TTFullVideoManager getInstance() {
        if (instance == null) {
            instance = new TTFullVideoManager();
        }
        return instance;
    }

    private static TTAdNative mTTFullVideoNative;

    private AppActivity appActivity;

    public void init(AppActivity _appActivity) {
        appActivity = _appActivity;
        mTTFullVideoNative = TTAdManagerHolder.get().createAdNative(_appActivity);
    }

    public void show(){
        String codeId = appActivity.getString(R.string.tt_ad_id_fullVideo);
        Log.d("[showFullVideoAd]", "\u5f00\u59cb\u5168\u5c4f\u89c6\u9891");
        AdSlot ttAdSlot =  new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        // No flag guards this call, so each show sends its own request, whether or not an earlier
        // ad is still playing.
        mTTFullVideoNative.loadFullScreenVideoAd(ttAdSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int i, String s) {
                ReportEvent.reportEvent(53, 1);
                Log.d("[showFullVideoAd]", "FullVideoAd message=" + s);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The listener is attached before showFullScreenVideoAd runs, so the first
                // onAdShow is already caught.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("[showFullVideoAd]", "FullVideoAd show");
                        ReportEvent.reportEvent(46, 1);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        ReportEvent.reportEvent(47, 1);
                        Log.d("[showFullVideoAd]", "FullVideoAd click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("[showFullVideoAd]", "FullVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("[showFullVideoAd]", "FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("[showFullVideoAd]", "onSkippedVideo");
                    }
                });

                // Posting to the UI thread makes showFullScreenVideoAd run there, whatever thread
                // delivered the load callback; it needs the activity to show the ad.
                appActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("[showFullVideoAd]", "\u5f00\u59cb\u64ad\u653e\u5168\u5c4f\u89c6\u9891");
                        ad.showFullScreenVideoAd(appActivity);
                    }
                });
            }
        });
    }
}
