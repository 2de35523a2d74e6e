/*
 * Singleton that posts events as JSON to the URL set through AnalyticsTracker.init: a Map becomes
 * one object, a List an array. Sending blocks the calling thread, and any failure is only logged,
 * so a failed event is dropped.
 */
package com.zeus.analytics.tracking.report;

import com.zeus.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class EventSender {
    private static final EventSender INSTANCE = new EventSender();
    private String reportUrl;

    public static EventSender getInstance() {
        return INSTANCE;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void event(Map event) {
        post(new JSONObject(event).toString());
    }

    public void event(List events) {
        post(new JSONArray(events).toString());
    }

    private void post(String body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reportUrl).openConnection();
            conn.setDoOutput(true);
            // Enabling output and writing the body makes the request a POST.
            conn.getOutputStream().write(body.getBytes("UTF-8"));
            // Reading the status completes the exchange; any code but 200 becomes an exception so
            // it is logged like other failures.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
        } catch (Exception e) {
            LogUtils.e("EventSender", "report failed: " + e);
        }
    }
}
