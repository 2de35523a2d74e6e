/*
 * Records one app launch on a background thread. It looks up a stored device id, then creates or
 * updates the persisted launch record (count, first launch time, version code, pay flag) through
 * the tracker's record store. Finally it either sends a launch event or marks the launch as
 * deferred, and it leaves lastLaunchType and versionChanged on the tracker for other code to read.
 */
package com.zeus.analytics.tracking;

import android.text.TextUtils;

import com.zeus.analytics.api.LaunchType;
import com.zeus.analytics.tracking.db.entity.LaunchRecord;
import com.zeus.analytics.tracking.report.EventSender;
import com.zeus.core.ZeusSDK;
import com.zeus.core.device.identity.DeviceIdReader;
import com.zeus.core.device.identity.model.DeviceIdInfo;
import com.zeus.core.utils.LogUtils;

import java.util.Map;

class LaunchEventTask implements Runnable {
    final AnalyticsTracker tracker;
    final LaunchType launchType;

    LaunchEventTask(AnalyticsTracker tracker, LaunchType launchType) {
        this.tracker = tracker;
        this.launchType = launchType;
    }

    @Override
    public void run() {
        // The three id sources are tried in order until one returns non-null; finding any id makes
        // this a resumed launch.
        DeviceIdInfo deviceIdInfo = DeviceIdReader.loadFromPrimary(tracker.context);
        if (deviceIdInfo == null) {
            deviceIdInfo = DeviceIdReader.loadFromSecondary(tracker.context);
        }
        if (deviceIdInfo == null) {
            deviceIdInfo = DeviceIdReader.loadFromFallback(tracker.context);
        }
        boolean resumeLaunch = deviceIdInfo != null;
        // without a stored record the count starts at 2 when an id was found, else at 1
        int launchCount = resumeLaunch ? 2 : 1;
        int payFlag = ZeusSDK.getInstance().getPayAmount() > 0 ? 1 : 0;
        tracker.lastLaunchType = this.launchType;
        // Reset on each run so a true from an earlier launch does not survive when the version
        // check below is skipped.
        tracker.versionChanged = false;
        boolean hasSessionId = false;
        if (tracker.recordStore != null) {
            int versionCode = ZeusSDK.getInstance().getAppVersionCode();
            LaunchRecord record = tracker.recordStore.getLaunchRecord();
            if (record == null) {
                record = new LaunchRecord();
                record.setLaunchCount(launchCount);
                record.setFirstLaunchTime(System.currentTimeMillis());
                record.setVersionCode(versionCode);
                record.setPayFlag(payFlag);
                tracker.recordStore.insertLaunchRecord(record);
            } else {
                hasSessionId = !TextUtils.isEmpty(record.getSessionId());
                launchCount = record.getLaunchCount();
                // A stored count of 0 is lifted to 1 only when an id was found, so after the
                // increment: stored 0 with an id gives 2, stored 0 without one gives 1, and stored
                // 5 gives 6.
                if (launchCount == 0 && resumeLaunch) {
                    launchCount = 1;
                }
                record.setLaunchCount(++launchCount);
                if (record.getFirstLaunchTime() == 0) {
                    record.setFirstLaunchTime(System.currentTimeMillis());
                }
                // A zero on either side skips the check, and only an increase counts: stored 10
                // and current 11 marks a change, while current 9 keeps 10.
                if (versionCode != 0 && record.getVersionCode() != 0) {
                    boolean versionChanged = versionCode > record.getVersionCode();
                    tracker.versionChanged = versionChanged;
                    if (versionChanged) {
                        record.setVersionCode(versionCode);
                    }
                }
                // The stored flag only changes while it is 0, so once set to 1 it stays 1.
                if (record.getPayFlag() == 0) {
                    record.setPayFlag(payFlag);
                }
                tracker.recordStore.updateLaunchRecord(record);
            }
        }
        // A newly created record or a missing store never has a session id, so such launches only
        // set launchDeferred.
        if (hasSessionId) {
            Map event = tracker.createLaunchMap("launch", this.launchType.getType(), tracker.versionChanged, launchCount);
            EventSender.getInstance().event(event);
            LogUtils.d(AnalyticsTracker.TAG, "[Play Event] launch");
        } else {
            tracker.launchDeferred = true;
        }
    }
}
