package config;

import android.content.Context;

/** Whether eye protection is on, kept in the app's preferences. */
public final class EyeProtectionState {
    private static final String KEY = "eye_protection_on";

    private EyeProtectionState() {
    }

    public static boolean isOn(Context context) {
        return context.getSharedPreferences("sidebar_pref", Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public static void setOn(Context context, boolean on) {
        context.getSharedPreferences("sidebar_pref", Context.MODE_PRIVATE).edit().putBoolean(KEY, on).apply();
    }
}
