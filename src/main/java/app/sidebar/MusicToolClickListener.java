/*
 * Handles a tap on the music tool: logs the shared tools event, opens music through BubbleTextView
 * and reports a typed "music" event.
 */
package app.sidebar;

import app.util.ViewUtils;

import android.view.View;

import com.launcher.sidebar.BubbleTextView;
import com.umeng.analytics.MobclickAgent;

final class MusicToolClickListener implements View.OnClickListener {
    final ToolsAdapter adapter;

    MusicToolClickListener(ToolsAdapter toolsAdapter) {
        adapter = toolsAdapter;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(adapter.context, "sidebar_click_tools");
        try {
            BubbleTextView.openMusic(adapter.context);
            ViewUtils.reportEventWithType(adapter.context, "new_click_sidebar_tools_bar_para", "music");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
