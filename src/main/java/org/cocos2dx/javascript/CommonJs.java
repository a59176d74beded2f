/*
 * Reads the two install identifiers that the reports carry: the referid string resource and the
 * device's ANDROID_ID. Both are read through AppActivity.app, so neither works before the
 * activity's onCreate.
 */
package org.cocos2dx.javascript;

import android.provider.Settings;

import com.dsfy.yx.zhaocha1.R;

/**
 * What the reports send about this install.
 */
public class CommonJs {

    /**
     * The channel id this build ships.
     */
    public static String getReferid() {
        return AppActivity.app.getString(R.string.referid);
    }

    /**
     * The device's id.
     */
    public static String getDevCode() {
        return Settings.Secure.getString(AppActivity.app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
