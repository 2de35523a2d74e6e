/*
 * Reads a device id stored under the name zeus_device_id from one of three places: app
 * preferences, a file in the app files directory, or system settings. Each loader returns null
 * instead of a missing or blank id, so a caller can fall through to the next source.
 */
package com.zeus.core.device.identity;

import android.content.Context;
import android.provider.Settings;

import com.zeus.core.device.identity.model.DeviceIdInfo;
import com.zeus.core.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class DeviceIdReader {
    private static final String NAME = "zeus_device_id";

    public static DeviceIdInfo loadFromPrimary(Context context) {
        return info(context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(NAME, null));
    }

    public static DeviceIdInfo loadFromSecondary(Context context) {
        try {
            // The whole file is taken as the id, untrimmed; a missing or unreadable file gives
            // null.
            return info(new String(Files.readAllBytes(new File(context.getFilesDir(), NAME).toPath()), "UTF-8"));
        } catch (IOException e) {
            return null;
        }
    }

    public static DeviceIdInfo loadFromFallback(Context context) {
        return info(Settings.System.getString(context.getContentResolver(), NAME));
    }

    private static DeviceIdInfo info(String id) {
        return StringUtils.isNormalStr(id) ? new DeviceIdInfo(id) : null;
    }
}
