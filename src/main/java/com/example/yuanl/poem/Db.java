/*
 * Opens the SQLite file "db" at version 1 and builds the user table only when that file is first
 * created.
 */
package com.example.yuanl.poem;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the "user" table whose "poem" column keeps the lines shown by the start-up screen.
 */
public class Db extends SQLiteOpenHelper {

    public Db(Context context) {
        super(context, "db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user(_id INTEGER PRIMARY KEY AUTOINCREMENT, poem TEXT)");
    }

    /**
     * Empty, so raising the version number keeps the old table and rows exactly as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
