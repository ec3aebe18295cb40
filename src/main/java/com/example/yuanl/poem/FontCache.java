/*
 * Keeps one static map from asset path to loaded Typeface, shared by every caller in the process.
 */
package com.example.yuanl.poem;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads each typeface from the assets once and then serves it from the cache.
 */
public class FontCache {

    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    public static Typeface get(String name, Context context) {
        Typeface tf = fontCache.get(name);
        // The first request for a name loads it through the asset manager; later requests for the
        // same name return that cached object.
        if (tf == null) {
            tf = Typeface.createFromAsset(context.getAssets(), name);
            fontCache.put(name, tf);
        }
        return tf;
    }
}
