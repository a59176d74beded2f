/*
 * Runs each GET on a new thread of its own and reports through Callback. onSuccess gets the whole
 * body decoded as UTF-8. onFailure gets the HTTP status with a null exception for a non-2xx
 * answer, or -1 with the exception when anything throws.
 */
package org.cocos2dx.javascript.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET requests off the UI thread; the callback runs on the request's own thread.
 */
public class HttpUtil {

    public interface Callback {
        void onSuccess(String s);

        void onFailure(int i, Exception e);
    }

    public static void get(final String url, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Each timeout is 5 s; the read timeout bounds each wait for data, not the
                    // whole download.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    int code = connection.getResponseCode();
                    // Integer division keeps only 200 to 299: 204 / 100 = 2 passes, while 301 /
                    // 100 = 3 and 404 / 100 = 4 fail with their own code.
                    if (code / 100 != 2) {
                        callback.onFailure(code, null);
                        return;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                    callback.onSuccess(body.toString("UTF-8"));
                } catch (Exception e) {
                    // This also catches an exception thrown by onSuccess or onFailure above, which
                    // then arrives as onFailure(-1, e).
                    callback.onFailure(-1, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
