/*
 * Stores and lists downloaded themes in a SQLite file, themes.db, through one lazily built
 * greenDAO session shared by the static methods. The first call opens the database with the
 * ApplicationLike instance, and a new file gets the theme table on creation.
 */
package brivanor.system.theme.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.database.StandardDatabase;

import java.util.List;

import brivanor.system.theme.ThemeInfo;
import brivanor.system.wallpaper.ApplicationLike;

/**
 * Keeps the downloaded themes in the local database.
 */
public class ThemeLocalizer {
    private static DaoSession session;

    /**
     * Synchronized so that two threads making the first call cannot each open a database and build
     * a session; later calls reuse the stored session.
     */
    private static synchronized ThemeObjectDao dao() {
        if (session == null) {
            SQLiteDatabase db = new Helper(ApplicationLike.getInstance()).getWritableDatabase();
            session = new DaoSession(new StandardDatabase(db));
        }
        return session.getThemeObjectDao();
    }

    /** Stores the theme, replacing an earlier copy of it. */
    public static void localizeThemeObject(ThemeInfo theme) {
        dao().insertOrReplace(theme);
    }

    public static List<ThemeInfo> getLocalizedThemeList() {
        return dao().loadAll();
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "themes.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The true flag makes greenDAO create the table only if it does not already exist.
            ThemeObjectDao.createTable(new StandardDatabase(db), true);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
