/*
 * Taps each sidebar tool row in the Launcher and checks which activity intent was started, which
 * toast appeared and which analytics events were logged. The analytics class writes each event id,
 * or the id, a space and the map's text, to the log. events reads those lines back in order. setUp
 * reuses LauncherTest.start with storage granted, so no permission dialog gets in the way.
 */
package com.oreo.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.launcher.oreo.R;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private Launcher launcher;

    @Before
    public void setUp() {
        launcher = LauncherTest.start(true).get();
    }

    /**
     * The click goes to the row's container view. The looper is then drained, so toasts and
     * started activities are recorded before any assertion.
     */
    static void tap(Launcher launcher, int position) {
        RecyclerView tools = launcher.findViewById(R.id.tools);
        tools.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For example, a map event reads "new_click_sidebar_tools_bar_para {type=music}".
     */
    static List<String> events() {
        return ShadowLog.getLogsForTag("MobclickAgent").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call returns the intent from
     * this tap, or null if the tap started nothing.
     */
    private Intent tapAndGetStarted(int position) {
        tap(launcher, position);
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void eachToolOpensItsTargetAndReportsItsEvents() {
        // Music and calculator open through selector intents with app categories. Camera and both
        // settings screens open by action. Position 4 is not tapped.
        assertTrue(tapAndGetStarted(0).getSelector().hasCategory(Intent.CATEGORY_APP_MUSIC));
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", tapAndGetStarted(1).getAction());
        assertTrue(tapAndGetStarted(2).getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        assertEquals(Settings.ACTION_SOUND_SETTINGS, tapAndGetStarted(3).getAction());
        assertEquals(Settings.ACTION_SETTINGS, tapAndGetStarted(5).getAction());
        // Every tap logs "sidebar_click_tools". Music, camera, calculator and sound settings
        // (logged as "ring") add a typed event, while Settings adds none, giving nine entries.
        String typed = "new_click_sidebar_tools_bar_para {type=";
        assertEquals(Arrays.asList("sidebar_click_tools", typed + "music}", "sidebar_click_tools", typed + "camera}",
                "sidebar_click_tools", typed + "calc}", "sidebar_click_tools", typed + "ring}", "sidebar_click_tools"), events());
    }

    @Test
    public void toolsWithNothingToOpenToastOrSkipTheirEvent() {
        // With activity checking on, starting an intent that nothing resolves fails rather than
        // being queued.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Robolectric resolves a selector intent by its outer MAIN/LAUNCHER part, which the Launcher takes.
        shadowOf(launcher.getPackageManager()).removeActivity(new ComponentName(launcher, Launcher.class));
        String typed = "new_click_sidebar_tools_bar_para {type=";
        // With nothing to open, music shows no toast and logs only the plain event.
        tap(launcher, 0);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(Arrays.asList("sidebar_click_tools"), events());
        // Camera, calculator and Settings each show the show_disable_open toast. The reset makes
        // each check see only that tap's toast.
        for (int position : new int[]{1, 2, 5}) {
            ShadowToast.reset();
            tap(launcher, position);
            assertEquals(launcher.getString(R.string.show_disable_open), ShadowToast.getTextOfLatestToast());
        }
        // Camera and calculator still log their typed events even though they open nothing.
        assertEquals(Arrays.asList("sidebar_click_tools", "sidebar_click_tools", typed + "camera}",
                "sidebar_click_tools", typed + "calc}", "sidebar_click_tools"), events());
    }
}
