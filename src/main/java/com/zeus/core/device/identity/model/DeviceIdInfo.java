/*
 * Immutable holder for one device id, set once at construction.
 */
package com.zeus.core.device.identity.model;

public class DeviceIdInfo {
    public final String deviceId;

    public DeviceIdInfo(String deviceId) {
        this.deviceId = deviceId;
    }
}
