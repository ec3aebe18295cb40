/*
 * Starts the launcher activity poem and checks, against Robolectric's main-looper clock, three
 * things: it shows a stored line, it opens the shelf and finishes exactly 800 ms after launch, and
 * the next launch shows the following line. The second test stores an odd qiehuan count and
 * expects all four screens to use the night theme.
 */
package com.example.yuanl.poem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts the app from its launcher and follows it to the shelf (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class PoemTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsNextLineEachLaunchThenOpensShelf() {
        // Taken before setup, so the deadline is measured from launch and not from when setup
        // returns.
        long start = SystemClock.uptimeMillis();
        poem first = Robolectric.buildActivity(poem.class).setup().get();
        assertEquals("陌上花开\n可缓缓归矣\n", ((TextView) first.findViewById(R.id.poemtext)).getText().toString());

        // The shown frame moves the clock on a little; the 800 ms count from the launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 799 - SystemClock.uptimeMillis()));
        // At 799 ms nothing has started and poem is not finishing, so the delay is not shorter
        // than 800 ms.
        assertNull(shadowOf(first).getNextStartedActivity());
        assertFalse(first.isFinishing());
        // One more millisecond reaches 800 ms, when both the start of the shelf and the finish
        // must have happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(catalogue.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());
        // The shelf is built from the exact intent poem sent.
        catalogue shelf = Robolectric.buildActivity(catalogue.class, next).setup().get();
        assertEquals("书架是空的", ((TextView) shelf.findViewById(R.id.cataloguetext)).getHint().toString());

        // A fresh launch in the same test shows the next line, so poem moves on between launches.
        poem second = Robolectric.buildActivity(poem.class).setup().get();
        assertEquals("余生请你指教", ((TextView) second.findViewById(R.id.poemtext)).getText().toString());
    }

    @Test
    public void oddQiehuanGivesNightThemeOnEveryScreen() throws Exception {
        // 3 is odd, so night is expected.
        RuntimeEnvironment.getApplication().getSharedPreferences("catalogue", Context.MODE_PRIVATE).edit().putInt("qiehuan", 3).commit();
        // readview reads the file named by textpath when it opens, so an existing empty file is
        // provided.
        RuntimeEnvironment.getApplication().getSharedPreferences("sdcard", Context.MODE_PRIVATE).edit()
                .putString("textpath", tmp.newFile().getAbsolutePath()).commit();

        assertEquals(R.style.Theme_Night, Robolectric.buildActivity(poem.class).setup().get().getThemeResId());
        assertEquals(R.style.Theme_Night, Robolectric.buildActivity(catalogue.class).setup().get().getThemeResId());
        assertEquals(R.style.Theme_Night, Robolectric.buildActivity(sdcard.class).setup().get().getThemeResId());
        assertEquals(R.style.Theme_Night, Robolectric.buildActivity(readview.class).setup().get().getThemeResId());
    }
}
