/*
 * Handles a tap on the calculator tool: logs the shared sidebar tools event to MobclickAgent,
 * opens the calculator through BubbleTextView, then reports a typed event tagged "calc".
 */
package app.sidebar;

import app.util.ViewUtils;

import android.view.View;

import com.launcher.sidebar.BubbleTextView;
import com.umeng.analytics.MobclickAgent;

final class CalcToolClickListener implements View.OnClickListener {
    final ToolsAdapter adapter;

    CalcToolClickListener(ToolsAdapter toolsAdapter) {
        adapter = toolsAdapter;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(adapter.context, "sidebar_click_tools");
        BubbleTextView.openCalculator(adapter.context);
        ViewUtils.reportEventWithType(adapter.context, "new_click_sidebar_tools_bar_para", "calc");
    }
}
