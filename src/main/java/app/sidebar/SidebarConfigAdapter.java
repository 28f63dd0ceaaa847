/*
 * Binds a list of labelled switches to boolean entries in the private "sidebar_pref" preferences.
 * Each row's position picks its preference key, the switch shows the stored value (true when
 * absent), and a ConfigCheckedChangeListener tied to that key is attached after the value is set.
 * setEnabled greys out or re-enables every switch at once by rebinding all rows.
 */
package app.sidebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.launcher.oreo.R;

import java.util.ArrayList;

public final class SidebarConfigAdapter extends RecyclerView.Adapter {

    /**
     * Labels in row order; their count is the row count, so they must line up with the
     * position-to-key mapping in onBindViewHolder.
     */
    private final ArrayList<String> items;
    /**
     * Applied to every switch at bind time; starts as enabled.
     */
    private boolean enabled = true;
    SharedPreferences prefs;

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ConfigViewHolder configViewHolder = (ConfigViewHolder) holder;

        // Positions 0 to 3 map to fixed keys; every later position, such as 4 or 7, falls back to
        // "load_news", so all rows from index 4 on share that one key.
        String key = "load_news";
        if (position == 0) key = "showFavorites";
        else if (position == 1) key = "showMemoryClean";
        else if (position == 2) key = "showBatteryManage";
        else if (position == 3) key = "showStorageManage";
        configViewHolder.switchView.setText(items.get(position));
        // Drop the listener of the row this holder showed before, so setChecked writes nothing.
        configViewHolder.switchView.setOnCheckedChangeListener(null);
        configViewHolder.switchView.setChecked(prefs.getBoolean(key, true));
        configViewHolder.switchView.setEnabled(enabled);
        configViewHolder.switchView.setOnCheckedChangeListener(new ConfigCheckedChangeListener(this, key));
    }

    public SidebarConfigAdapter(ArrayList<String> arrayList, RecyclerView recyclerView) {
        items = arrayList;
        prefs = recyclerView.getContext().getSharedPreferences("sidebar_pref", Context.MODE_PRIVATE);
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.siderbar_configs_item, parent, false);
        return new ConfigViewHolder(view);
    }

    public static final class ConfigViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SwitchCompat switchView;

        @Override
        public final void onClick(View v) {
        }

        public ConfigViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            switchView = view.findViewById(R.id.item_sign);
        }
    }
}
