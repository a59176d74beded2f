/*
 * Calls every ad and report once on a Robolectric AppActivity and prints what happens instead of
 * asserting anything. It prints a heading before each step and streams the log to stdout, so the
 * SDK and [ReportEvent] lines appear between the headings. It does not extend AppActivityTest, so
 * it starts no StatsServer of its own.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.dsfy.yx.zhaocha1.R;

import org.cocos2dx.javascript.TTAD.TTBannerManager;
import org.cocos2dx.javascript.TTAD.TTFullVideoManager;
import org.cocos2dx.javascript.TTAD.TTInsertAdManager;
import org.cocos2dx.javascript.TTAD.TTNativeExpressManager;
import org.cocos2dx.javascript.Utils.ReportEvent;
import org.cocos2dx.javascript.Utils.ShareDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example, not part of `mvn -B test`: Robolectric launches AppActivity as Android would,
 * and each ad and report is then called once, as the game's scripts call them. Start the stats
 * stand-in first (README), then: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartExample {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void heading(String name) {
        System.out.println("=== " + name);
    }

    @Test
    public void run() throws Exception {
        // Set before the launch so the start-up log lines print too.
        ShadowLog.stream = System.out;
        heading("Start");
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);

        heading("Bottom banner");
        TTBannerManager.getInstance().show();
        TTBannerManager.getInstance().closeBanner();
        // This show is expected to bring the hidden banner back without a new load, as
        // AdManagersTest checks.
        TTBannerManager.getInstance().show();

        heading("Interstitial");
        TTInsertAdManager.getInstance().show();
        // A second show while the first interstitial is open should open nothing.
        TTInsertAdManager.getInstance().show();
        ShadowDialog.getLatestDialog().dismiss();
        // Idling lets the dialog's dismiss listener reach the manager before the next step.
        idle();

        heading("Full-screen video");
        TTFullVideoManager.getInstance().show();
        // Clicking its bar, child 0 of the dialog's content, is expected to send the video's click
        // report.
        Dialog video = ShadowDialog.getLatestDialog();
        ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0).performClick();
        video.dismiss();
        idle();

        heading("Native express ad");
        // The banner's code id works here because the SDK classes under stubs refuse only a null
        // or empty code id.
        TTNativeExpressManager.getInstance().init(activity, activity.getString(R.string.tt_ad_id_banner));
        TTNativeExpressManager.getInstance().show("100", content);
        // close() is expected to detach the ad's container and load a fresh ad into it, as
        // AdManagersTest checks.
        TTNativeExpressManager.getInstance().close();

        heading("Ad event report");
        ReportEvent.reportEvent(40, 1);
        heading("Red packet report");
        ReportEvent.reportHongbao(3, "12", "1");
        // An identical repeat is expected to send nothing.
        ReportEvent.reportHongbao(3, "12", "1");
        heading("Level report");
        ReportEvent.reportUpdata(35, 3);

        heading("Share dialog");
        new ShareDialog(activity, "https://share.example/zhaocha").show();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.bt_copy).performClick();
        // Idled so that the work the copy posted, including closing the dialog, has run before the
        // state is printed.
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getUri()
                + ", toast: " + ShadowToast.getTextOfLatestToast() + ", dialog showing: " + share.isShowing());

        heading("waiting for the stats server's answers to the 5 reports");
        // Five answers are expected: the video's show and click reports, the event report, one red
        // packet report and the level report. The count is printed as found after at most 5 s, so
        // a shortfall fails nothing.
        System.out.println(AppActivityTest.awaitLogged("result:", 5) + " reports answered");
        // Runs the activity's onDestroy and, with it, the native express manager's onDestroy.
        controller.destroy();
    }
}
