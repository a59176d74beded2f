/*
 * Passes the SDK's ad manager through on every call and keeps no copy of its own.
 */
package org.cocos2dx.javascript.TTAD;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Hands the ad SDK's manager to the ad managers.
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
