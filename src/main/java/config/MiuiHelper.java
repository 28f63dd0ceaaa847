package config;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/** What Xiaomi's MIUI asks of an app that draws over others. */
public final class MiuiHelper {
    /** Whether the draw-over-apps permission must be checked: Android 6.0 on. */
    public static boolean requiresOverlayCheck = Build.VERSION.SDK_INT >= 23;

    private MiuiHelper() {
    }

    /** MIUI's version from its system property ("V8" gives 8), or -1 where there is none. */
    public static int getMiuiVersion() {
        try {
            String name = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            return Integer.parseInt(name.substring(1));
        } catch (Exception e) {
            return -1;
        }
    }

    /** Whether MIUI's pop-up window permission is granted to this app. */
    public static boolean hasPopupPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
