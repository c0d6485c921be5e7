/*
 * Opens the greenDAO database and, when the schema version changes, hands the upgrade to
 * MigrationHelper. It passes callbacks that create or drop every table DaoMaster knows, and names
 * the play-progress, play-history and favourite DAOs.
 */
package tv.miritia.csclient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

import tv.miritia.csclient.db.greendao.DaoMaster;
import tv.miritia.csclient.db.greendao.FavouriteInfoDao;
import tv.miritia.csclient.db.greendao.PlayHistoryDao;
import tv.miritia.csclient.db.greendao.PlayProgressDao;

public class DatabaseHelper extends DaoMaster.OpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Both callbacks delegate to DaoMaster's static helpers. The ifNotExists and ifExists
        // flags come from MigrationHelper, so MigrationHelper decides whether existing tables are
        // kept or replaced.
        MigrationHelper.migrate(db, new MigrationHelper.TableCallback() {
            @Override
            public void createTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void dropTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, PlayProgressDao.class, PlayHistoryDao.class, FavouriteInfoDao.class);
    }

}
