/*
 * Keeps the eye-protection flag as a boolean in the private "sidebar_pref" preferences file. isOn
 * reads false until setOn is first called.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether eye protection is on, kept in the app's preferences. */
public final class EyeProtectionState {
    private static final String KEY = "eye_protection_on";

    private EyeProtectionState() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sidebar_pref", Context.MODE_PRIVATE);
    }

    public static boolean isOn(Context context) {
        return prefs(context).getBoolean(KEY, false);
    }

    public static void setOn(Context context, boolean on) {
        // apply() updates the in-memory value at once, so an isOn call right after sees it, and
        // the disk write happens in the background.
        prefs(context).edit().putBoolean(KEY, on).apply();
    }
}
