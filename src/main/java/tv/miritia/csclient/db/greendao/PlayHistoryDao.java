/*
 * Converts PlayHistory objects to and from rows of the play_history table. Table creation and
 * removal, statement binding and cursor reading sit in separate methods, yet all share one
 * fifteen-column order whose positions come from the ordinals in Properties. Binding uses the
 * position plus one, and reading uses the position plus the cursor offset. The nullable Long id
 * lives in _id; it is left unbound when null and is copied back from the row id after an insert.
 * The boolean isUpdated is kept as an integer, 1 or 0.
 */
package tv.miritia.csclient.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayHistory;

/** 
 * DAO for table "play_history".
*/
public class PlayHistoryDao extends AbstractDao<PlayHistory, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "play_history";

    /**
     * Properties of entity PlayHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is both the column's place in the table and its cursor
         * offset. UniqueId at ordinal 2, for instance, is bound at parameter 3 and read from
         * offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property UniqueId = new Property(2, int.class, "uniqueId", false, "UNIQUE_ID");
        public final static Property Date = new Property(3, java.util.Date.class, "date", false, "DATE");
        public final static Property ContentType = new Property(4, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property SptContentType = new Property(5, int.class, "sptContentType", false, "SPT_CONTENT_TYPE");
        public final static Property PlayDuration = new Property(6, int.class, "playDuration", false, "PLAY_DURATION");
        public final static Property Uri = new Property(7, String.class, "uri", false, "URI");
        public final static Property IdRef = new Property(8, String.class, "idRef", false, "ID_REF");
        public final static Property IconUri = new Property(9, String.class, "iconUri", false, "ICON_URI");
        public final static Property Title = new Property(10, String.class, "title", false, "TITLE");
        public final static Property Desc = new Property(11, String.class, "desc", false, "DESC");
        public final static Property CreateTime = new Property(12, int.class, "createTime", false, "CREATE_TIME");
        public final static Property LastUpdate = new Property(13, int.class, "lastUpdate", false, "LAST_UPDATE");
        /**
         * This boolean field is stored in an integer column, since SQLite has no boolean type.
         */
        public final static Property IsUpdated = new Property(14, boolean.class, "isUpdated", false, "IS_UPDATED");
    }


    public PlayHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public PlayHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint produces a plain CREATE TABLE, which fails if play_history already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL marks each column backed by a Java primitive, including IS_UPDATED. USER_ID,
        // DATE and the text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"play_history\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"UNIQUE_ID\" INTEGER NOT NULL ," + // 2: uniqueId
                "\"DATE\" INTEGER," + // 3: date
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 4: contentType
                "\"SPT_CONTENT_TYPE\" INTEGER NOT NULL ," + // 5: sptContentType
                "\"PLAY_DURATION\" INTEGER NOT NULL ," + // 6: playDuration
                "\"URI\" TEXT," + // 7: uri
                "\"ID_REF\" TEXT," + // 8: idRef
                "\"ICON_URI\" TEXT," + // 9: iconUri
                "\"TITLE\" TEXT," + // 10: title
                "\"DESC\" TEXT," + // 11: desc
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 12: createTime
                "\"LAST_UPDATE\" INTEGER NOT NULL ," + // 13: lastUpdate
                "\"IS_UPDATED\" INTEGER NOT NULL );"); // 14: isUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists the drop succeeds even when the table is absent, which DevOpenHelper's
        // upgrade path relies on by passing true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"play_history\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayHistory entity) {
        // Clearing first keeps the previously bound entity's values out of this row, so a null
        // field skipped below is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
        // uniqueId is a primitive int with no null case, so it is bound every time.
        stmt.bindLong(3, entity.getUniqueId());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // The date is kept as epoch milliseconds. A Date built from 86400000 is stored as
            // 86400000.
            stmt.bindLong(4, date.getTime());
        }
        stmt.bindLong(5, entity.getContentType());
        stmt.bindLong(6, entity.getSptContentType());
        stmt.bindLong(7, entity.getPlayDuration());
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(8, uri);
        }
 
        String idRef = entity.getIdRef();
        if (idRef != null) {
            stmt.bindString(9, idRef);
        }
 
        String iconUri = entity.getIconUri();
        if (iconUri != null) {
            stmt.bindString(10, iconUri);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(12, desc);
        }
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getLastUpdate());
        // true is written as 1 and false as 0.
        stmt.bindLong(15, entity.getIsUpdated() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayHistory entity) {
        // Mirrors the DatabaseStatement version for an Android SQLiteStatement. Any change to the
        // column list must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
        stmt.bindLong(3, entity.getUniqueId());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(4, date.getTime());
        }
        stmt.bindLong(5, entity.getContentType());
        stmt.bindLong(6, entity.getSptContentType());
        stmt.bindLong(7, entity.getPlayDuration());
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(8, uri);
        }
 
        String idRef = entity.getIdRef();
        if (idRef != null) {
            stmt.bindString(9, idRef);
        }
 
        String iconUri = entity.getIconUri();
        if (iconUri != null) {
            stmt.bindString(10, iconUri);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(12, desc);
        }
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getLastUpdate());
        stmt.bindLong(15, entity.getIsUpdated() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, returning null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlayHistory readEntity(Cursor cursor, int offset) {
        // Values are passed in constructor order, which follows the column order. With offset 0,
        // createTime comes from column 12 and isUpdated from column 14. isUpdated is true for any
        // nonzero stored value.
        PlayHistory entity = new PlayHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.getInt(offset + 2), // uniqueId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // date
            cursor.getInt(offset + 4), // contentType
            cursor.getInt(offset + 5), // sptContentType
            cursor.getInt(offset + 6), // playDuration
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // uri
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // idRef
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // iconUri
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // title
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // desc
            cursor.getInt(offset + 12), // createTime
            cursor.getInt(offset + 13), // lastUpdate
            cursor.getShort(offset + 14) != 0 // isUpdated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlayHistory entity, int offset) {
        // Overwrites every field of the given object from the cursor row. Primitive fields use
        // getInt directly because their columns are NOT NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUniqueId(cursor.getInt(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setContentType(cursor.getInt(offset + 4));
        entity.setSptContentType(cursor.getInt(offset + 5));
        entity.setPlayDuration(cursor.getInt(offset + 6));
        entity.setUri(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIdRef(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIconUri(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDesc(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateTime(cursor.getInt(offset + 12));
        entity.setLastUpdate(cursor.getInt(offset + 13));
        // Any nonzero integer reads as true, so a stored 0 is the only false value.
        entity.setIsUpdated(cursor.getShort(offset + 14) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlayHistory entity, long rowId) {
        // Because _id is the INTEGER PRIMARY KEY, the row id returned by the insert is the new
        // key. Storing it in the entity lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlayHistory entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PlayHistory entity) {
        // An entity with a null id reports no key. The entity itself is dereferenced, so it must
        // not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the library give the entity its key through updateKeyAfterInsert after an
        // insert.
        return true;
    }
    
}
