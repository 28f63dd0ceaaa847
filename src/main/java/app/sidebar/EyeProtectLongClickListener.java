/*
 * Handles a long press on the eye-protection tool by opening EyeProtectionActivity within this
 * package and reporting an "EyeProtect" event.
 */
package app.sidebar;

import app.util.ViewUtils;

import android.content.Intent;
import android.view.View;

import com.launcher.sidebar.EyeProtectionActivity;

final class EyeProtectLongClickListener implements View.OnLongClickListener {
    final ToolsAdapter adapter;

    EyeProtectLongClickListener(ToolsAdapter toolsAdapter) {
        adapter = toolsAdapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        try {
            Intent intent = new Intent(adapter.context, EyeProtectionActivity.class);
            intent.setPackage(adapter.context.getPackageName());
            adapter.context.startActivity(intent);
            ViewUtils.reportEventWithType(adapter.context, "new_click_sidebar_tools_bar_para", "EyeProtect");
            // The long press is consumed either way, so a failed launch does not fall through to
            // the click listener on release.
            return true;
        } catch (Exception unused) {
            return true;
        }
    }
}
