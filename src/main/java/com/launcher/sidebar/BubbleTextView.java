package com.launcher.sidebar;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import com.launcher.oreo.R;

/** A tool of the sidebar: its label, its icon as top compound drawable and, in its tag, its target. */
public class BubbleTextView extends TextView {
    public BubbleTextView(Context context) {
        super(context);
    }

    /** Starts the music player; throws ActivityNotFoundException when there is none. */
    public static void openMusic(Context context) {
        context.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC));
    }

    public static void openCalculator(Context context) {
        open(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
    }

    public static void openRinger(Context context) {
        open(context, new Intent(Settings.ACTION_SOUND_SETTINGS));
    }

    /** Starts intent, or shows the show_disable_open toast when nothing takes it. */
    public static void open(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.show_disable_open), Toast.LENGTH_SHORT).show();
        }
    }
}
