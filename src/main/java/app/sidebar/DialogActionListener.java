/*
 * Acts as the positive-button handler for two dialogs, picked by the mode given at construction.
 * Mode 0 requires a ToolsAdapter target and opens the overlay-permission settings screen for this
 * package; any other mode requires a Launcher target and requests storage read access. The clicked
 * button index is never consulted.
 */
package app.sidebar;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.oreo.launcher.Launcher;

import compat.PermissionRequester;
import permission.StoragePermission;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int mode;

    public DialogActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                ToolsAdapter adapter = (ToolsAdapter) target;
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + adapter.context.getPackageName()));
                ComponentName resolveActivity = intent.resolveActivity(adapter.context.getPackageManager());
                // When the settings screen resolves, it is launched through an explicit component;
                // otherwise the intent is wrapped in a chooser with an empty title.
                if (resolveActivity != null) {
                    intent.setComponent(resolveActivity);
                } else {
                    intent = Intent.createChooser(intent, "");
                }
                adapter.context.startActivity(intent);
                // Sets canToggle again, so the next eye-protection tap handled by
                // PopupToggleClickListener can reach its toggle step.
                adapter.canToggle = true;
                return;
            default:
                Launcher launcher = (Launcher) target;
                // Runtime permissions exist only from API 23, so older releases, or a permission
                // that is already granted, need no request.
                if (Build.VERSION.SDK_INT < 23 || StoragePermission.isGranted(launcher)) {
                    return;
                }
                PermissionRequester.request(launcher, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                return;
        }
    }
}
