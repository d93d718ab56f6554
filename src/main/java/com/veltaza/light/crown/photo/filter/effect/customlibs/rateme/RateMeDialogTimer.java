package com.veltaza.light.crown.photo.filter.effect.customlibs.rateme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Counts launches and keeps the opt-out flag, so the rate dialog is not asked too early or again.
 */
public class RateMeDialogTimer {
    private static final String PREF_NAME = "rateme_timer";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_OPT_OUT = "opt_out";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Counts this call as a launch; true once `launches` are counted and `days` have passed since
     * the app was installed.
     */
    public static boolean shouldShowRateDialog(Context context, int days, int launches) {
        int count = prefs(context).getInt(KEY_LAUNCHES, 0) + 1;
        prefs(context).edit().putInt(KEY_LAUNCHES, count).apply();
        long installed = 0;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }
        return count >= launches && System.currentTimeMillis() - installed >= days * 24L * 60 * 60 * 1000;
    }

    public static boolean wasRated(Context context) {
        return prefs(context).getBoolean(KEY_OPT_OUT, false);
    }

    public static void setOptOut(Context context, boolean optOut) {
        prefs(context).edit().putBoolean(KEY_OPT_OUT, optOut).apply();
    }
}
