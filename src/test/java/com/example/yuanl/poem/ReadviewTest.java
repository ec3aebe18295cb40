/*
 * Tests readview by writing bytes to a read-only temporary file, pointing the "sdcard" textpath
 * preference at it, and starting the activity. One test expects a newline after every line and
 * expects horizontal swipes to move the ViewFlipper forward and back. The other test expects the
 * text decoded from several leading-byte markers.
 */
package com.example.yuanl.poem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ReadviewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * marker and text are joined unchanged, so the file starts with exactly the marker bytes.
     */
    private readview open(byte[] marker, byte[] text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(marker);
        bytes.write(text);
        File file = tmp.newFile();
        Files.write(file.toPath(), bytes.toByteArray());
        // Asserted because setReadOnly reports failure only through its return value.
        assertTrue(file.setReadOnly());
        RuntimeEnvironment.getApplication().getSharedPreferences("sdcard", Context.MODE_PRIVATE).edit()
                .putString("textpath", file.getAbsolutePath()).commit();
        return Robolectric.buildActivity(readview.class).setup().get();
    }

    private static String text(readview reader) {
        return ((TextView) reader.findViewById(R.id.readtext)).getText().toString();
    }

    /**
     * Only DOWN and UP are sent, both at y 100, so the x values alone set the direction: 300 to
     * 100 moves leftward.
     */
    private static void swipe(readview reader, float from, float to) {
        reader.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 100, 0));
        reader.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 100, 0));
    }

    @Test
    public void showsGbkTextLineByLineAndSwipesBetweenPages() throws Exception {
        readview reader = open(new byte[0], "春风十里\n不如你".getBytes("GBK"));
        // Every line gets a trailing newline, including the last one, which had none in the file.
        assertEquals("春风十里\n不如你\n", text(reader));

        ViewFlipper flipper = reader.findViewById(R.id.viewflipper);
        // A right-to-left swipe moves to child 1, and a left-to-right swipe then returns to child
        // 0.
        swipe(reader, 300, 100);
        assertEquals(1, flipper.getDisplayedChild());
        swipe(reader, 100, 300);
        assertEquals(0, flipper.getDisplayedChild());
    }

    @Test
    public void decodesByLeadingBytes() throws Exception {
        // The marker is decoded with the text; only "unicode" drops it.
        assertEquals("\uFEFF春风\n", text(open(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}, "春风".getBytes("UTF-8"))));
        assertEquals("春风\n", text(open(new byte[] {(byte) 0xFF, (byte) 0xFE}, "春风".getBytes("UTF-16LE"))));
        assertEquals("\uFEFF春风\n", text(open(new byte[] {(byte) 0xFE, (byte) 0xFF}, "春风".getBytes("UTF-16BE"))));
        assertEquals("\uFFFF春风\n", text(open(new byte[] {(byte) 0xFF, (byte) 0xFF}, "春风".getBytes("UTF-16LE"))));
    }
}
