/*
 * Writes a settings switch's new checked state as a boolean in the adapter's shared preferences,
 * under the key given at construction, so each settings row keeps its own entry.
 */
package app.sidebar;

import android.widget.CompoundButton;

/** Writes a settings switch's new state under its key. */
final class ConfigCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SidebarConfigAdapter adapter;
    final String key;

    ConfigCheckedChangeListener(SidebarConfigAdapter sidebarConfigAdapter, String key) {
        adapter = sidebarConfigAdapter;
        this.key = key;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply() changes the in-memory value at once and writes it to disk in the background.
        adapter.prefs.edit().putBoolean(key, isChecked).apply();
    }
}
