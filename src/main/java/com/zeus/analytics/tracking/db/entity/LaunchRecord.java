/*
 * Mutable copy of the launch row without its id; RecordStore fills it from a cursor and writes
 * every field back at once.
 */
package com.zeus.analytics.tracking.db.entity;

public class LaunchRecord {
    /**
     * Null in a new record until onSessionId sets it.
     */
    private String sessionId;
    /**
     * Read by onSessionId as the launch_count of a deferred launch event; zero in a new record.
     */
    private int launchCount;
    private long firstLaunchTime;
    private int versionCode;
    private int payFlag;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public long getFirstLaunchTime() {
        return firstLaunchTime;
    }

    public void setFirstLaunchTime(long firstLaunchTime) {
        this.firstLaunchTime = firstLaunchTime;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }
}
