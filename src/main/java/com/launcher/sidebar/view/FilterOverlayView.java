/*
 * A single full-screen overlay is tracked in the static shown field. create reuses the shown
 * instance, show adds this view to the window manager and records it, and hide removes it only if
 * it is the recorded one. A subclass changes only the window type.
 */
package com.launcher.sidebar.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * The eye-protection filter: a screen-wide, translucent, warm-coloured overlay that takes no
 * touches. At most one is shown at a time; create() hands back the one shown.
 */
public class FilterOverlayView extends View {
    /**
     * The view currently added to the window manager, or null. LegacyFilterOverlayView also reads
     * it and reuses it only when it is of its own type.
     */
    static FilterOverlayView shown;

    FilterOverlayView(Context context) {
        // The view is built on the application context, so it does not hold on to the activity
        // that called create.
        super(context.getApplicationContext());
        setBackgroundColor(0x40FF9800);
    }

    public static FilterOverlayView create(Context context) {
        return shown != null ? shown : new FilterOverlayView(context);
    }

    int windowType() {
        // From API 26 on, apps must use TYPE_APPLICATION_OVERLAY to draw over other apps; older
        // versions use TYPE_PHONE.
        return Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    private WindowManager windowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public void show() {
        // Returns when any overlay is already shown, even a different instance, so repeated calls
        // never add a second window.
        if (shown != null) {
            return;
        }
        windowManager().addView(this, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, windowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT));
        shown = this;
    }

    public void hide() {
        // A view that was never shown, or that has been replaced, does nothing here, so removeView
        // is only called on the attached view.
        if (shown == this) {
            windowManager().removeView(this);
            shown = null;
        }
    }
}
