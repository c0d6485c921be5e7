/*
 * Maps PlayListInfo entities to rows of the play_list_info SQLite table for greenDAO's
 * AbstractDao, keyed by a Long row id. The Properties ordinals fix the column order, and every
 * other member relies on it: bindValues writes field ordinal n to statement parameter n+1, readKey
 * and readEntity read cursor column offset+n, and createTable declares the columns in the same
 * order. Inserting an entity with a null id lets SQLite assign the row id, which
 * updateKeyAfterInsert copies back into the entity. Adding or reordering a column therefore means
 * changing Properties, createTable, both bindValues methods and both readEntity methods together.
 */
package tv.miritia.csclient.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import tv.miritia.csclient.mvp.model.entity.PlayListInfo;

public class PlayListInfoDao extends AbstractDao<PlayListInfo, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, which repeat it as a literal
     * instead of using this constant.
     */
    public static final String TABLENAME = "play_list_info";

    /**
     * Properties of entity PlayListInfo.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, entity field name, whether it is the primary
         * key, and column name; Id is the only key and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Desc = new Property(2, String.class, "desc", false, "DESC");
        public final static Property IconUri = new Property(3, String.class, "iconUri", false, "ICON_URI");
        public final static Property IconUrl = new Property(4, String.class, "iconUrl", false, "ICON_URL");
        public final static Property IdRef = new Property(5, String.class, "idRef", false, "ID_REF");
        public final static Property ItemId = new Property(6, String.class, "itemId", false, "ITEM_ID");
        public final static Property PlayUrl = new Property(7, String.class, "playUrl", false, "PLAY_URL");
        /**
         * Duration and PlayDuration are primitive longs, so their columns are NOT NULL and they
         * are bound and read without the null checks used for the eight columns before them.
         */
        public final static Property Duration = new Property(8, long.class, "duration", false, "DURATION");
        public final static Property PlayDuration = new Property(9, long.class, "playDuration", false, "PLAY_DURATION");
    }


    public PlayListInfoDao(DaoConfig config) {
        super(config);
    }

    public PlayListInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"play_list_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESC\" TEXT," + // 2: desc
                "\"ICON_URI\" TEXT," + // 3: iconUri
                "\"ICON_URL\" TEXT," + // 4: iconUrl
                "\"ID_REF\" TEXT," + // 5: idRef
                "\"ITEM_ID\" TEXT," + // 6: itemId
                "\"PLAY_URL\" TEXT," + // 7: playUrl
                "\"DURATION\" INTEGER NOT NULL ," + // 8: duration
                "\"PLAY_DURATION\" INTEGER NOT NULL );"); // 9: playDuration
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"play_list_info\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayListInfo entity) {
        // Clearing first matters because the statement is reused: a null field below is simply not
        // bound, and only the cleared binding turns it into SQL NULL instead of the previous
        // entity's value. For example, an entity with name null and duration 5000 leaves parameter
        // 2 NULL and binds 5000 to parameter 9.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so the INTEGER PRIMARY KEY column receives NULL and SQLite
        // assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }

        String iconUri = entity.getIconUri();
        if (iconUri != null) {
            stmt.bindString(4, iconUri);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(5, iconUrl);
        }

        String idRef = entity.getIdRef();
        if (idRef != null) {
            stmt.bindString(6, idRef);
        }

        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(7, itemId);
        }

        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(8, playUrl);
        }
        // Parameters 9 and 10 are always bound, matching the NOT NULL DURATION and PLAY_DURATION
        // columns.
        stmt.bindLong(9, entity.getDuration());
        stmt.bindLong(10, entity.getPlayDuration());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayListInfo entity) {
        // Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement;
        // the two must stay identical or rows would differ by statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }

        String iconUri = entity.getIconUri();
        if (iconUri != null) {
            stmt.bindString(4, iconUri);
        }

        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(5, iconUrl);
        }

        String idRef = entity.getIdRef();
        if (idRef != null) {
            stmt.bindString(6, idRef);
        }

        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(7, itemId);
        }

        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(8, playUrl);
        }
        stmt.bindLong(9, entity.getDuration());
        stmt.bindLong(10, entity.getPlayDuration());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block at offset; a NULL _id yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /**
     * @inheritdoc
     */
    @Override
    public PlayListInfo readEntity(Cursor cursor, int offset) {
        // Column offset+n holds the field with ordinal n, so with offset 3 (entity columns
        // following three others in a joined query) name is read from column 4 and duration from
        // column 11.
        PlayListInfo entity = new PlayListInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // iconUri
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // iconUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // idRef
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // itemId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // playUrl
                cursor.getLong(offset + 8), // duration
                cursor.getLong(offset + 9) // playDuration
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PlayListInfo entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructing
        // readEntity, overwriting every field including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIconUri(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIconUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIdRef(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setItemId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPlayUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDuration(cursor.getLong(offset + 8));
        entity.setPlayDuration(cursor.getLong(offset + 9));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlayListInfo entity, long rowId) {
        // Called after an insert with the row id SQLite assigned, which replaces whatever id the
        // entity held and is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayListInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayListInfo entity) {
        // Unlike getKey, this dereferences the entity directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update methods write changed rows back by key.
        return true;
    }
    
}
