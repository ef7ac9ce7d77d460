/*
 * Opens the SQLite file "loop_image.db" at schema version 1, holding one table of icon bytes keyed
 * by an integer id with the icon url beside them. getInstance hands out one shared helper, built
 * from the first context passed to it.
 */
package com.raldavo.loop;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IconDatabaseHelper extends SQLiteOpenHelper {
    private static IconDatabaseHelper instance = null;

    public IconDatabaseHelper(Context context) {
        super(context, "loop_image.db", null, 1);
    }

    public static synchronized IconDatabaseHelper getInstance(Context context) {
        if (instance == null)
            instance = new IconDatabaseHelper(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL( "CREATE TABLE leaderboard_icon_table(_id INTEGER PRIMARY KEY,iconbytearray BLOB,iconurl TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Raising the version drops every stored icon before the table is rebuilt.
        database.execSQL("DROP TABLE IF EXISTS leaderboard_icon_table");
        onCreate(database);
    }
}
