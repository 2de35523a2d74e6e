/*
 * Mutable pair of item id and stored count, matching one props row that RecordStore reads or
 * replaces.
 */
package com.zeus.analytics.tracking.db.entity;

public class PropsRecord {
    private String propsId;
    private int num;

    public String getPropsId() {
        return propsId;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
