/*
 * Sends a map as a JSON POST body on a new thread and reports the outcome through a Handler on the
 * main looper. So OnSuccess or OnFail always runs on the main thread, and exactly one of them runs
 * for each post. Every failure in that thread goes to OnFail: JSON conversion, I/O, timeouts and
 * non-2xx status codes alike.
 */
package com.tellelix.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

/**
 * HTTP POST of a map as JSON, off the main thread; the answer comes back on the main thread.
 */
public class MidHttpApi {

    public interface IMidHttpHandler {
        void OnSuccess(MidHttpResponse response);

        void OnFail(Exception e);
    }

    public static class MidHttpResponse {
        private final String body;

        MidHttpResponse(String body) {
            this.body = body;
        }

        /**
         * Parses the body again on every call. A body that is not a JSON object, "" included,
         * throws JSONException.
         */
        public JSONObject getJSONObject() throws JSONException {
            return new JSONObject(body);
        }
    }

    /**
     * Starts one new thread per call; no pool is used.
     */
    public static void post(final String url, final Map<String, Object> params, final IMidHttpHandler handler) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The map becomes JSON through JSONObject's Map constructor, and the response
                    // body is read as a whole before any callback is posted.
                    final MidHttpResponse response = new MidHttpResponse(request(url, new JSONObject(params).toString()));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.OnSuccess(response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.OnFail(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Uses 10-second connect and read timeouts and a UTF-8 JSON body.
     */
    private static String request(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            // Anything outside 200–299 is a failure. A 404, for example, throws IOException("HTTP
            // 404 from " + url).
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                // The "\A" delimiter makes the whole stream a single token. An empty body has no
                // token, so it returns "".
                return in.useDelimiter("\\A").hasNext() ? in.next() : "";
            }
        } finally {
            // Runs on success and on every failure path.
            connection.disconnect();
        }
    }
}
