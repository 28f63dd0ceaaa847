package app.sidebar;

import android.content.DialogInterface;

/** Gives the eye-protection tool its toggle back when the MIUI notice closes after its button was pressed. */
final class PopupPermissionDismissListener implements DialogInterface.OnDismissListener {
    final ToolsAdapter adapter;
    final boolean[] flag;

    PopupPermissionDismissListener(ToolsAdapter toolsAdapter, boolean[] flag) {
        adapter = toolsAdapter;
        this.flag = flag;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (flag[0]) {
            adapter.canToggle = true;
        }
    }
}
