/*
 * Runs the shelf screen. Before inflating the layout it picks a theme from a counter in its own
 * preferences, then shows the text name that sdcard saved in the "sdcard" preferences. The add
 * button starts sdcard for a result, and any RESULT_OK reply rereads that name. The theme button
 * stores the counter plus one and recreates the activity, so onCreate runs again with the new
 * count.
 */
package com.example.yuanl.poem;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The shelf: shows the text last chosen in sdcard, opens it in readview, opens sdcard to add a
 * text, and switches between the day and night themes.
 */
public class catalogue extends Activity {

    TextView cataloguetext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // "qiehuan" lives in this activity's own preferences, the "catalogue" file that the other
        // screens read. Same parity rule for the theme, before setContentView.
        SharedPreferences qiehuansp = getPreferences(MODE_PRIVATE);
        // Final so the click listener can read it. It holds the count from this creation, which
        // recreate() refreshes: 3 read here makes the button write 4.
        final int qiehuancount = qiehuansp.getInt("qiehuan", 0);
        if (qiehuancount % 2 == 0) {
            setTheme(R.style.Theme_Light);
        } else if (qiehuancount % 2 == 1) {
            setTheme(R.style.Theme_Night);
        }

        setContentView(R.layout.activity_catalogue);

        cataloguetext = findViewById(R.id.cataloguetext);
        Typeface typeface = FontCache.get("text.TTF", this);
        cataloguetext.setTypeface(typeface);
        showtext();

        // readview needs "textpath", which sdcard stores only once a text has been added.
        cataloguetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences storge = getSharedPreferences("sdcard", MODE_PRIVATE);
                if (storge.getInt("addtext", 0) > 0) {
                    startActivity(new Intent(catalogue.this, readview.class));
                }
            }
        });

        Button add = findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is never checked in onActivityResult; any RESULT_OK reply
                // refreshes the name.
                startActivityForResult(new Intent(catalogue.this, sdcard.class), 1);
            }
        });

        Button qiehuan = findViewById(R.id.qiehuan);
        qiehuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
                editor.putInt("qiehuan", qiehuancount + 1);
                // commit writes synchronously, so the new count is stored before recreate() makes
                // onCreate read it again.
                editor.commit();
                recreate();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) showtext();
    }

    private void showtext() {
        SharedPreferences storge = getSharedPreferences("sdcard", MODE_PRIVATE);
        // Defaults to an empty string before anything is added, so the TextView shows its hint
        // instead.
        cataloguetext.setText(storge.getString("textname", ""));
    }
}
