/*
 * Checks the three ReportEvent calls by the query each one sends to StatsServer and by the
 * [ReportEvent] log. It also checks that ShareDialog shows its URL, hides the navigation bar and
 * copies the URL to the clipboard.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dsfy.yx.zhaocha1.R;

import org.cocos2dx.javascript.Utils.ReportEvent;
import org.cocos2dx.javascript.Utils.ShareDialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ReportEventTest extends AppActivityTest {

    @Test
    public void eventReportCarriesItsParametersAndLogsTheAnswer() throws Exception {
        ReportEvent.reportEvent(40, 2);
        Map<String, String> report = nextReport();
        assertEquals("40", report.get("eid"));
        assertEquals("2", report.get("sid"));
        assertEquals(activity.getString(R.string.referid), report.get("refer"));
        assertEquals("", report.get("uid"));
        assertEquals("1.1", report.get("sver"));
        assertEquals("1", report.get("pver"));
        // r only has to be all digits; its value is not checked.
        assertTrue(report.get("r").matches("\\d+"));
        // Exactly one log line with "result: 1" is expected within the 5 s that awaitLogged
        // allows.
        assertEquals(1, awaitLogged("result: 1", 1));
    }

    @Test
    public void levelReportCarriesEidAndDrlevel() throws Exception {
        ReportEvent.reportUpdata(35, 7);
        Map<String, String> report = nextReport();
        assertEquals("35", report.get("eid"));
        assertEquals("7", report.get("drlevel"));
    }

    @Test
    public void redPacketReportsOnlyNewAmounts() throws Exception {
        ReportEvent.reportHongbao(1, "0", "3");
        ReportEvent.reportHongbao(2, "5", "4");
        // The call with amount "0" is expected to send nothing, so the first report comes from the
        // second call: its first argument as drlevel and its second as ext.
        Map<String, String> report = nextReport();
        assertEquals("30", report.get("eid"));
        assertEquals("2", report.get("drlevel"));
        assertEquals("5", report.get("ext"));
        assertEquals("1", report.get("compat_my"));

        ReportEvent.reportHongbao(2, "5", "4");
        ReportEvent.reportHongbao(2, "5", "4");
        ReportEvent.reportHongbao(2, "5", "4");
        ReportEvent.reportUpdata(38, 2);
        // The three repeats of the same call are expected to send nothing, so the next report
        // taken is the level report, and only three request URLs are logged in all.
        assertEquals("38", nextReport().get("eid"));
        assertEquals(3, logged("url = https://"));
    }

    @Test
    public void shareDialogCopiesTheUrlAndCloses() {
        String url = "https://share.example/zhaocha?id=7";
        new ShareDialog(activity, url).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(url, ((TextView) dialog.findViewById(R.id.tv_url)).getText().toString());
        int ui = dialog.getWindow().getDecorView().getSystemUiVisibility();
        // Only the HIDE_NAVIGATION bit is checked; the other flags on the decor view are not.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, ui & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        dialog.findViewById(R.id.bt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy is expected as a URI clip item, so getUri is compared rather than text.
        assertEquals(Uri.parse(url), clipboard.getPrimaryClip().getItemAt(0).getUri());
        assertEquals("复制成功,快分享给好友吧", ShadowToast.getTextOfLatestToast());
        // The loop is idled so that anything the click posted has run before the dialog is
        // expected to be closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
