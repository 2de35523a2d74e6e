/*
 * Immutable item entry of category, id and count, as handed in lists to
 * AnalyticsTracker.onPropsEvent.
 */
package com.zeus.analytics.entity;

public class PropsInfo {
    /**
     * Direction of an item event, shared by every entry in one onPropsEvent batch.
     */
    public enum PropsEvent { GET, CONSUME }

    private final String propsCategory;
    private final String propsId;
    private final int propsNum;

    public PropsInfo(String propsCategory, String propsId, int propsNum) {
        this.propsCategory = propsCategory;
        this.propsId = propsId;
        this.propsNum = propsNum;
    }

    public String getPropsCategory() {
        return propsCategory;
    }

    public String getPropsId() {
        return propsId;
    }

    public int getPropsNum() {
        return propsNum;
    }
}
