/*
 * Robolectric tests of the Launcher activity's sidebar: the tools list, the config switches that
 * persist to the "sidebar_pref" preferences, and the notice that asks for storage permission.
 * Every test goes through start, which optionally grants READ_EXTERNAL_STORAGE, runs the activity
 * through setup and drains the main looper. Switch tests find rows by adapter position, so they
 * rely on rows 0 to 5 being laid out. Preference checks read with a default of true, so a false
 * result shows the adapter wrote false.
 */
package com.oreo.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.sidebar.SidebarConfigAdapter;

import com.launcher.oreo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * The grant must come before setup: with no grant, the notice dialog already exists once setup
     * and the idle finish. Idling runs work posted during creation, so views and dialogs are ready
     * to inspect.
     */
    static ActivityController<Launcher> start(boolean storageGranted) {
        if (storageGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /**
     * A row with no attached view holder gives null here and then a NullPointerException.
     */
    private static SwitchCompat configSwitch(Launcher launcher, int position) {
        RecyclerView configs = launcher.findViewById(R.id.configs);
        return configs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_sign);
    }

    /**
     * Mode 0 is private mode; this is the file the switch clicks are asserted against.
     */
    private static SharedPreferences prefs(Launcher launcher) {
        return launcher.getSharedPreferences("sidebar_pref", 0);
    }

    @Test
    public void showsToolsAndSwitchesBound() {
        Launcher launcher = start(true).get();
        RecyclerView tools = launcher.findViewById(R.id.tools);
        // Six tool rows are expected, with "Music" first at position 0 and "Settings" last at
        // position 5.
        assertEquals(6, tools.getAdapter().getItemCount());
        TextView first = tools.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        TextView last = tools.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.title);
        assertEquals("Music", first.getText().toString());
        assertEquals("Settings", last.getText().toString());
        // Each switch shows the label at its own index in the array and starts checked.
        String[] labels = launcher.getResources().getStringArray(R.array.sidebar_configs);
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], configSwitch(launcher, i).getText().toString());
            assertTrue(configSwitch(launcher, i).isChecked());
        }
        // With the permission granted, no dialog is shown and no permission request is made.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(launcher).getLastRequestedPermission());
    }

    @Test
    public void tappedSwitchWritesItsOwnKeyAndLaterRowsShareNews() {
        Launcher launcher = start(true).get();
        configSwitch(launcher, 1).performClick();
        // Clicking row 1 unchecks it and writes false under "showMemoryClean". Row 0's key
        // "showFavorites" stays absent.
        assertFalse(prefs(launcher).getBoolean("showMemoryClean", true));
        assertFalse(prefs(launcher).contains("showFavorites"));
        // Row 4 stores its state under "load_news".
        configSwitch(launcher, 4).performClick();
        assertFalse(prefs(launcher).getBoolean("load_news", true));
    }

    @Test
    public void switchReboundToAnotherRowLeavesThePreviousKeyAlone() {
        Launcher launcher = start(true).get();
        configSwitch(launcher, 1).performClick();
        RecyclerView configs = launcher.findViewById(R.id.configs);
        RecyclerView.ViewHolder first = configs.findViewHolderForAdapterPosition(0);
        // Rebinding row 0's holder to row 1 makes its switch show row 1's unchecked state. That
        // change must not write anything under row 0's key.
        configs.getAdapter().bindViewHolder(first, 1);
        assertFalse(((SidebarConfigAdapter.ConfigViewHolder) first).switchView.isChecked());
        assertFalse(prefs(launcher).contains("showFavorites"));
    }

    @Test
    public void setEnabledFalseDisablesSwitchesWithoutMovingStates() {
        Launcher launcher = start(true).get();
        configSwitch(launcher, 0).performClick();
        RecyclerView configs = launcher.findViewById(R.id.configs);
        ((SidebarConfigAdapter) configs.getAdapter()).setEnabled(false);
        // Idling lets whatever setEnabled posts finish before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        // All five rows are disabled, but each keeps its checked state: row 0 stays off from the
        // click and the rest stay on.
        for (int i = 0; i < 5; i++) {
            assertFalse(configSwitch(launcher, i).isEnabled());
            assertEquals(i != 0, configSwitch(launcher, i).isChecked());
        }
        // Disabling wrote no false for row 4.
        assertTrue(prefs(launcher).getBoolean("load_news", true));
    }

    @Test
    public void startWithoutStoragePermissionShowsNoticeThatRequestsIt() {
        Launcher launcher = start(false).get();
        // Without the grant, start leaves a showing AlertDialog.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button asks for exactly one permission, READ_EXTERNAL_STORAGE.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
    }
}
