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
        ToolsAdapter toolsAdapter = adapter;
        // Returns true even when the activity fails to start, so the long press is always
        // consumed.
        try {
            Intent intent = new Intent(toolsAdapter.context, EyeProtectionActivity.class);
            intent.setPackage(toolsAdapter.context.getPackageName());
            toolsAdapter.context.startActivity(intent);
            ViewUtils.reportEventWithType(toolsAdapter.context, "new_click_sidebar_tools_bar_para", "EyeProtect");
            return true;
        } catch (Exception unused) {
            return true;
        }
    }
}
