package tv.miritia.csclient.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.a.b.f;
import org.greenrobot.a.b_2;
import org.greenrobot.a.c.d_2;

/**
 * Master of DAO (schema version 9): knows all DAOs.
*/
public class DaoMaster extends b_2 {
    /**
     * Stored in the database file. Raising it runs onUpgrade on the next open, and with
     * DevOpenHelper that drops every table and loses all stored rows.
     */
    public static final int SCHEMA_VERSION = 9;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.a.b.a_2 db, boolean ifNotExists) {
        PlayListInfoDao.createTable(db, ifNotExists);
        FavouriteInfoDao.createTable(db, ifNotExists);
        PlayHistoryDao.createTable(db, ifNotExists);
        PlayProgressDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.a.b.a_2 db, boolean ifExists) {
        PlayListInfoDao.dropTable(db, ifExists);
        FavouriteInfoDao.dropTable(db, ifExists);
        PlayHistoryDao.dropTable(db, ifExists);
        PlayProgressDao.dropTable(db, ifExists);
    }
    
    /**
     * Uses DevOpenHelper, so any change of SCHEMA_VERSION wipes play lists, favourites, history
     * and progress on the next open.
     */
    public static DaoSession newDevSession(Context context, String name) {
        org.greenrobot.a.b.a_2 db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
    
        public DaoMaster(SQLiteDatabase db) {
        this(new f(db));
    }
    
    /**
     * DaoSession looks up each class registered here. A DAO left out makes the session constructor
     * fail on a null map entry.
     */
    public DaoMaster(org.greenrobot.a.b.a_2 db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PlayListInfoDao.class);
        registerDaoClass(FavouriteInfoDao.class);
        registerDaoClass(PlayHistoryDao.class);
        registerDaoClass(PlayProgressDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, d_2.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(d_2 type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    public static abstract class OpenHelper extends org.greenrobot.a.b.b_2 {
        
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(org.greenrobot.a.b.a_2 db) {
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
        public void onUpgrade(org.greenrobot.a.b.a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS lets the upgrade proceed when a table did not exist in the older schema.
            dropAllTables(db, true);
            // Reuses onCreate. Plain CREATE TABLE cannot collide here because every table was just
            // dropped.
            onCreate(db);
        }
    }

}
