/*
 * Two launch kinds; getType gives each constant's name in lowercase, e.g. COLD becomes "cold".
 */
package com.zeus.analytics.api;

public enum LaunchType {
    COLD, HOT;

    public String getType() {
        return name().toLowerCase();
    }
}
