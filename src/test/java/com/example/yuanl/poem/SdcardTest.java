/*
 * Exercises the file browser sdcard from a root folder stored in its preferences. The tests cover
 * listing entries, adding a text through the confirm dialog and entering a subfolder. They also
 * cover an unreadable folder, the no button and a missing root. The browser moves to a folder by
 * saving it as root and starting a new sdcard, so each test opens it the same way, by committing
 * root and building a fresh activity.
 */
package com.example.yuanl.poem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SdcardTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sdcard", Context.MODE_PRIVATE);
    }

    private sdcard open(File root) {
        // Committed before setup, since the browser reads root when it is created.
        prefs().edit().putString("root", root.getAbsolutePath()).commit();
        return Robolectric.buildActivity(sdcard.class).setup().get();
    }

    private static void click(sdcard browser, String row) {
        ListView list = browser.findViewById(R.id.sdlist);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows match only by their exact item text, so folder rows must include their "文件夹   "
            // prefix.
            if (row.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        // Failing here makes a missing row an error instead of a silent pass.
        throw new AssertionError("no row " + row);
    }

    @Test
    public void listsFolderAddsTextAndEntersFolder() throws Exception {
        // A name with spaces, brackets, + and $ checks that such characters reach the header row
        // and the saved path unchanged.
        File root = tmp.newFolder("诗 [1]+$");
        File folder = new File(root, "诗集");
        assertTrue(folder.mkdir());
        assertTrue(new File(root, "春风.txt").createNewFile());
        assertTrue(new File(root, "笔记.md").createNewFile());
        sdcard browser = open(root);

        ListView list = browser.findViewById(R.id.sdlist);
        // Three rows: the path header, the subfolder and the .txt file; 笔记.md is not listed.
        assertEquals(3, list.getCount());
        assertEquals("路径:" + root.getAbsolutePath(), list.getItemAtPosition(0));

        click(browser, "春风.txt");
        // Yes saves the path, the name without ".txt" and addtext 1, then finishes with RESULT_OK
        // for the shelf.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(new File(root, "春风.txt").getAbsolutePath(), prefs().getString("textpath", null));
        assertEquals("春风", prefs().getString("textname", null));
        assertEquals(1, prefs().getInt("addtext", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        assertTrue(browser.isFinishing());

        sdcard again = open(root);
        click(again, "文件夹   诗集");
        // The folder switch does not happen at once; idling the main looper 250 ms lets it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(folder.getAbsolutePath(), prefs().getString("root", null));
        assertEquals(sdcard.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void unreadableFolderToastsAndNoClosesDialog() throws Exception {
        File locked = tmp.newFolder("锁");
        assertTrue(locked.setReadable(false, false));
        tmp.newFile("春风.txt");
        sdcard browser = open(tmp.getRoot());

        click(browser, "文件夹   锁");
        // The same 250 ms wait, so the toast check does not come before the attempted switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals("需要root才能打开", ShadowToast.getTextOfLatestToast());
        // root stays at the current folder and no new browser starts when the folder cannot be
        // read.
        assertEquals(tmp.getRoot().getAbsolutePath(), prefs().getString("root", null));
        assertNull(shadowOf(browser).getNextStartedActivity());

        click(browser, "春风.txt");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no).performClick();
        // No only closes the dialog: addtext stays 0 and the browser keeps running.
        assertFalse(dialog.isShowing());
        assertEquals(0, prefs().getInt("addtext", 0));
        assertFalse(browser.isFinishing());

        sdcard gone = open(new File(tmp.getRoot(), "不在"));
        // A root that does not exist still lists one row, the path header.
        assertEquals(1, ((ListView) gone.findViewById(R.id.sdlist)).getCount());
    }
}
