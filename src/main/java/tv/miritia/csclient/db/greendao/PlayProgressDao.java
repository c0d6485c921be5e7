/*
 * Maps PlayProgress entities to the three-column play_progress table for greenDAO, keyed by a Long
 * row id in _id. The Properties ordinals fix the order: bindValues writes field ordinal n to
 * parameter n+1, and readKey and both readEntity methods read column offset+n. All three columns
 * are nullable, so each field is bound only when non-null and read back with an isNull check; time
 * is kept as TEXT, not as a number. A null id on insert lets SQLite pick the row id, which
 * updateKeyAfterInsert writes back into the entity.
 */
package tv.miritia.csclient.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayProgress;

public class PlayProgressDao extends AbstractDao<PlayProgress, Long> {

    public static final String TABLENAME = "play_progress";

    /**
     * Properties of entity PlayProgress.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdRef = new Property(1, String.class, "idRef", false, "ID_REF");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
    }


    public PlayProgressDao(DaoConfig config) {
        super(config);
    }

    public PlayProgressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID_REF and TIME have no NOT NULL or UNIQUE constraint, so rows may hold NULL in either
        // and several rows can share one idRef.
        db.execSQL("CREATE TABLE " + constraint + "\"play_progress\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ID_REF\" TEXT," + // 1: idRef
                "\"TIME\" TEXT);"); // 2: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"play_progress\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayProgress entity) {
        // Clearing the reused statement first makes any field skipped below NULL rather than the
        // value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String idRef = entity.getIdRef();
        if (idRef != null) {
            stmt.bindString(2, idRef);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayProgress entity) {
        // Must bind exactly as the DatabaseStatement overload does, for the plain Android
        // statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String idRef = entity.getIdRef();
        if (idRef != null) {
            stmt.bindString(2, idRef);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /**
     * @inheritdoc
     */
    @Override
    public PlayProgress readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns are id 0, idRef 1 and time 2; a larger offset shifts all three
        // when the entity's columns follow others in the cursor.
        PlayProgress entity = new PlayProgress(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // idRef
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // time
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PlayProgress entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdRef(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlayProgress entity, long rowId) {
        // Overwrites the entity's id with the row id SQLite assigned during the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayProgress entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayProgress entity) {
        // Expects a non-null entity, unlike getKey, which tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
