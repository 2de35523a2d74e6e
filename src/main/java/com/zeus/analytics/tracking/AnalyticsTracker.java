/*
 * Process-wide tracker that queues launch, session and item calls as tasks on one worker thread,
 * where they read and write SQLite records and post JSON maps through EventSender. init must run
 * first, as it creates the RecordStore and sets the report URL the tasks rely on. The single
 * thread runs tasks one at a time in call order, so state they share needs no locking.
 */
package com.zeus.analytics.tracking;

import android.content.Context;

import com.zeus.analytics.api.LaunchType;
import com.zeus.analytics.entity.PropsInfo;
import com.zeus.analytics.tracking.db.RecordStore;
import com.zeus.analytics.tracking.db.entity.LaunchRecord;
import com.zeus.analytics.tracking.report.EventSender;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AnalyticsTracker {
    static final String TAG = "AnalyticsTracker";
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    /**
     * One thread, so tasks run strictly in the order the on* methods were called.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    Context context;
    RecordStore recordStore;
    /**
     * When launchDeferred is true, onSessionId reads this and needs it non-null.
     */
    LaunchType lastLaunchType;
    boolean versionChanged;
    boolean launchDeferred;

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String reportUrl) {
        this.context = context.getApplicationContext();
        recordStore = new RecordStore(this.context);
        EventSender.getInstance().setReportUrl(reportUrl);
    }

    public void onLaunch(LaunchType launchType) {
        executor.execute(new LaunchEventTask(this, launchType));
    }

    public void onSessionId(String sessionId) {
        executor.execute(() -> {
            LaunchRecord record = recordStore.getLaunchRecord();
            if (record == null) {
                record = new LaunchRecord();
            }
            record.setSessionId(sessionId);
            recordStore.updateLaunchRecord(record);
            // A launch held back for a session id goes out here, with the count from the saved
            // record; clearing the flag first keeps later session ids from sending it again.
            if (launchDeferred) {
                launchDeferred = false;
                EventSender.getInstance().event(createLaunchMap("launch", lastLaunchType.getType(),
                        versionChanged, record.getLaunchCount()));
            }
        });
    }

    public void onPropsEvent(List<PropsInfo> propsList, PropsInfo.PropsEvent propsEvent, String extraC,
                             String extraD) {
        executor.execute(new PropsEventTask(this, propsList, propsEvent, extraC, extraD));
    }

    /**
     * Example: ("launch", "cold", false, 2) yields keys event, launch_type, version_changed and
     * launch_count, which EventSender posts as one JSON object.
     */
    Map createLaunchMap(String event, String launchType, boolean versionChanged, int launchCount) {
        Map<String, Object> map = new HashMap<>();
        map.put("event", event);
        map.put("launch_type", launchType);
        map.put("version_changed", versionChanged);
        map.put("launch_count", launchCount);
        return map;
    }

    Map buildPropsEvent(String event, String propsCategory, String propsId, int num, String extraC,
                        String extraD, int remaining) {
        Map<String, Object> map = new HashMap<>();
        map.put("event", event);
        map.put("props_category", propsCategory);
        map.put("props_id", propsId);
        map.put("num", num);
        map.put("extra_c", extraC);
        map.put("extra_d", extraD);
        map.put("remaining", remaining);
        return map;
    }
}
