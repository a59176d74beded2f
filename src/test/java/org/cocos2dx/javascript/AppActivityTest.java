/*
 * Base class for the Robolectric tests. Before each test it builds AppActivity through setup(), so
 * onCreate, onStart and onResume have run, and it starts StatsServer on the port given in
 * reportEventUrl. After each test it stops that server. Subclasses read the reports through
 * nextReport and the [ReportEvent] log through logged and awaitLogged.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertNotNull;

import android.net.Uri;

import com.dsfy.yx.zhaocha1.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stats.StatsServer;

/**
 * Launches AppActivity as Android does, on a 1080 px wide screen at density 3, with the stats
 * stand-in listening where reportEventUrl points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class AppActivityTest {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;
    protected StatsServer stats;

    @Before
    public void launch() throws Exception {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // reportEventUrl must name its port, because Uri.getPort gives -1 when the URL has none.
        stats = new StatsServer(Uri.parse(activity.getString(R.string.reportEventUrl)).getPort());
    }

    @After
    public void stopStats() {
        stats.stop();
    }

    /** How many [ReportEvent] log lines hold text, once count of them are there or 5 s have passed. */
    static long awaitLogged(String text, long count) throws InterruptedException {
        // 100 rounds of 50 ms make the 5 s. After a timeout the count returned can be below count,
        // and it can also be above it.
        for (int i = 0; i < 100 && logged(text) < count; i++) {
            Thread.sleep(50);
        }
        return logged(text);
    }

    static long logged(String text) {
        return ShadowLog.getLogsForTag("[ReportEvent]").stream().filter(l -> l.msg.contains(text)).count();
    }

    /** The next report the stats stand-in takes, as its query's parameters. */
    protected Map<String, String> nextReport() throws InterruptedException {
        String query = stats.queries.poll(10, TimeUnit.SECONDS);
        assertNotNull("no report reached the stats server", query);
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            // Each key ends at the first '=' and values are kept as sent, with no URL decoding; a
            // pair without '=' throws here, and a repeated key keeps its last value. For example,
            // "eid=40&sid=2" gives {eid=40, sid=2}.
            int eq = pair.indexOf('=');
            params.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return params;
    }
}
