/*
 * Robolectric tests that point the tracker at a local HTTP server, record every posted body, then
 * flatten the events into one line each of selected values and compare. posted() waits for the
 * tracker's queue to drain before reading, so all queued events have been sent.
 */
package com.zeus.analytics.tracking;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.zeus.analytics.api.LaunchType;
import com.zeus.analytics.entity.PropsInfo;
import com.zeus.core.ZeusSDK;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    /**
     * Output order of values per event; version_changed is left out, so tests do not check it.
     */
    private static final String[] KEYS = {"event", "launch_type", "launch_count", "props_category", "props_id",
            "num", "remaining", "extra_c", "extra_d"};
    /**
     * Written by server threads while the test thread reads, hence a copy-on-write list.
     */
    private final List<String> posts = new CopyOnWriteArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private final AnalyticsTracker tracker = AnalyticsTracker.getInstance();

    @Before
    public void setUp() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is stored before the 200 is sent, and EventSender waits for that status, so
            // it is in posts once the post returns.
            posts.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        ZeusSDK.getInstance().init(context);
        tracker.init(context, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private String posted() throws Exception {
        // An empty task finishes only after every task queued before it on the single thread.
        tracker.executor.submit(() -> { }).get();
        String s = "";
        for (String body : posts) {
            JSONArray events = new JSONArray(body.startsWith("[") ? body : "[" + body + "]");
            for (int i = 0; i < events.length(); i++) {
                for (String key : KEYS) {
                    // Missing keys add nothing, e.g. event launch, launch_type cold, launch_count
                    // 2 gives "launch cold 2 ".
                    s += events.getJSONObject(i).has(key) ? events.getJSONObject(i).get(key) + " " : "";
                }
                s += "\n";
            }
        }
        return s;
    }

    @Test
    public void launchWaitsForSessionIdThenSendsAtOnce() throws Exception {
        context.getSharedPreferences("zeus_device_id", 0).edit().putString("zeus_device_id", "d1").commit();
        tracker.onLaunch(LaunchType.COLD);
        tracker.onSessionId("s1");
        tracker.onLaunch(LaunchType.HOT);
        // Expects the cold launch, called before any session id, to be sent once s1 arrives, then
        // the hot launch right away.
        assertEquals("launch cold 2 \nlaunch hot 3 \n", posted());
    }

    @Test
    public void propsBatchesKeepRunningTotalsAndSkipInvalidEntries() throws Exception {
        tracker.onPropsEvent(Arrays.asList(new PropsInfo("gem", "g1", 3), new PropsInfo(" ", "g2", 1),
                new PropsInfo("gem", "", 4), new PropsInfo("gem", "g3", 0)), PropsInfo.PropsEvent.GET, "shop", "l2");
        tracker.onPropsEvent(Arrays.asList(new PropsInfo("gem", "g1", 2)), PropsInfo.PropsEvent.GET, "shop", "l2");
        tracker.onPropsEvent(Arrays.asList(new PropsInfo("gem", null, 1)), PropsInfo.PropsEvent.GET, "shop", "l2");
        tracker.onPropsEvent(Arrays.asList(new PropsInfo("gem", "g1", 9)), PropsInfo.PropsEvent.CONSUME, "use", "l3");
        // Expects a blank category reported as unknown, empty-id and zero-count entries skipped,
        // g1's remaining reaching 5 across batches, the null id dropped, and consuming 9 leaving
        // 0.
        assertEquals("props_get gem g1 3 3 shop l2 \nprops_get unknown g2 1 1 shop l2 \n"
                + "props_get gem g1 2 5 shop l2 \nprops_consume gem g1 9 0 use l3 \n", posted());
    }
}
