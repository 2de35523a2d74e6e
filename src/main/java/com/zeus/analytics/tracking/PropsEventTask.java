/*
 * Records item gains or uses for a list of items. Each valid entry updates that item's stored
 * count in the tracker's record store and yields one event carrying the amount changed and the
 * count left. All events from one run are sent together in a single batch. Entries with an invalid
 * id or a non-positive amount are logged and dropped.
 */
package com.zeus.analytics.tracking;

import com.zeus.analytics.entity.PropsInfo;
import com.zeus.analytics.tracking.db.entity.PropsRecord;
import com.zeus.analytics.tracking.report.EventSender;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 道具获得或消耗事件
 */
class PropsEventTask implements Runnable {
    final AnalyticsTracker tracker;
    final List<PropsInfo> propsList;
    final PropsInfo.PropsEvent propsEvent;
    final String extraC;
    final String extraD;

    PropsEventTask(AnalyticsTracker tracker, List<PropsInfo> propsList,
                   PropsInfo.PropsEvent propsEvent, String extraC,
                   String extraD) {
        this.tracker = tracker;
        this.propsList = propsList;
        this.propsEvent = propsEvent;
        this.extraC = extraC;
        this.extraD = extraD;
    }

    @Override
    public void run() {
        // Collects one event per accepted entry; nothing is sent if every entry is skipped.
        List events = new ArrayList();
        for (PropsInfo propsInfo : this.propsList) {
            String propsCategory = propsInfo.getPropsCategory();
            String propsId = propsInfo.getPropsId();
            int num = propsInfo.getPropsNum();
            // An invalid category does not drop the entry; it is reported as "unknown" instead.
            if (!StringUtils.isNormalStr(propsCategory)) {
                propsCategory = "unknown";
            }
            if (!StringUtils.isNormalStr(propsId)) {
                LogUtils.e(AnalyticsTracker.TAG, "[invalid propsId] " + propsId);
            } else if (num <= 0) {
                LogUtils.e(AnalyticsTracker.TAG, "[props num is 0] " + propsId);
            } else {
                // Stays 0 when there is no record store, so the event then reports no remaining
                // count.
                int remaining = 0;
                String eventName;
                PropsRecord record;
                if (this.propsEvent == PropsInfo.PropsEvent.GET) {
                    eventName = "props_get";
                    if (this.tracker.recordStore != null) {
                        record = this.tracker.recordStore.findPropsRecord(propsId);
                        if (record == null) {
                            record = new PropsRecord();
                            record.setPropsId(propsId);
                            record.setNum(num);
                            this.tracker.recordStore.insertPropsRecord(record);
                            remaining = num;
                        } else {
                            // Gains add to the stored count, e.g. stored 3 plus 2 gives 5.
                            remaining = record.getNum() + num;
                            record.setPropsId(propsId);
                            record.setNum(remaining);
                            this.tracker.recordStore.updatePropsRecord(record);
                        }
                    }
                } else if (this.propsEvent == PropsInfo.PropsEvent.CONSUME) {
                    eventName = "props_consume";
                    if (this.tracker.recordStore != null) {
                        record = this.tracker.recordStore.findPropsRecord(propsId);
                        if (record != null) {
                            // The count cannot go below zero: stored 3 minus 5 is clamped to 0.
                            remaining = record.getNum() - num;
                            if (remaining < 0) {
                                remaining = 0;
                            }
                            record.setPropsId(propsId);
                            record.setNum(remaining);
                            this.tracker.recordStore.updatePropsRecord(record);
                        } else {
                            // Using an item that has no record still creates one with a count of
                            // 0, so later gains start from there.
                            record = new PropsRecord();
                            record.setPropsId(propsId);
                            record.setNum(0);
                            this.tracker.recordStore.insertPropsRecord(record);
                            remaining = 0;
                        }
                    }
                } else {
                    // Any other event type yields no event for this entry.
                    continue;
                }

                events.add(this.tracker.buildPropsEvent(eventName,
                        propsCategory, propsId, num, this.extraC, this.extraD,
                        remaining));
            }
        }
        // All events go out in one call, and the log shows the whole input list, skipped entries
        // included.
        if (events.size() > 0) {
            EventSender.getInstance().event(events);
            LogUtils.d(AnalyticsTracker.TAG, "[Props Event Info] " + this.propsList);
        }
    }
}
