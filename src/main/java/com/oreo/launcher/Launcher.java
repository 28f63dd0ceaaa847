/*
 * The home screen builds the tools row and the settings switches. onCreate makes the five fixed
 * tools and a settings tool whose tag is the system settings Intent, gives them to ToolsAdapter,
 * and fills the configs list from a string array. On API 23 and up it shows a storage notice when
 * read access is not held. onResume makes the adapter refresh, so state changed elsewhere, such as
 * the filter switched in EyeProtectionActivity, shows on return.
 */
package com.oreo.launcher;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.launcher.oreo.R;
import com.launcher.sidebar.BubbleTextView;

import app.sidebar.DialogActionListener;
import app.sidebar.SidebarConfigAdapter;
import app.sidebar.ToolsAdapter;
import permission.StoragePermission;

import java.util.ArrayList;
import java.util.Arrays;

/** The home screen; shows the sidebar's tools row and settings switches. */
public class Launcher extends AppCompatActivity {
    /**
     * Kept so onResume can refresh it. It is set in onCreate, which always runs before onResume.
     */
    private ToolsAdapter toolsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        // Positions 0 to 4 are fixed: music, camera, calculator, ringer, eye protection.
        ArrayList<BubbleTextView> tools = new ArrayList<>();
        tools.add(tool(R.string.tool_music, R.drawable.ic_tool_music));
        tools.add(tool(R.string.tool_camera, R.drawable.ic_tool_camera));
        tools.add(tool(R.string.tool_calculator, R.drawable.ic_tool_calculator));
        tools.add(tool(R.string.tool_ringer, R.drawable.ic_tool_ringer));
        tools.add(tool(R.string.eye_protect, R.drawable.ic_tool_eye));
        // The settings tool sits at position 5, the first after the fixed tools. Its tag Intent is
        // the target that ToolItemClickListener opens.
        BubbleTextView settings = tool(R.string.tool_settings, R.drawable.ic_tool_settings);
        settings.setTag(new Intent(Settings.ACTION_SETTINGS));
        tools.add(settings);
        toolsAdapter = new ToolsAdapter(this, tools);
        ((RecyclerView) findViewById(R.id.tools)).setAdapter(toolsAdapter);
        RecyclerView configs = findViewById(R.id.configs);
        // The adapter gets a resizable copy of the resource array, plus the RecyclerView itself.
        configs.setAdapter(new SidebarConfigAdapter(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.sidebar_configs))), configs));
        // Runtime permissions start at API 23. Below that, storage access is granted at install,
        // so no notice is needed.
        if (Build.VERSION.SDK_INT >= 23 && !StoragePermission.isGranted(this)) {
            new MaterialAlertDialogBuilder(this).setTitle(R.string.notice).setMessage(R.string.request_storage)
                    .setPositiveButton(R.string.got_it, new DialogActionListener(this, 1)).show();
        }
    }

    private BubbleTextView tool(int label, int icon) {
        BubbleTextView tool = new BubbleTextView(this);
        tool.setText(label);
        // The icon goes in the top slot (the order is left, top, right, bottom) at its intrinsic
        // size, so it sits above the label.
        tool.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        return tool;
    }

    @Override
    protected void onResume() {
        super.onResume();
        toolsAdapter.refresh();
    }
}
