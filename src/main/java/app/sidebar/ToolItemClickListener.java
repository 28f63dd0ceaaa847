package app.sidebar;

import android.content.Intent;
import android.view.View;

import com.launcher.sidebar.BubbleTextView;
import com.umeng.analytics.MobclickAgent;

/** Opens the target (an Intent in its tag) of a tool after the five fixed ones. */
final class ToolItemClickListener implements View.OnClickListener {
    final ToolsAdapter adapter;
    final BubbleTextView item;

    ToolItemClickListener(ToolsAdapter toolsAdapter, BubbleTextView item) {
        adapter = toolsAdapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(adapter.context, "sidebar_click_tools");
        BubbleTextView.open(adapter.context, (Intent) item.getTag());
    }
}
