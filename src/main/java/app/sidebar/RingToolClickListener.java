package app.sidebar;

import app.util.ViewUtils;

import android.view.View;

import com.launcher.sidebar.BubbleTextView;
import com.umeng.analytics.MobclickAgent;

final class RingToolClickListener implements View.OnClickListener {
    final ToolsAdapter adapter;

    RingToolClickListener(ToolsAdapter toolsAdapter) {
        adapter = toolsAdapter;
    }

    @Override
    public final void onClick(View v) {
        ToolsAdapter toolsAdapter = adapter;
        MobclickAgent.onEvent(toolsAdapter.context, "sidebar_click_tools");
        // There is no try here, so the "ring" event is reported only when opening the ringer
        // returns normally.
        BubbleTextView.openRinger(toolsAdapter.context);
        ViewUtils.reportEventWithType(toolsAdapter.context, "new_click_sidebar_tools_bar_para", "ring");
    }
}
