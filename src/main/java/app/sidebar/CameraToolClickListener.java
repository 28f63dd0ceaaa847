/*
 * Handles a tap on the camera tool by launching the still-image camera intent, logging the shared
 * tools event before the launch and a typed "camera" event after it.
 */
package app.sidebar;

import app.util.ViewUtils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.launcher.oreo.R;
import com.umeng.analytics.MobclickAgent;

final class CameraToolClickListener implements View.OnClickListener {
    final ToolsAdapter adapter;

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(adapter.context, "sidebar_click_tools");
        try {
            Context context = adapter.context;
            try {
                context.startActivity(new Intent("android.media.action.STILL_IMAGE_CAMERA"));
            } catch (Exception unused) {
                Toast.makeText(context, context.getString(R.string.show_disable_open), Toast.LENGTH_SHORT).show();
            }
            ViewUtils.reportEventWithType(adapter.context, "new_click_sidebar_tools_bar_para", "camera");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    CameraToolClickListener(ToolsAdapter toolsAdapter) {
        adapter = toolsAdapter;
    }
}
