/*
 * Maps ThemeInfo objects to the THEME_OBJECT SQLite table for greenDAO, keyed by the themeId
 * string. Properties fixes each field's column index and name, and createTable and dropTable build
 * and remove the table. bindValues writes an entity into a statement by 1-based position, and the
 * readEntity methods read it back from a cursor by 0-based offset. Both directions keep the same
 * nine-column order, from THEME_ID at 0 to PORTRAIT at 8, so bind position n matches cursor offset
 * n-1.
 */
package brivanor.system.theme.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import brivanor.system.theme.ThemeInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "THEME_OBJECT".
*/
public class ThemeObjectDao extends AbstractDao<ThemeInfo, String> {

    public static final String TABLENAME = "THEME_OBJECT";

    /**
     * Properties of entity ThemeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 must match the CREATE TABLE column order and the readEntity offsets.
         * Only themeId passes true, marking it as the primary key.
         */
        public final static Property themeIdProperty = new Property(0, String.class, "themeId", true, "THEME_ID");
        public final static Property categoryProperty = new Property(1, String.class, "category", false, "CATEGORY");
        public final static Property subtypeProperty = new Property(2, int.class, "subtype", false, "SUBTYPE");
        /**
         * Boolean properties are stored as INTEGER columns holding 0 or 1.
         */
        public final static Property isRemoteProperty = new Property(3, boolean.class, "isRemote", false, "IS_REMOTE");
        public final static Property snapshotResIdProperty = new Property(4, int.class, "snapshotResId", false, "SNAPSHOT_RES_ID");
        public final static Property snapShotRemoteAddressProperty = new Property(5, String.class, "snapShotRemoteAddress", false, "SNAP_SHOT_REMOTE_ADDRESS");
        public final static Property localResIdProperty = new Property(6, int.class, "localResId", false, "LOCAL_RES_ID");
        public final static Property remoteResAddressProperty = new Property(7, String.class, "remoteResAddress", false, "REMOTE_RES_ADDRESS");
        public final static Property portraitProperty = new Property(8, boolean.class, "portrait", false, "PORTRAIT");
    }


    public ThemeObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing; with false,
        // SQLite raises an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns, while the non-key String columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"THEME_OBJECT\" (" +
                "\"THEME_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: themeId
                "\"CATEGORY\" TEXT," + // 1: category
                "\"SUBTYPE\" INTEGER NOT NULL ," + // 2: subtype
                "\"IS_REMOTE\" INTEGER NOT NULL ," + // 3: isRemote
                "\"SNAPSHOT_RES_ID\" INTEGER NOT NULL ," + // 4: snapshotResId
                "\"SNAP_SHOT_REMOTE_ADDRESS\" TEXT," + // 5: snapShotRemoteAddress
                "\"LOCAL_RES_ID\" INTEGER NOT NULL ," + // 6: localResId
                "\"REMOTE_RES_ADDRESS\" TEXT," + // 7: remoteResAddress
                "\"PORTRAIT\" INTEGER NOT NULL );"); // 8: portrait
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises a SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THEME_OBJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ThemeInfo entity) {
        // Null strings are skipped rather than bound, so bindings are cleared first. Otherwise a
        // reused statement would keep the previous entity's value, whereas a cleared slot binds as
        // NULL.
        stmt.clearBindings();
 
        String themeId = entity.getThemeId();
        // A null themeId leaves slot 1 NULL, which the PRIMARY KEY NOT NULL column rejects.
        if (themeId != null) {
            stmt.bindString(1, themeId);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }
        stmt.bindLong(3, entity.getSubtype());
        // Booleans are bound as 1L or 0L, and readEntity turns them back with getShort(...) != 0.
        stmt.bindLong(4, entity.getIsRemote() ? 1L: 0L);
        stmt.bindLong(5, entity.getSnapshotResId());
 
        String snapShotRemoteAddress = entity.getSnapShotRemoteAddress();
        if (snapShotRemoteAddress != null) {
            stmt.bindString(6, snapShotRemoteAddress);
        }
        stmt.bindLong(7, entity.getLocalResId());
 
        String remoteResAddress = entity.getRemoteResAddress();
        if (remoteResAddress != null) {
            stmt.bindString(8, remoteResAddress);
        }
        stmt.bindLong(9, entity.getPortrait() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement version, but for the Android SQLiteStatement; any
     * column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ThemeInfo entity) {
        stmt.clearBindings();
 
        String themeId = entity.getThemeId();
        if (themeId != null) {
            stmt.bindString(1, themeId);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }
        stmt.bindLong(3, entity.getSubtype());
        stmt.bindLong(4, entity.getIsRemote() ? 1L: 0L);
        stmt.bindLong(5, entity.getSnapshotResId());
 
        String snapShotRemoteAddress = entity.getSnapShotRemoteAddress();
        if (snapShotRemoteAddress != null) {
            stmt.bindString(6, snapShotRemoteAddress);
        }
        stmt.bindLong(7, entity.getLocalResId());
 
        String remoteResAddress = entity.getRemoteResAddress();
        if (remoteResAddress != null) {
            stmt.bindString(8, remoteResAddress);
        }
        stmt.bindLong(9, entity.getPortrait() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is added to every column index, so the entity's columns may start anywhere in the
        // cursor; the key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ThemeInfo readEntity(Cursor cursor, int offset) {
        // Nullable text columns are checked with isNull and yield null, while the NOT NULL
        // primitive columns are read directly with getInt or getShort.
        ThemeInfo entity = new ThemeInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // themeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category
            cursor.getInt(offset + 2), // subtype
            cursor.getShort(offset + 3) != 0, // isRemote
            cursor.getInt(offset + 4), // snapshotResId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // snapShotRemoteAddress
            cursor.getInt(offset + 6), // localResId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // remoteResAddress
            cursor.getShort(offset + 8) != 0 // portrait
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ThemeInfo entity, int offset) {
        // Fills an existing entity in place, using the same offsets as the constructor path.
        entity.setThemeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubtype(cursor.getInt(offset + 2));
        entity.setIsRemote(cursor.getShort(offset + 3) != 0);
        entity.setSnapshotResId(cursor.getInt(offset + 4));
        entity.setSnapShotRemoteAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocalResId(cursor.getInt(offset + 6));
        entity.setRemoteResAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPortrait(cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ThemeInfo entity, long rowId) {
        // The key is the caller-supplied themeId, so the SQLite rowId is ignored.
        return entity.getThemeId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ThemeInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getThemeId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ThemeInfo entity) {
        // Unlike getKey, this dereferences entity, so entity must be non-null.
        return entity.getThemeId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing THEME_OBJECT rows to be updated in place.
        return true;
    }
    
}
