/*
 * Runs the helpers of ViewUtils.INSTANCE under Robolectric and checks their results directly:
 * analytics calls are read back from the log, JSON is parsed into models, and geometry and math
 * results are compared with worked numbers. The dispatch test builds its own continuation and
 * result fakes to watch which thread-context element is in force during and after a resume.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import com.example.search.model.HotWordInfo;

import dispatch.DispatchedContinuation;
import dispatch.ThreadContextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.Result;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import sites.SiteInfo;
import suspension.Continuation;
import vector.TranslationVector;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {
    private static final ViewUtils UTILS = ViewUtils.INSTANCE;

    @Test
    public void reportsEventsToAnalytics() {
        UTILS.reportEvent(RuntimeEnvironment.getApplication(), "opened");
        UTILS.reportEvent(null, "skipped");
        ViewUtils.reportEventWithType(RuntimeEnvironment.getApplication(), "tool", "calc");
        // The call with a null context leaves nothing in the log. reportEventWithType logs the
        // event name followed by its type in braces, read back under the "MobclickAgent" tag.
        assertEquals(Arrays.asList("opened", "tool {type=calc}"),
                ShadowLog.getLogsForTag("MobclickAgent").stream().map(item -> item.msg).collect(Collectors.toList()));
    }

    @Test
    public void parsesHotWordsAndSitesKeepingWhatWasReadBeforeAMissingKey() {
        // The second word has only a title, and one word comes back carrying all three fields of
        // the first entry.
        List<HotWordInfo> words = UTILS.parseHotWords("{\"hotword\":[{\"title\":\"a\",\"title_link\":\"http://a\",\"news_date\":\"d1\"},{\"title\":\"b\"}]}");
        assertEquals(1, words.size());
        assertEquals("a", words.get(0).getTitle());
        assertEquals("http://a", words.get(0).getTitleLink());
        assertEquals("d1", words.get(0).getNewsDate());
        // Three sites go in and two come back, facebook first. The escaped slashes in the URLs
        // read back as plain slashes.
        List<SiteInfo> sites = UTILS.parseSiteInfos("{\"facebook\":{\"icon\":\"f.png\",\"url\":\"https:\\/\\/fb\"},\"google\":{\"url\":\"https:\\/\\/g\"},\"yeahoo\":{\"url\":\"y\"}}");
        assertEquals(2, sites.size());
        assertEquals("facebook", sites.get(0).getName());
        assertEquals("f.png", sites.get(0).getIcon());
        assertEquals("https://fb", sites.get(0).getUrl());
        assertEquals("https://g", sites.get(1).getUrl());
    }

    @Test
    public void addSuppressedSkipsTheThrowableItself() {
        Exception cause = new Exception();
        Exception other = new Exception();
        // Throwable.addSuppressed throws IllegalArgumentException when a throwable is given
        // itself, so the helper skips that case and only other is recorded.
        UTILS.addSuppressed(cause, cause);
        UTILS.addSuppressed(cause, other);
        assertArrayEquals(new Throwable[]{other}, cause.getSuppressed());
    }

    @Test
    public void formatsLogLinesWithAmountOnlyWhenPositive() {
        // With an amount of 5 the line ends with the text, then 3, then 5. With an amount of 0 the
        // trailing number is dropped.
        assertTrue(UTILS.formatLogLine(0, "text", 5, 3).endsWith(")  text  3  5\n"));
        assertTrue(UTILS.formatLogLine(0, "text", 0, 3).endsWith(")  text  3\n"));
    }

    @Test
    public void namedSuperTypeMatchesInterfacesByPartAndClassesInFull() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // FrameLayout is a ViewManager through ViewGroup. An interface matches by its short name,
        // and any name in the list may match. A class needs its full name, so "ViewGroup" alone
        // fails.
        assertTrue(UTILS.isNamedSuperType(parent, "nothing", "ViewManager"));
        assertTrue(UTILS.isNamedSuperType(parent, "android.view.ViewGroup"));
        assertFalse(UTILS.isNamedSuperType(parent, "ViewGroup"));
    }

    @Test
    public void rectsAndVisibility() throws Exception {
        JSONObject screen = UTILS.getScreenRectJson();
        // The screen rect starts at x 0, so its right edge equals its width. A fresh view that is
        // not attached reports -1 as its visible percent.
        assertEquals(0, screen.getInt("x"));
        assertEquals(screen.getInt("right"), screen.getInt("width"));
        assertEquals(-1, UTILS.getVisiblePercent(new View(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void createsObjectsThroughTheFactory() {
        // Number is abstract, so ObjectFactory.obtain gives no entry for it, and createObject
        // throws NullPointerException. getInstance hands back one shared object.
        TranslationVector vector = UTILS.createVector2(1.5f, -2f);
        assertEquals(1.5f, vector.getX(), 0f);
        assertEquals(-2f, vector.getY(), 0f);
        assertThrows(NullPointerException.class, () -> UTILS.createObject(Number.class));
        assertSame(UTILS.getInstance(), UTILS.getInstance());
    }

    @Test
    public void dispatchResumePassesValueOrFailureAndPutsTheOldContextBack() {
        Object context = new Object();
        List<Object> seen = new ArrayList<>();
        // When resumed, this continuation records the result and then the element in force for
        // context at that moment, so each check sees what dispatchResume put in force during the
        // resume.
        Continuation<Object> plain = new Continuation<Object>() {
            @Override
            public Object getContext() {
                return context;
            }

            @Override
            public void resumeWith(Object result) {
                seen.add(result);
                seen.add(ThreadContextUtils.currentElement(context));
            }
        };
        // "old" is in force before any resume, so each case can check that it is back afterwards.
        ThreadContextUtils.updateContext(context, "old");
        IllegalStateException failure = new IllegalStateException();
        // Each state is tried as a plain value and as a failure. The failure reaches the
        // continuation wrapped in Result.Failure, and the value arrives unwrapped.
        for (Object state : new Object[]{"value", failure}) {
            CoroutineResult task = new CoroutineResult() {
                @Override
                public Object takeState() {
                    return state;
                }

                @Override
                public Throwable exceptionOf(Object taken) {
                    return taken instanceof Throwable ? (Throwable) taken : null;
                }

                @Override
                public Object valueOf(Object taken) {
                    return taken;
                }
            };
            // A plain delegate and an UndispatchedCoroutine wrapping it must both see "element"
            // during the resume and leave "old" in force afterwards.
            for (Continuation<Object> delegate : Arrays.asList(plain, new UndispatchedCoroutine<>(plain))) {
                seen.clear();
                UTILS.dispatchResume(task, new DispatchedContinuation<>(delegate, "element"), true);
                assertEquals("element", seen.get(1));
                assertEquals("old", ThreadContextUtils.currentElement(context));
                Object result = seen.get(0);
                assertEquals(state, result instanceof Result.Failure ? ((Result.Failure) result).exception : result);
            }
            seen.clear();
            // Resuming plain directly with false leaves "old" in force during the resume.
            UTILS.dispatchResume(task, plain, false);
            assertEquals("old", seen.get(1));
        }
    }

    @Test
    public void computesCenterCropRects() {
        // A 200 by 100 source cropped to a 1 by 1 aspect is centred at x 50 to 150 over the full
        // height. With true, a wide source is cut from its left edge (0 to 100), while a tall 100
        // by 200 source is still centred at y 50 to 150.
        assertEquals(new RectF(50, 0, 150, 100), UTILS.computeCenterCropRect(200, 100, 1, 1, false));
        assertEquals(new RectF(0, 0, 100, 100), UTILS.computeCenterCropRect(200, 100, 1, 1, true));
        assertEquals(new RectF(0, 50, 100, 150), UTILS.computeCenterCropRect(100, 200, 1, 1, true));
    }

    @Test
    public void powersOfTwoAndLuminance() {
        // A power of two is returned as is (16 gives 16), any other value rounds up (17 gives 32),
        // and 0 is rejected. Relative luminance runs from 0 for black to 1 for white.
        assertEquals(16, UTILS.nextPowerOfTwo(16));
        assertEquals(32, UTILS.nextPowerOfTwo(17));
        assertThrows(IllegalArgumentException.class, () -> UTILS.nextPowerOfTwo(0));
        assertEquals(0.0, UTILS.relativeLuminance(Color.BLACK), 1e-9);
        assertEquals(1.0, UTILS.relativeLuminance(Color.WHITE), 1e-9);
    }
}
