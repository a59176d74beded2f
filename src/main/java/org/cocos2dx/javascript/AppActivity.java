/*
 * Keeps the running activity in the static app field so that CommonJs, the px helpers and the ad
 * managers can reach it. onCreate starts the banner, interstitial and full-screen video managers,
 * and onDestroy has the native express manager tear down its ad. The px helpers divide by the
 * density they read through app, so they need onCreate to have run first.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.javascript.TTAD.TTBannerManager;
import org.cocos2dx.javascript.TTAD.TTFullVideoManager;
import org.cocos2dx.javascript.TTAD.TTInsertAdManager;
import org.cocos2dx.javascript.TTAD.TTNativeExpressManager;

/**
 * The game's activity: its scripts reach the ad managers and reports through it.
 */
public class AppActivity extends Activity {

    public static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the managers' init calls, so anything those calls reach through
        // AppActivity.app already finds this activity.
        app = this;
        TTBannerManager.getInstance().init(this);
        TTInsertAdManager.getInstance().init(this);
        TTFullVideoManager.getInstance().init(this);
    }

    @Override
    protected void onDestroy() {
        // The native express manager is not started in onCreate: it gets init with a code id
        // before its first show, as the tests do.
        TTNativeExpressManager.getInstance().onDestroy();
        super.onDestroy();
    }

    /**
     * The display width in px.
     */
    public static int getWidth(AppActivity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * px to dp with the density of app's display, rounded.
     */
    public static int px2dip(float pxValue) {
        return Math.round(pxValue / app.getResources().getDisplayMetrics().density);
    }

    /**
     * px to dp with the density of app's display, unrounded.
     */
    public static float px2dip2(double pxValue) {
        // At density 3, px2dip(100) gives Math.round(33.33) = 33, while this keeps 33.333.
        return (float) (pxValue / app.getResources().getDisplayMetrics().density);
    }
}
