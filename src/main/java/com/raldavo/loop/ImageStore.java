package com.raldavo.loop;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The image loader's file store: JPEG bytes of each loaded bitmap, kept by url in the
 * IconDatabaseHelper table.
 */
class ImageStore {

    private final Context context;

    ImageStore(Context context) {
        this.context = context;
    }

    /**
     * Each call asks the shared helper for its writable database.
     */
    SQLiteDatabase open() {
        return IconDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * A null bitmap stores nothing; an earlier row for the url is replaced.
     */
    synchronized void saveBitmap(SQLiteDatabase database, Bitmap bitmap, String url) {
        if (bitmap == null || url == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("iconbytearray", ImageLoader.toJpegBytes(bitmap));
        values.put("iconurl", url);
        // Delete then insert keeps one row per url. Because the method is synchronized, two saves
        // through this store cannot interleave between these two steps.
        database.delete("leaderboard_icon_table", "iconurl = ?", new String[]{url});
        database.insert("leaderboard_icon_table", null, values);
    }

    /**
     * Null when the url has no stored image.
     */
    synchronized Bitmap loadBitmap(SQLiteDatabase database, String url) {
        Cursor cursor = database.query("leaderboard_icon_table", new String[]{"iconbytearray"},
                "iconurl = ?", new String[]{url}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                byte[] data = cursor.getBlob(0);
                // Only the first matching row is read. decodeByteArray returns null for bytes it
                // cannot decode.
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
