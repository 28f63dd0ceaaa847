package app.sidebar;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The MIUI notice's button: opens MIUI's permission screen for this package, or this app's
 * details screen where that can't open, and marks in the shared flag that the user went there.
 */
final class PopupPermissionClickListener implements DialogInterface.OnClickListener {
    final ToolsAdapter adapter;
    final boolean[] flag;

    PopupPermissionClickListener(ToolsAdapter toolsAdapter, boolean[] flag) {
        adapter = toolsAdapter;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String packageName = adapter.context.getPackageName();
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", packageName);
        try {
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            adapter.context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)));
        }
        flag[0] = true;
    }
}
