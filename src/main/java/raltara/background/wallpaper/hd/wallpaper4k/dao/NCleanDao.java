/*
 * Keeps a set of package names in a one-table SQLite database; a lazily created shared helper
 * opens it, and the static methods list, add or remove names.
 */
package raltara.background.wallpaper.hd.wallpaper4k.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import brivanor.system.wallpaper.ApplicationLike;
import raltara.background.wallpaper.hd.wallpaper4k.model.NCleanAppEntry;

/**
 * The apps checked for notification cleaning, one row a package.
 */
public class NCleanDao {
    private static final String TABLE = "nclean_app";
    private static Helper helper;

    /**
     * synchronized so concurrent first calls build only one helper; later calls reuse it.
     */
    private static synchronized SQLiteDatabase db() {
        if (helper == null) helper = new Helper(ApplicationLike.getInstance());
        return helper.getWritableDatabase();
    }

    public static List<NCleanAppEntry> selectList() {
        List<NCleanAppEntry> list = new ArrayList<>();
        // Reads only the package_name column, with no ordering requested.
        Cursor cursor = db().query(TABLE, new String[]{"package_name"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                NCleanAppEntry entry = new NCleanAppEntry();
                // Column 0 is package_name, the only column projected.
                entry.packageName = cursor.getString(0);
                list.add(entry);
            }
        } finally {
            // Closed in finally, so a failure while reading still frees the cursor.
            cursor.close();
        }
        return list;
    }

    public static void updateNCleanApp(NCleanAppEntry entry) {
        ContentValues values = new ContentValues();
        values.put("package_name", entry.packageName);
        // package_name is the primary key, so CONFLICT_REPLACE makes this an upsert: adding the
        // same package twice leaves one row.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void deleteNCleanApp(NCleanAppEntry entry) {
        // The name is bound as an argument; an absent package deletes nothing.
        db().delete(TABLE, "package_name = ?", new String[]{entry.packageName});
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "nclean.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The primary key keeps each package at most once.
            db.execSQL("CREATE TABLE " + TABLE + " (package_name TEXT PRIMARY KEY)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
