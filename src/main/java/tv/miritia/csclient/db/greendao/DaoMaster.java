/*
 * Central entry point for the local database. It owns the schema version, creates or drops the
 * tables by calling the static createTable or dropTable of each of its four DAO classes, and holds
 * the per-DAO configuration registered in its constructor. A caller opens a Database, typically
 * through DevOpenHelper, wraps it in a DaoMaster, then calls newSession to get DaoSession objects
 * that hand out the DAOs. The open helpers compare SCHEMA_VERSION with the version stored in the
 * database file to choose between onCreate and onUpgrade.
 */
package tv.miritia.csclient.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 9): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes the open helper run onUpgrade on existing databases, and with
     * DevOpenHelper that wipes all stored rows.
     */
    public static final int SCHEMA_VERSION = 9;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        PlayListInfoDao.createTable(db, ifNotExists);
        FavouriteInfoDao.createTable(db, ifNotExists);
        PlayHistoryDao.createTable(db, ifNotExists);
        PlayProgressDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        PlayListInfoDao.dropTable(db, ifExists);
        FavouriteInfoDao.dropTable(db, ifExists);
        PlayHistoryDao.dropTable(db, ifExists);
        PlayProgressDao.dropTable(db, ifExists);
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        // Getting the writable database creates the file and runs onCreate or onUpgrade as needed,
        // before the session is built.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
    
        public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering a DAO class builds its DaoConfig in daoConfigMap. DaoSession looks these
        // configs up by class, so every DAO it uses must be registered here.
        registerDaoClass(PlayListInfoDao.class);
        registerDaoClass(FavouriteInfoDao.class);
        registerDaoClass(PlayHistoryDao.class);
        registerDaoClass(PlayProgressDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so two loads of the same row within one
        // session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
			Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
        
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The tables are dropped with IF EXISTS so that an absent table does not cause a
            // failure, and are then rebuilt empty. Every stored row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
