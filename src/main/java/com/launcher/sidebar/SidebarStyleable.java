package com.launcher.sidebar;

import com.launcher.oreo.R;

/** Attribute arrays the sidebar reads from its theme. */
public final class SidebarStyleable {
    public static final int[] dialogTheme = {R.attr.materialAlertDialogTheme};

    private SidebarStyleable() {
    }
}
