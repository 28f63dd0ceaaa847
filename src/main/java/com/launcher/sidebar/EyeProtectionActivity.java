/*
 * Shows a single switch as the whole content view, checked from the stored eye-protection state.
 * Flipping it stores the new state first, then shows or hides the screen filter. Because
 * FilterOverlayView.create returns the filter already on screen, turning the switch off removes
 * that filter rather than a new, unattached view.
 */
package com.launcher.sidebar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.launcher.oreo.R;
import com.launcher.sidebar.view.FilterOverlayView;

import config.EyeProtectionState;

/** Eye protection: a switch that turns the screen filter on and off. */
public class EyeProtectionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwitchCompat filterSwitch = new SwitchCompat(this);
        filterSwitch.setText(R.string.eye_protect);
        filterSwitch.setChecked(EyeProtectionState.isOn(this));
        filterSwitch.setOnCheckedChangeListener((button, on) -> {
            EyeProtectionState.setOn(this, on);
            if (on) {
                FilterOverlayView.create(this).show();
            } else {
                FilterOverlayView.create(this).hide();
            }
        });
        setContentView(filterSwitch);
    }
}
