/*
 * Reading screen that loads a whole text file from a stored path and shows it in one TextView with
 * the shared custom font. onCreate applies the light or night theme, reads "textpath" from the
 * "sdcard" preferences and passes it to convertCodeAndGetText. That method picks a charset from
 * the file's first bytes and returns the decoded text. onTouchEvent turns horizontal swipes into
 * ViewFlipper page changes.
 */
package com.example.yuanl.poem;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;

public class readview extends Activity{

    /**
     * Holds the X position of the last ACTION_DOWN, which the following ACTION_UP compares against
     * to get the swipe direction.
     */
    private float lastX;
    /**
     * t is written by convertCodeAndGetText and returned from it, so a failed read returns
     * whatever t held before, which is null the first time.
     */
    String t,text;
    private ViewFlipper viewFlipper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the same even/odd "qiehuan" theme rule as the quote screen, and must also run
        // before setContentView.
        SharedPreferences qiehuansp = getSharedPreferences("catalogue",MODE_PRIVATE);
        int qiehuancount = qiehuansp.getInt("qiehuan",0);
        System.out.println("撒发生飞洒发生发"+qiehuancount);
        if (qiehuancount % 2 == 0) {
            setTheme(R.style.Theme_Light);
        } else if (qiehuancount % 2 == 1) {
            setTheme(R.style.Theme_Night);
        }

        setContentView(R.layout.activity_readview);

        viewFlipper = this.findViewById(R.id.viewflipper);


        SharedPreferences storge = getSharedPreferences("sdcard", MODE_PRIVATE);
        String textpath=storge.getString("textpath",null);
        RandomAccessFile r = null;
        try {
            // The file is opened and closed straight away. If it cannot be opened, the error is
            // only logged here, and convertCodeAndGetText then throws while opening it again.
            r = new RandomAccessFile(textpath,"r");
            r.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        TextView textview=findViewById(R.id.readtext);
        Typeface typeface = FontCache.get("text.TTF",this);
        textview.setTypeface(typeface);

        String tochinese=null;
        // If the file cannot be opened, tochinese stays null and setText receives null.
        try {
            tochinese=convertCodeAndGetText(textpath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        textview.setText(tochinese);

    }


    /**
     * Reads the whole file into one string, with every line ending in "\n". The path must be
     * openable, because a FileNotFoundException from the first line propagates to the caller; read
     * errors after that are only logged.
     */
    public String convertCodeAndGetText(String str_filepath) throws FileNotFoundException {


        RandomAccessFile file = new RandomAccessFile(str_filepath, "r");
        try {
            java.io.InputStream fis = Channels.newInputStream(file.getChannel());
            BufferedInputStream in = new BufferedInputStream(fis);
            // mark lets reset() rewind after peeking, so the chosen reader decodes from the very
            // first byte of the file.
            in.mark(4);
            byte[] first3bytes = new byte[3];

            // If the file has fewer than three bytes, the unfilled entries stay 0. For example, an
            // empty file matches no branch and falls through to GBK.
            in.read(first3bytes);
            in.reset();
            java.io.BufferedReader reader;
            // Each branch tests the leading bytes and builds the reader with the charset named in
            // that branch. The two-byte tests only compare the first two entries.
            if (first3bytes[0] == (byte) 0xEF && first3bytes[1] == (byte) 0xBB
                    && first3bytes[2] == (byte) 0xBF) {// utf-8
                reader = new java.io.BufferedReader(new java.io.InputStreamReader(
                        in, "utf-8"));
            } else if (first3bytes[0] == (byte) 0xFF
                    && first3bytes[1] == (byte) 0xFE) {
                reader = new java.io.BufferedReader(new java.io.InputStreamReader(
                        in, "unicode"));
            } else if (first3bytes[0] == (byte) 0xFE
                    && first3bytes[1] == (byte) 0xFF) {
                reader = new java.io.BufferedReader(new java.io.InputStreamReader(
                        in, "utf-16be"));
            } else if (first3bytes[0] == (byte) 0xFF
                    && first3bytes[1] == (byte) 0xFF) {
                reader = new java.io.BufferedReader(new java.io.InputStreamReader(
                        in, "utf-16le"));
            } else {
                // Any file with no matching leading bytes is decoded as GBK.
                reader = new java.io.BufferedReader(new java.io.InputStreamReader(
                        in, "GBK"));
            }
            StringBuilder total = new StringBuilder();


            // readLine strips line terminators, so each line gets its "\n" back.
            for (String line; (line = reader.readLine()) != null;) {

                total.append(line).append('\n');

            }

            t = total.toString();
            System.out.println("tttttttt       "+t);
            reader.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return t;
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchevent) {
        switch(touchevent.getAction()) {
            // 手指按下屏幕
            case MotionEvent.ACTION_DOWN:
                lastX = touchevent.getX();
                break;
            // 手指离开屏幕
            case MotionEvent.ACTION_UP:
                float currentX = touchevent.getX();
                // 向右滑动
                if (lastX < currentX) {
                    // 设置ViewFliper的View切换效果
                    if(viewFlipper.getDisplayedChild()==0) break;
                    viewFlipper.setInAnimation(this,
                            R.anim.slide_in_from_left);
                    viewFlipper.setOutAnimation(this,
                            R.anim.slide_out_to_right);
                    // 显示下一个View
                    viewFlipper.showNext();
                }
                if (lastX > currentX) {
                    // Likewise, a leftward swipe while child 1 is showing exits without flipping.
                    if(viewFlipper.getDisplayedChild()==1) break;
                    viewFlipper.setInAnimation(this,
                            R.anim.slide_in_from_right);
                    viewFlipper.setOutAnimation(this,
                            R.anim.slide_out_to_left);
                    viewFlipper.showPrevious();
                }
                break;
        }
        return false;
    }

}
