/*
 * Shows the sidebar tools as a RecyclerView list built from BubbleTextView entries, taking each
 * row's icon (the top compound drawable) and its label from the entry. Binding assigns a click
 * listener by position: music, camera, calculator and ringer for positions 0 to 3, the
 * eye-protection toggle plus a long press at 4, and a generic item listener from 5 on. The adapter
 * also holds the shared state those listeners use: both overlay views, which one is active, and
 * the canToggle flag.
 */
package app.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.launcher.oreo.R;
import com.launcher.sidebar.BubbleTextView;
import com.launcher.sidebar.view.FilterOverlayView;
import com.launcher.sidebar.view.LegacyFilterOverlayView;

import config.EyeProtectionState;
import config.ToolIconTint;
import holder.ToolViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class ToolsAdapter extends RecyclerView.Adapter {
    boolean useLegacyOverlay;
    /**
     * Last holder bound; refresh uses it only to tell whether any binding has happened yet.
     */
    private ToolViewHolder holder;
    FilterOverlayView overlayView;
    LegacyFilterOverlayView legacyOverlayView;
    List<BubbleTextView> tools;
    /**
     * Cleared by PopupToggleClickListener when it shows a permission dialog and set again by
     * DialogActionListener; while false, eye-protection taps do not toggle.
     */
    boolean canToggle = true;
    LayoutInflater inflater;
    Context context;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ToolViewHolder toolHolder = (ToolViewHolder) holder;
        this.holder = toolHolder;

        if (tools.get(position) == null) {
            return;
        }

        Drawable icon = tools.get(position).getCompoundDrawables()[1];
        // A recycled holder may come from the eye-protection row: drop its tint and long press.
        toolHolder.icon.clearColorFilter();
        toolHolder.container.setOnLongClickListener(null);
        int iconColor = ToolIconTint.getColor(context);
        // Only the first five drawables get iconColor tinting, and -1 means no tint is configured.
        if (position < 5 && iconColor != -1) {
            icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        }
        toolHolder.icon.setImageDrawable(icon);
        toolHolder.title.setText(tools.get(position).getText());

        if (position == 0) {
            toolHolder.container.setOnClickListener(new MusicToolClickListener(this));
            return;
        }
        if (position == 1) {
            toolHolder.container.setOnClickListener(new CameraToolClickListener(this));
            return;
        }
        if (position == 2) {
            toolHolder.container.setOnClickListener(new CalcToolClickListener(this));
            return;
        }
        if (position == 3) {
            toolHolder.container.setOnClickListener(new RingToolClickListener(this));
            return;
        }
        // Positions 5 and above get a listener bound to their own BubbleTextView entry.
        if (position != 4) {
            BubbleTextView item = tools.get(position);
            toolHolder.container.setOnClickListener(new ToolItemClickListener(this, item));
            return;
        }
        // Green means eye protection is on; otherwise the icon gets iconColor, unless that is -1.
        if (EyeProtectionState.isOn(context)) {
            toolHolder.icon.setColorFilter(Color.parseColor("#69DF4D"));
        } else if (iconColor != -1) {
            toolHolder.icon.setColorFilter(iconColor);
        }

        toolHolder.container.setOnClickListener(new PopupToggleClickListener(this, toolHolder));
        toolHolder.container.setOnLongClickListener(new EyeProtectLongClickListener(this));
    }

    public ToolsAdapter(Context ctx, ArrayList list) {
        context = ctx;
        tools = list;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public final int getItemCount() {
        List<BubbleTextView> list = tools;
        // A null list shows zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Row 0 gets type 1 and the sidebar_tool_item layout; every other row uses type 2 and
        // sidebar_tool_item2.
        return position == 0 ? 1 : 2;
    }

    public final void refresh() {
        // Before the first bind there is nothing on screen to refresh, so the call is ignored.
        if (holder == null) return;
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new ToolViewHolder(context, inflater.inflate(R.layout.sidebar_tool_item, parent, false)) : new ToolViewHolder(context, inflater.inflate(R.layout.sidebar_tool_item2, parent, false));
    }

    // Hides whichever overlay view is currently in use
    static void hideOverlay(ToolsAdapter adapter) {
        if (adapter.useLegacyOverlay) adapter.legacyOverlayView.hide();
        else adapter.overlayView.hide();
    }
}
