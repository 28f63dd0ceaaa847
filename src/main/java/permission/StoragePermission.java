/*
 * Reports whether READ_EXTERNAL_STORAGE is granted. The launcher checks it on API 23 and up to
 * decide whether to show its storage notice.
 */
package permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class StoragePermission {
    private StoragePermission() {
    }

    /** Whether READ_EXTERNAL_STORAGE is held. */
    public static boolean isGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
