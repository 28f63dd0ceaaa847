package permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class OverlayPermission {
    private OverlayPermission() {
    }

    /** Whether the app may draw over other apps. */
    public static boolean isGranted(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }
}
