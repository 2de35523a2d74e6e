/*
 * Singleton that keeps the application context from init and answers app version and paid amount
 * from it, so both getters need init first. The version comes from PackageManager, 0 if the
 * package is not found, and the amount from the zeus_pay preferences, 0 when unset.
 */
package com.zeus.core;

import android.content.Context;
import android.content.pm.PackageManager;

public class ZeusSDK {
    private static final ZeusSDK INSTANCE = new ZeusSDK();
    private Context context;

    public static ZeusSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public int getAppVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // A pay module would store the paid total; none ships here, so it stays 0 (unpaid).
    public float getPayAmount() {
        return context.getSharedPreferences("zeus_pay", Context.MODE_PRIVATE).getFloat("pay_amount", 0);
    }
}
