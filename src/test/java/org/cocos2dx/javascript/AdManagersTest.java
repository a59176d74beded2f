/*
 * Drives the four ad managers on the activity that AppActivityTest launches. It checks what they
 * attach to the content view, and for the full-screen video also what reports reach StatsServer.
 * The ads come from the SDK classes under stubs, so each ad is a FrameLayout with its code-id
 * label as child 0 and its close control as child 1; the helpers below rely on those positions.
 * Sizes are asserted in px at density 3, so a 360 dp slot shows as 1080 px.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.dsfy.yx.zhaocha1.R;

import org.cocos2dx.javascript.TTAD.TTBannerManager;
import org.cocos2dx.javascript.TTAD.TTFullVideoManager;
import org.cocos2dx.javascript.TTAD.TTInsertAdManager;
import org.cocos2dx.javascript.TTAD.TTNativeExpressManager;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class AdManagersTest extends AppActivityTest {

    @After
    public void fill() {
        // noFill is static and outlives the test, so it is cleared after each one; left on, every
        // later load in the run would answer onError.
        TTAdNative.noFill = false;
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * A manager's container is expected to be appended to the content view, so the newest
     * container is its last child.
     */
    private ViewGroup lastInContent() {
        return (ViewGroup) content().getChildAt(content().getChildCount() - 1);
    }

    private static String label(View ad) {
        return ((TextView) ((ViewGroup) ad).getChildAt(0)).getText().toString();
    }

    /**
     * In render, this control calls the dislike callback with onSelected(0, "close") and dismisses
     * the ad's dialog if there is one.
     */
    private static void clickClose(View ad) {
        ((ViewGroup) ad).getChildAt(1).performClick();
    }

    @Test
    public void startSetsAppAndDestroyDestroysNativeAd() {
        assertSame(activity, AppActivity.app);
        TTNativeExpressManager.getInstance().init(activity, "945000009");
        TTNativeExpressManager.getInstance().show("0", content());
        ViewGroup container = lastInContent();
        assertEquals(2, container.getChildCount());
        // This runs onDestroy. The drop from 2 children to 1 is the ad view leaving the container,
        // which TTNativeExpressAd.destroy does by removing the view from its parent.
        controller.destroy();
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void bannerShowsAtBottomHidesAndComesBackWithoutNewRequest() {
        TTBannerManager banner = TTBannerManager.getInstance();
        banner.show();
        ViewGroup container = lastInContent();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(1, container.getChildCount());
        View ad = container.getChildAt(0);
        assertEquals(activity.getString(R.string.tt_ad_id_banner), label(ad));
        // 1080 x 180 px is 360 x 60 dp at density 3, since render multiplies the slot's dp size by
        // the density.
        assertEquals(1080, ad.getLayoutParams().width);
        assertEquals(180, ad.getLayoutParams().height);

        banner.closeBanner();
        assertEquals(View.GONE, container.getVisibility());
        banner.show();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        // Getting the same view instance back means no new load was made.
        assertSame(ad, container.getChildAt(0));

        clickClose(ad);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerShownTwiceFromGameThreadAttachesAndRequestsOnce() throws Exception {
        int before = content().getChildCount();
        Thread game = new Thread(() -> {
            TTBannerManager.getInstance().show();
            TTBannerManager.getInstance().show();
        });
        game.start();
        game.join();
        // The main loop is idled after join, so anything the game thread posted to the UI thread
        // has run before the counts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, content().getChildCount());
        assertEquals(1, lastInContent().getChildCount());
    }

    @Test
    public void bannerLoadErrorLeavesEmptyContainerAndShowAsksAgain() {
        TTAdNative.noFill = true;
        TTBannerManager.getInstance().show();
        ViewGroup container = lastInContent();
        assertEquals(0, container.getChildCount());

        TTAdNative.noFill = false;
        int attached = content().getChildCount();
        TTBannerManager.getInstance().closeBanner();
        TTBannerManager.getInstance().show();
        // No second container appears: the show after the error is expected to load into the first
        // container again and make it visible.
        assertEquals(attached, content().getChildCount());
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void interstitialRequestsOnlyWhileNoneIsOpen() {
        TTInsertAdManager.getInstance().show();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        View ad = first.findViewById(android.R.id.content);
        ad = ((ViewGroup) ad).getChildAt(0);
        assertEquals(activity.getString(R.string.tt_ad_id_interstitial), label(ad));
        assertEquals(864, ad.getLayoutParams().width);
        assertEquals(864, ad.getLayoutParams().height);

        TTInsertAdManager.getInstance().show();
        // A show while the first interstitial is open is expected to open no second dialog.
        assertSame(first, ShadowDialog.getLatestDialog());

        first.dismiss();
        // Dialog delivers its dismiss listener as a message, so the loop must run before
        // onAdDismiss reaches the manager and lets it load again.
        shadowOf(Looper.getMainLooper()).idle();
        TTInsertAdManager.getInstance().show();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        second.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fullVideoReportsShowClickAndLoadError() throws Exception {
        TTFullVideoManager.getInstance().show();
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        TextView bar = (TextView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.tt_ad_id_fullVideo), bar.getText().toString());
        // The reports are expected in this order, each with sid 1: 46 once the video shows, 47
        // after a click on its bar, and 53 when the load fails.
        assertReport("46");
        bar.performClick();
        assertReport("47");
        video.dismiss();

        TTAdNative.noFill = true;
        TTFullVideoManager.getInstance().show();
        assertReport("53");
    }

    private void assertReport(String eid) throws InterruptedException {
        // Reports are taken strictly in arrival order; a report that never comes fails the test
        // after nextReport's 10 s wait.
        Map<String, String> report = nextReport();
        assertEquals(eid, report.get("eid"));
        assertEquals("1", report.get("sid"));
    }

    @Test
    public void nativeAdPadsAttachesOnceAndReloadsOnClose() {
        TTNativeExpressManager manager = TTNativeExpressManager.getInstance();
        manager.init(activity, "945000009");
        int before = content().getChildCount();
        manager.show("100", content());
        manager.show("100", content());
        assertEquals(before + 1, content().getChildCount());
        ViewGroup container = (ViewGroup) content().getChildAt(before);
        assertEquals(125, container.getPaddingLeft());
        assertEquals(280, container.getPaddingTop());
        assertEquals(125, container.getPaddingRight());
        assertTrue(container.getChildAt(0) instanceof ImageView);
        View ad = container.getChildAt(1);
        assertEquals("945000009", label(ad));

        manager.show(null, content());
        assertEquals(-20, container.getPaddingTop());

        manager.close();
        assertNull(container.getParent());
        assertEquals(2, container.getChildCount());
        // close() is expected to detach the container and load a fresh ad into it, so child 1 is a
        // new view.
        assertNotSame(ad, container.getChildAt(1));
    }
}
