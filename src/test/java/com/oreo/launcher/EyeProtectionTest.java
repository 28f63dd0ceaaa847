/*
 * Drives the eye-protection tool at position 4 of the launcher's tools row under Robolectric. Each
 * check reads three signs of the tool's state: the filter overlays in the window manager, the
 * stored flag, and the icon's colour filter. Tests cover taps with and without the overlay and
 * pop-up permissions, the notices and the settings screens their buttons open, and the long press
 * into EyeProtectionActivity. The static overlay field is cleared after each test because it
 * outlives the activity.
 */
package com.oreo.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.launcher.oreo.R;
import com.launcher.sidebar.EyeProtectionActivity;
import com.launcher.sidebar.view.FilterOverlayView;
import com.launcher.sidebar.view.LegacyFilterOverlayView;

import config.EyeProtectionState;
import config.ToolIconTint;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EyeProtectionTest {
    /**
     * GREEN is the filter the eye icon carries while protection is on, and WHITE the one it
     * carries after it is turned off.
     */
    private static final PorterDuffColorFilter GREEN = new PorterDuffColorFilter(Color.parseColor("#69DF4D"), PorterDuff.Mode.SRC_ATOP);
    private static final PorterDuffColorFilter WHITE = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void setUp() {
        // The controller is kept so a test can pause and resume the launcher.
        controller = LauncherTest.start(true);
        launcher = controller.get();
    }

    @After
    public void forgetOverlay() {
        // FilterOverlayView.shown is static. If a filter were left there by one test, the next
        // test's show() would return early and add no window.
        ReflectionHelpers.setStaticField(FilterOverlayView.class, "shown", null);
    }

    private List<View> overlays() {
        // Keeps only the filter overlays among the views added to the application's window
        // manager, so the list size is the number of filters on screen.
        ShadowWindowManagerImpl windowManager = Shadow.extract(launcher.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews().stream().filter(view -> view instanceof FilterOverlayView).collect(Collectors.toList());
    }

    private ImageView eyeIcon() {
        RecyclerView tools = launcher.findViewById(R.id.tools);
        // Position 4 is the eye-protection tool, and its icon's colour filter shows whether
        // protection is on.
        return tools.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.icon);
    }

    private static String latestDialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void pressLatestDialogButton() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posted, so its effects are in place for
        // the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setMiui(String version, int popupMode) {
        // Sets the device brand, the version property and the pop-up permission mode for this app,
        // which MiuiHelper reads through the system property and AppOpsManager.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        ShadowSystemProperties.override("ro.miui.ui.version.name", version);
        shadowOf((AppOpsManager) launcher.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), launcher.getPackageName(), popupMode);
    }

    @Test
    public void tapsTurnTheFilterOnAndOff() {
        // With overlay permission granted, the first tap adds one plain filter, tints the icon
        // green and stores on. The second tap removes the filter, tints the icon white and stores
        // off.
        ShadowSettings.setCanDrawOverlays(true);
        ToolsTest.tap(launcher, 4);
        assertEquals(1, overlays().size());
        assertEquals(FilterOverlayView.class, overlays().get(0).getClass());
        assertEquals(GREEN, eyeIcon().getColorFilter());
        assertTrue(EyeProtectionState.isOn(launcher));
        ToolsTest.tap(launcher, 4);
        assertTrue(overlays().isEmpty());
        assertEquals(WHITE, eyeIcon().getColorFilter());
        assertFalse(EyeProtectionState.isOn(launcher));
    }

    @Test
    public void miui8BelowAndroid71UsesTheLegacyToastWindow() {
        ShadowSettings.setCanDrawOverlays(true);
        setMiui("V8", AppOpsManager.MODE_ALLOWED);
        // The tap sees API 24, so version 8 below 7.1 takes LegacyFilterOverlayView with a
        // TYPE_TOAST window. The finally block sets SDK_INT back to 35 even if the tap throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        try {
            ToolsTest.tap(launcher, 4);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        View overlay = overlays().get(0);
        assertEquals(LegacyFilterOverlayView.class, overlay.getClass());
        assertEquals(WindowManager.LayoutParams.TYPE_TOAST, ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);
    }

    @Test
    public void withoutOverlayPermissionTheNoticeOpensItsScreenAndLetsTheNextTapToggle() {
        // Without overlay permission, a tap shows the draw-over-apps notice instead, leaves the
        // state off and adds no overlay.
        ToolsTest.tap(launcher, 4);
        assertEquals(launcher.getString(R.string.request_draw_over_app), latestDialogMessage());
        assertFalse(EyeProtectionState.isOn(launcher));
        assertTrue(overlays().isEmpty());
        pressLatestDialogButton();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The started Intent may come wrapped in a chooser, so it is unwrapped from EXTRA_INTENT
        // before checking that it opens this package's overlay-permission screen.
        Intent target = started.getAction().equals(Intent.ACTION_CHOOSER) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, target.getAction());
        assertEquals("package:" + launcher.getPackageName(), target.getDataString());
        // Once permission is granted, the next tap turns the filter on, which shows the notice did
        // not leave the tool stuck.
        ShadowSettings.setCanDrawOverlays(true);
        ToolsTest.tap(launcher, 4);
        assertTrue(EyeProtectionState.isOn(launcher));
        assertEquals(1, overlays().size());
    }

    @Test
    public void miui9WithoutPopupPermissionShowsTheMiuiNotice() {
        ShadowSettings.setCanDrawOverlays(true);
        // Here overlays are allowed but the pop-up op is ignored on version 9. The vendor notice
        // appears, and its button starts an activity carrying this package in extra_pkgname. After
        // the op is allowed, the next tap turns protection on.
        setMiui("V9", AppOpsManager.MODE_IGNORED);
        ToolsTest.tap(launcher, 4);
        assertEquals(launcher.getString(R.string.set_popup_window_perm_on_xiaomi_text), latestDialogMessage());
        assertFalse(EyeProtectionState.isOn(launcher));
        pressLatestDialogButton();
        assertEquals(launcher.getPackageName(), shadowOf(launcher).getNextStartedActivity().getStringExtra("extra_pkgname"));
        setMiui("V9", AppOpsManager.MODE_ALLOWED);
        ToolsTest.tap(launcher, 4);
        assertTrue(EyeProtectionState.isOn(launcher));
    }

    @Test
    public void longPressOpensEyeProtectionWhoseSwitchTurnsTheFilterOnAsTheResumedLauncherShows() {
        RecyclerView tools = launcher.findViewById(R.id.tools);
        // performLongClick returns true only when a long-click listener handled it, and that
        // listener starts EyeProtectionActivity.
        assertTrue(tools.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.container).performLongClick());
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(EyeProtectionActivity.class.getName(), intent.getComponent().getClassName());
        EyeProtectionActivity activity = Robolectric.buildActivity(EyeProtectionActivity.class, intent).setup().get();
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(EyeProtectionState.isOn(launcher));
        assertEquals(1, overlays().size());
        // Pausing and resuming runs onResume's refresh, and idling lets the rebound row show the
        // green tint.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GREEN, eyeIcon().getColorFilter());
    }

    @Test
    public void eyeRowReboundToAnotherToolDropsItsTintAndLongPress() {
        RecyclerView tools = launcher.findViewById(R.id.tools);
        RecyclerView.ViewHolder eye = tools.findViewHolderForAdapterPosition(4);
        // Rebinding the eye row's holder to position 5, the settings tool, must clear the colour
        // filter and long-click listener it had, because a reused holder keeps what an earlier
        // bind set on its views.
        tools.getAdapter().bindViewHolder(eye, 5);
        assertNull(((ImageView) eye.itemView.findViewById(R.id.icon)).getColorFilter());
        assertFalse(eye.itemView.findViewById(R.id.container).performLongClick());
        // The long press was not handled, so no activity was started.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void fixedToolIconsGetTheThemeTint() {
        int tint = ToolIconTint.getColor(launcher);
        RecyclerView tools = launcher.findViewById(R.id.tools);
        for (int position = 0; position < 6; position++) {
            ImageView icon = tools.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.icon);
            // Positions 0 to 4, the fixed tools, have the theme tint applied to their drawable
            // with SRC_ATOP. Position 5, settings, has no filter.
            PorterDuffColorFilter expected = position < 5 ? new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_ATOP) : null;
            assertEquals(expected, icon.getDrawable().getColorFilter());
        }
        // Before any tap, the eye tool's ImageView itself also carries the theme tint.
        assertEquals(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_ATOP), eyeIcon().getColorFilter());
    }
}
