/*
 * Maps FavouriteInfo objects to rows of the favourite table and back. createTable and dropTable
 * manage the table, the two bindValues overloads copy an entity's fields into a prepared insert or
 * update statement, and readKey and readEntity rebuild keys and objects from a cursor. All of
 * these methods rely on the same fourteen-column order fixed by the ordinals in Properties, so
 * adding or moving a column means changing every method together. The key is the nullable Long id,
 * kept in the _id column.
 */
package tv.miritia.csclient.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;

/** 
 * DAO for table "favourite".
*/
public class FavouriteInfoDao extends AbstractDao<FavouriteInfo, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "favourite";

    /**
     * Properties of entity FavouriteInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the column's position in createTable and its cursor offset, and
         * the bind index is the ordinal plus one. For example, Title with ordinal 11 is bound at
         * 12 and read at offset + 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Date = new Property(2, java.util.Date.class, "date", false, "DATE");
        public final static Property ContentType = new Property(3, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property SceneId = new Property(4, int.class, "sceneId", false, "SCENE_ID");
        public final static Property SceneType = new Property(5, int.class, "sceneType", false, "SCENE_TYPE");
        public final static Property Duration = new Property(6, int.class, "duration", false, "DURATION");
        public final static Property SptContentType = new Property(7, int.class, "sptContentType", false, "SPT_CONTENT_TYPE");
        public final static Property Uri = new Property(8, String.class, "uri", false, "URI");
        public final static Property IdRef = new Property(9, String.class, "idRef", false, "ID_REF");
        public final static Property IconUri = new Property(10, String.class, "iconUri", false, "ICON_URI");
        public final static Property Title = new Property(11, String.class, "title", false, "TITLE");
        public final static Property Desc = new Property(12, String.class, "desc", false, "DESC");
        public final static Property ServerStatus = new Property(13, int.class, "serverStatus", false, "SERVER_STATUS");
    }


    public FavouriteInfoDao(DaoConfig config) {
        super(config);
    }
    
    public FavouriteInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, so SQLite fills it with the row id when an insert leaves
        // it NULL. Columns backed by a Java int are NOT NULL, while object-typed columns may hold
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"favourite\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"DATE\" INTEGER," + // 2: date
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 3: contentType
                "\"SCENE_ID\" INTEGER NOT NULL ," + // 4: sceneId
                "\"SCENE_TYPE\" INTEGER NOT NULL ," + // 5: sceneType
                "\"DURATION\" INTEGER NOT NULL ," + // 6: duration
                "\"SPT_CONTENT_TYPE\" INTEGER NOT NULL ," + // 7: sptContentType
                "\"URI\" TEXT," + // 8: uri
                "\"ID_REF\" TEXT," + // 9: idRef
                "\"ICON_URI\" TEXT," + // 10: iconUri
                "\"TITLE\" TEXT," + // 11: title
                "\"DESC\" TEXT," + // 12: desc
                "\"SERVER_STATUS\" INTEGER NOT NULL );"); // 13: serverStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"favourite\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavouriteInfo entity) {
        // The statement is reused across entities, so earlier values are cleared first. A
        // parameter left unbound below then stays NULL, which is how null fields reach the
        // database.
        stmt.clearBindings();
 
        // When id is null nothing is bound here, so an insert lets SQLite assign the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Dates are stored as epoch milliseconds from getTime. For example, a Date of 1500 ms
            // is written as 1500, and readEntity turns it back into new Date(1500).
            stmt.bindLong(3, date.getTime());
        }
        // Primitive int fields are always bound, matching their NOT NULL columns. A default of 0
        // is written as 0, not NULL.
        stmt.bindLong(4, entity.getContentType());
        stmt.bindLong(5, entity.getSceneId());
        stmt.bindLong(6, entity.getSceneType());
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getSptContentType());
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(9, uri);
        }
 
        String idRef = entity.getIdRef();
        if (idRef != null) {
            stmt.bindString(10, idRef);
        }
 
        String iconUri = entity.getIconUri();
        if (iconUri != null) {
            stmt.bindString(11, iconUri);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(12, title);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(13, desc);
        }
        stmt.bindLong(14, entity.getServerStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavouriteInfo entity) {
        // Performs the same binding as the DatabaseStatement overload, but on a raw Android
        // SQLiteStatement. The two overloads must stay in step with each other and with the column
        // order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date.getTime());
        }
        stmt.bindLong(4, entity.getContentType());
        stmt.bindLong(5, entity.getSceneId());
        stmt.bindLong(6, entity.getSceneType());
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getSptContentType());
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(9, uri);
        }
 
        String idRef = entity.getIdRef();
        if (idRef != null) {
            stmt.bindString(10, idRef);
        }
 
        String iconUri = entity.getIconUri();
        if (iconUri != null) {
            stmt.bindString(11, iconUri);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(12, title);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(13, desc);
        }
        stmt.bindLong(14, entity.getServerStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's first column sits in the cursor: zero for a plain
        // query, larger when these columns follow others. A NULL _id comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FavouriteInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order. For
        // offset 3, id is read at 3 and serverStatus at 16. int columns are read without a null
        // check because the schema forbids NULL there.
        FavouriteInfo entity = new FavouriteInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // date
            cursor.getInt(offset + 3), // contentType
            cursor.getInt(offset + 4), // sceneId
            cursor.getInt(offset + 5), // sceneType
            cursor.getInt(offset + 6), // duration
            cursor.getInt(offset + 7), // sptContentType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // uri
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // idRef
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // iconUri
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // title
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // desc
            cursor.getInt(offset + 13) // serverStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FavouriteInfo entity, int offset) {
        // Fills an existing object instead of building a new one, as when an entity is refreshed.
        // It uses the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setContentType(cursor.getInt(offset + 3));
        entity.setSceneId(cursor.getInt(offset + 4));
        entity.setSceneType(cursor.getInt(offset + 5));
        entity.setDuration(cursor.getInt(offset + 6));
        entity.setSptContentType(cursor.getInt(offset + 7));
        entity.setUri(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIdRef(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIconUri(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDesc(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setServerStatus(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FavouriteInfo entity, long rowId) {
        // The SQLite row id of the new row equals its _id value because _id is the INTEGER PRIMARY
        // KEY. That value is written into the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FavouriteInfo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FavouriteInfo entity) {
        // Reports false for a null id. Unlike getKey, this method needs a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the library call updateKeyAfterInsert, so an inserted entity
        // receives its new id.
        return true;
    }
    
}
