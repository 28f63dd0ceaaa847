package com.launcher.sidebar.view;

import android.content.Context;
import android.view.WindowManager;

/** The filter for MIUI 8 below Android 7.1, which lets a toast window overlay other apps. */
public class LegacyFilterOverlayView extends FilterOverlayView {
    LegacyFilterOverlayView(Context context) {
        super(context);
    }

    public static LegacyFilterOverlayView create(Context context) {
        return shown instanceof LegacyFilterOverlayView ? (LegacyFilterOverlayView) shown : new LegacyFilterOverlayView(context);
    }

    @Override
    int windowType() {
        return WindowManager.LayoutParams.TYPE_TOAST;
    }
}
