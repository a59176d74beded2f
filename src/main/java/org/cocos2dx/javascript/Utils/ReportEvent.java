/*
 * Sends analytics reports as HTTP GET requests. Each public method fills a parameter map with the
 * referrer, the device code, fixed version fields and its own event values, and report() joins
 * that map onto a URL read from a string resource. reportHongbao keeps static state (lastHongbao,
 * times) between calls: only a changed amount gets a normal report, and a repeated amount goes to
 * a separate error URL. All requests ignore failures, and eventName supplies labels only for log
 * output.
 */
package org.cocos2dx.javascript.Utils;

import android.util.Log;

import com.dsfy.yx.zhaocha1.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CommonJs;

public class ReportEvent {
    private static String TAG = "[ReportEvent]";

    /**
     * Starts as "0", so a first reportHongbao call with "0" is treated as a repeat rather than a
     * new amount.
     */
    private static String lastHongbao = "0";
    /**
     * Counts error requests for repeated amounts and is never reset here, so at most three are
     * sent per process.
     */
    private static int times;

    /**
     * Generic event report that sends eid and sid. uid is always sent empty.
     */
    public static void reportEvent(int eventID, int subID) {
        Map<String, String> params = new HashMap<>();
        params.put("refer", CommonJs.getReferid());//refer ;
        params.put("uid", "");//uid
        params.put("dev", CommonJs.getDevCode());//dev
        params.put("sver", "1.1");//sver
        params.put("pver", "1");//pver
        params.put("eid", eventID + "");//eid
        params.put("sid", subID + "");//sid

        Log.d(TAG, "广告事件上报 " + eventName(eventID));

        report(params);
    }


    /**
     * eid is fixed at 30. hbCount is used only on the repeated-amount path, and drLevel and
     * hongNum go out on both paths.
     */
    public static void reportHongbao(int drLevel, String hongNum, String hbCount) {
        Map<String, String> params = new HashMap<>();
        params.put("refer", CommonJs.getReferid());//refer ;
        params.put("uid", "");//uid
        params.put("dev", CommonJs.getDevCode());//dev
        params.put("sver", "1.1");//sver
        params.put("pver", "1");//pver
        params.put("eid", 30 + "");//eid
        params.put("drlevel", drLevel + "");//drlevel
        params.put("ext", hongNum);//ext
        params.put("compat_my", "1");
        Log.d(TAG, "广告事件上报 " + eventName(30));
        // Example, starting fresh with "5" sent five times: the first call differs from "0" and is
        // reported normally. The next three send error requests as times goes 0→1→2→3. The fifth
        // sends nothing.
        if (lastHongbao.equals(hongNum)) {
            if (times < 3) {
                String url = "https://log.stats.example/android/v1/report.gif?type=error&uid=&dev=" + CommonJs.getDevCode() +
                        "&drlevel=" + drLevel + "&ext=" + hongNum + "&get_hb_count=" + hbCount + "&compat_my=1";
                Log.d(TAG, "红包数量相同不上报 url = " + url);
                times += 1;
                // Fire-and-forget: both the response and any failure are discarded.
                HttpUtil.get(url, new HttpUtil.Callback() {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onFailure(int i, Exception e) {

                    }
                });
            }
        } else {
            Log.d(TAG, "上次红包金额 = " + lastHongbao);
            // The amount is recorded before report() runs, so a failed request still counts as the
            // last amount.
            lastHongbao = hongNum;
            Log.d(TAG, "本次红包金额 = " + lastHongbao);
            report(params);
        }
    }


    /**
     * Same shape as reportEvent, but it sends drlevel in place of sid.
     */
    public static void reportUpdata(int eventID, int drlevel) {
        Map<String, String> params = new HashMap<>();
        params.put("refer", CommonJs.getReferid());//refer ;
        params.put("uid", "");//uid
        params.put("dev", CommonJs.getDevCode());//dev
        params.put("sver", "1.1");//sver
        params.put("pver", "1");//pver
        params.put("eid", eventID + "");//eid
        params.put("drlevel", drlevel + "");//drlevel

        Log.d(TAG, "广告事件上报 " + eventName(eventID));

        report(params);
    }


    /**
     * HashMap iteration order is unspecified, so parameter order in the query can vary. Every pair
     * ends with "&", which the appended r= parameter completes, e.g. {eid=30} gives
     * "eid=30&r=<millis>".
     */
    private static void report(Map<String, String> params) {
        String query = "";
        for (String _key : params.keySet()) {
            query = query + _key + "=" + params.get(_key) + "&";
        }
        Log.d(TAG, "report() arrString = " + query);
        // The current time in milliseconds makes each request URL distinct.
        String url = AppActivity.app.getString(R.string.reportEventUrl) + "?" + query + "r=" + new Date().getTime();
        Log.d(TAG, "report() url: " + url);
        // Success is only logged, and failures are ignored.
        HttpUtil.get(url, new HttpUtil.Callback() {
            @Override
            public void onSuccess(String s) {
                Log.d(TAG, "事件上报成功 result: " + s);
            }

            @Override
            public void onFailure(int i, Exception e) {

            }
        });
    }


    /**
     * Maps event IDs to log labels. Any ID not listed returns an empty string. The result is used
     * only in log messages.
     */
    private static String eventName(int eventID) {
        String name = "";
        switch (eventID) {
            case 30:
                name = "红包上报";
                break;
            case 31:
                name = "分红神上报";
                break;
            case 35:
                name = "升级上报";
                break;
            case 38:
                name = "闯关上报";
                break;

            case 40:
                name = "视频展示上报";
                break;
            case 41:
                name = "视频点击上报";
                break;

            case 42:
                name = "Banner展示上报";
                break;
            case 43:
                name = "Banner点击上报";
                break;

            case 44:
                name = "插屏展示上报";
                break;
            case 45:
                name = "插屏点击上报";
                break;

            case 46:
                name = "全屏视频展示上报";
                break;
            case 47:
                name = "全屏视频点击上报";
                break;

            case 48:
                name = "信息流展示上报";
                break;
            case 49:
                name = "信息流点击上报";
                break;

            case 50:
                name = "开屏展示上报";
                break;
            case 51:
                name = "开屏点击上报";
                break;

            case 52:
                name = "视频失败上报";
                break;
            case 53:
                name = "全屏失败上报";
                break;
            case 54:
                name = "Banner失败上报";
                break;
            case 55:
                name = "插屏失败上报";
                break;
            case 56:
                name = "信息流失败上报";
                break;
            case 57:
                name = "开屏失败上报";
                break;

        }
        return name;
    }

}
