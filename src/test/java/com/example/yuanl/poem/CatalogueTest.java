/*
 * Drives the shelf through its whole cycle in one test: a tap on the empty shelf, starting the
 * browser for a result, and the name refresh on RESULT_OK. It then opens the reader and switches
 * the theme. Preferences are written directly in the form sdcard stores them, so no browser
 * activity or real file is involved.
 */
package com.example.yuanl.poem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Test
    public void opensBrowserThenReaderAndSwitchesTheme() {
        ActivityController<catalogue> controller = Robolectric.buildActivity(catalogue.class).setup();
        catalogue shelf = controller.get();
        TextView text = shelf.findViewById(R.id.cataloguetext);

        // Nothing added yet: tapping the empty shelf opens nothing.
        text.performClick();
        // Returns null because nothing was started: addtext is still 0.
        assertNull(shadowOf(shelf).getNextStartedActivity());

        shelf.findViewById(R.id.add).performClick();
        ShadowActivity.IntentForResult browser = shadowOf(shelf).getNextStartedActivityForResult();
        assertEquals(sdcard.class.getName(), browser.intent.getComponent().getClassName());

        // What sdcard stores on yes, then its RESULT_OK.
        RuntimeEnvironment.getApplication().getSharedPreferences("sdcard", Context.MODE_PRIVATE).edit()
                .putString("textpath", "/tmp/春风.txt").putString("textname", "春风").putInt("addtext", 1).commit();
        // Robolectric finds the pending request by the intent that started the browser, so that
        // same intent is passed back.
        shadowOf(shelf).receiveResult(browser.intent, Activity.RESULT_OK, new Intent());
        assertEquals("春风", text.getText().toString());

        text.performClick();
        assertEquals(readview.class.getName(), shadowOf(shelf).getNextStartedActivity().getComponent().getClassName());

        shelf.findViewById(R.id.qiehuan).performClick();
        // Read through the application context; the counter went from 0 to 1.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("catalogue", Context.MODE_PRIVATE).getInt("qiehuan", 0));
        // Runs the main-looper work queued by the click, so the recreation has finished before the
        // theme is checked.
        ShadowLooper.idleMainLooper();
        // A count of 1 is odd, so the recreated shelf picked the night theme.
        assertEquals(R.style.Theme_Night, controller.get().getThemeResId());
    }
}
