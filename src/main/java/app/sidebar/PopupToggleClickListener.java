/*
 * Toggles eye protection when its tool is tapped. Each tap rebuilds the adapter's overlay view,
 * choosing the legacy implementation for the brand, system version and release combination tested
 * first. It then checks permissions: on the checked brand without popup permission, or where an
 * overlay check is required and overlay permission is missing, it clears the adapter's canToggle
 * flag and shows an explanatory dialog. While canToggle stays set, it flips the stored on state,
 * recolours the holder's icon and shows or hides the overlay.
 */
package app.sidebar;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.launcher.oreo.R;
import com.launcher.sidebar.SidebarStyleable;
import com.launcher.sidebar.view.FilterOverlayView;
import com.launcher.sidebar.view.LegacyFilterOverlayView;
import com.umeng.analytics.MobclickAgent;

import config.EyeProtectionState;
import config.MiuiHelper;
import holder.ToolViewHolder;
import permission.OverlayPermission;

final class PopupToggleClickListener implements View.OnClickListener {
    final ToolViewHolder holder;
    final ToolsAdapter adapter;

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(adapter.context, "sidebar_click_tools");
        // MIUI 8 below Android 7.1 needs the legacy overlay implementation
        if (TextUtils.equals("Xiaomi", Build.BRAND) && MiuiHelper.getMiuiVersion() == 8 && Build.VERSION.SDK_INT < 25) {
            // Exactly one of legacyOverlayView and overlayView is non-null, and useLegacyOverlay
            // says which; hideOverlay and the show calls below depend on this.
            adapter.legacyOverlayView = LegacyFilterOverlayView.create(adapter.context);
            adapter.overlayView = null;
            adapter.useLegacyOverlay = true;
        } else {
            adapter.overlayView = FilterOverlayView.create(adapter.context);
            adapter.legacyOverlayView = null;
            adapter.useLegacyOverlay = false;
        }
        // True only for the checked brand when its system version is above 8 or the overlay check
        // flag is set, and popup permission is absent; this path takes priority over the
        // overlay-permission branch below.
        boolean needsMiuiPopupPermission = TextUtils.equals("Xiaomi", Build.BRAND) && (MiuiHelper.getMiuiVersion() > 8 || MiuiHelper.requiresOverlayCheck) && !MiuiHelper.hasPopupPermission(adapter.context);
        int[] dialogThemeAttrs = SidebarStyleable.dialogTheme;
        int defaultDialogTheme = R.style.Theme_MaterialComponents_DayNight_Dialog_Alert;
        if (needsMiuiPopupPermission) {
            adapter.canToggle = false;
            // A one-element array gives the button listener and the dismiss listener a single
            // shared mutable flag, which a plain local boolean passed to two objects could not
            // provide.
            boolean[] buttonPressed = {false};
            TypedArray obtainStyledAttributes = adapter.context.getTheme().obtainStyledAttributes(dialogThemeAttrs);
            // Reads the dialog style from the first requested theme attribute; -1 means the theme
            // sets none, so the Material day-night alert theme is used instead.
            int resourceId = obtainStyledAttributes.getResourceId(obtainStyledAttributes.getIndex(0), -1);
            if (resourceId == -1) {
                resourceId = defaultDialogTheme;
            }
            // The TypedArray must be recycled once read; the second branch repeats the same theme
            // resolution.
            obtainStyledAttributes.recycle();
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(adapter.context, resourceId);
            materialAlertDialogBuilder.setTitle(R.string.notice).setMessage(R.string.set_popup_window_perm_on_xiaomi_text);
            materialAlertDialogBuilder.setPositiveButton(R.string.got_it, new PopupPermissionClickListener(adapter, buttonPressed));
            Drawable background = materialAlertDialogBuilder.getBackground();
            if (background instanceof MaterialShapeDrawable) {
                ((MaterialShapeDrawable) background).setCornerSize(adapter.context.getResources().getDimension(R.dimen.card_radius_bg));
            }
            materialAlertDialogBuilder.setOnDismissListener(new PopupPermissionDismissListener(adapter, buttonPressed));
            materialAlertDialogBuilder.show();
        } else if (MiuiHelper.requiresOverlayCheck && !OverlayPermission.isGranted(adapter.context)) {
            // canToggle lives on the adapter and outlives this tap, so after a dialog branch
            // clears it, later taps skip the toggle until a listener such as DialogActionListener
            // sets it back.
            adapter.canToggle = false;

            TypedArray obtainStyledAttributes2 = adapter.context.getTheme().obtainStyledAttributes(dialogThemeAttrs);
            int resourceId2 = obtainStyledAttributes2.getResourceId(obtainStyledAttributes2.getIndex(0), -1);
            if (resourceId2 == -1) {
                resourceId2 = defaultDialogTheme;
            }
            obtainStyledAttributes2.recycle();
            MaterialAlertDialogBuilder materialAlertDialogBuilder2 = new MaterialAlertDialogBuilder(adapter.context, resourceId2);
            materialAlertDialogBuilder2.setTitle(R.string.notice).setMessage(R.string.request_draw_over_app);
            materialAlertDialogBuilder2.setPositiveButton(R.string.got_it, new DialogActionListener(adapter, 0));
            Drawable background2 = materialAlertDialogBuilder2.getBackground();
            if (background2 instanceof MaterialShapeDrawable) {
                ((MaterialShapeDrawable) background2).setCornerSize(adapter.context.getResources().getDimension(R.dimen.card_radius_bg));
            }
            materialAlertDialogBuilder2.show();
        }
        // On a tap that showed a dialog, canToggle was just cleared, so no toggle happens; showing
        // the dialog does not block this method.
        if (adapter.canToggle) {
            if (EyeProtectionState.isOn(adapter.context)) {
                // Turning off makes the icon white. The green used when turning on matches the
                // colour ToolsAdapter shows for the on state.
                holder.icon.setColorFilter(Color.WHITE);
                EyeProtectionState.setOn(adapter.context, false);
                // hideOverlay picks the view by useLegacyOverlay, which was set at the top of this
                // tap.
                ToolsAdapter.hideOverlay(adapter);
                return;
            }
            holder.icon.setColorFilter(Color.parseColor("#69DF4D"));
            EyeProtectionState.setOn(adapter.context, true);
            if (adapter.useLegacyOverlay) {
                adapter.legacyOverlayView.show();
            } else {
                adapter.overlayView.show();
            }
        }
    }

    PopupToggleClickListener(ToolsAdapter toolsAdapter, ToolViewHolder holder) {
        this.adapter = toolsAdapter;
        this.holder = holder;
    }
}
