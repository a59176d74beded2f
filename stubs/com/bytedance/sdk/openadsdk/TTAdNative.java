/*
 * Stand-in for the ad network SDK's loader. Not the SDK itself: it fetches nothing, and answers
 * each load at once with placeholder ads built from the slot.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    /** Set by a test's own call: every load then answers onError, as when no ad fills the slot. */
    public static boolean noFill;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        String error = refusal(slot);
        if (error != null) {
            listener.onError(1, error);
            return;
        }
        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot));
        listener.onFullScreenVideoCached();
    }

    /**
     * Every answer here comes on the caller's thread before the load returns, and every refusal
     * has code 1. The SDK loads over the network, answers later and gives codes that vary by
     * cause.
     */
    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        String error = refusal(slot);
        if (error != null) {
            listener.onError(1, error);
            return;
        }
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) {
            ads.add(new TTNativeExpressAd(context, slot));
        }
        listener.onNativeExpressAdLoad(ads);
    }

    private static String refusal(AdSlot slot) {
        if (slot.codeId == null || slot.codeId.isEmpty()) {
            return "unknown code id";
        }
        return noFill ? "no fill" : null;
    }
}
