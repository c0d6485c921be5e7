package tv.miritia.csclient.db;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import tv.miritia.csclient.db.greendao.DaoMaster;
import tv.miritia.csclient.db.greendao.FavouriteInfoDao;
import tv.miritia.csclient.db.greendao.PlayHistoryDao;
import tv.miritia.csclient.db.greendao.PlayProgressDao;
import tv.miritia.csclient.mvp.model.entity.sg.bean.FavouriteInfo;
import tv.miritia.csclient.mvp.model.entity.sg.bean.PlayProgress;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MigrationHelperTest {

    @Test
    public void upgradeKeepsTheStoredRows() {
        SQLiteDatabase sqLiteDatabase = SQLiteDatabase.create(null);
        // An older favourite table: no SPT_CONTENT_TYPE and SERVER_STATUS yet, and a column the
        // new schema dropped.
        sqLiteDatabase.execSQL("CREATE TABLE \"favourite\" (\"_id\" INTEGER PRIMARY KEY ,\"USER_ID\" TEXT,"
                + "\"DATE\" INTEGER,\"CONTENT_TYPE\" INTEGER NOT NULL ,\"SCENE_ID\" INTEGER NOT NULL ,"
                + "\"SCENE_TYPE\" INTEGER NOT NULL ,\"DURATION\" INTEGER NOT NULL ,\"URI\" TEXT,\"ID_REF\" TEXT,"
                + "\"ICON_URI\" TEXT,\"TITLE\" TEXT,\"DESC\" TEXT,\"OLD_FLAG\" TEXT);");
        ContentValues favourite = new ContentValues();
        favourite.put("_id", 7L);
        favourite.put("USER_ID", "u1");
        favourite.put("CONTENT_TYPE", 1001);
        favourite.put("SCENE_ID", 3);
        favourite.put("SCENE_TYPE", 2);
        favourite.put("DURATION", 60);
        favourite.put("ID_REF", "ref-1");
        favourite.put("TITLE", "News");
        favourite.put("OLD_FLAG", "x");
        sqLiteDatabase.insert("favourite", null, favourite);
        sqLiteDatabase.execSQL("CREATE TABLE \"play_progress\" (\"_id\" INTEGER PRIMARY KEY ,\"ID_REF\" TEXT,\"TIME\" TEXT);");
        ContentValues progress = new ContentValues();
        progress.put("ID_REF", "ref-2");
        progress.put("TIME", "125");
        sqLiteDatabase.insert("play_progress", null, progress);

        Database db = new StandardDatabase(sqLiteDatabase);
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

        List<FavouriteInfo> favourites = new DaoMaster(db).newSession().getFavouriteInfoDao().loadAll();
        assertEquals(1, favourites.size());
        FavouriteInfo info = favourites.get(0);
        assertEquals(Long.valueOf(7L), info.getId());
        assertEquals("u1", info.getUser_id());
        assertEquals(1001, info.getContentType());
        assertEquals(60, info.getDuration());
        assertEquals("ref-1", info.getIdRef());
        assertEquals("News", info.getTitle());
        assertNull(info.getUri());
        assertEquals(0, info.getServerStatus());

        List<PlayProgress> progresses = new DaoMaster(db).newSession().getPlayProgressDao().loadAll();
        assertEquals(1, progresses.size());
        assertEquals("ref-2", progresses.get(0).getIdRef());
        assertEquals("125", progresses.get(0).getTime());
        sqLiteDatabase.close();
    }
}
