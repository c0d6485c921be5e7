/*
 * Checks that a favourite stored by an older app version survives the upgrade. The setup lambda
 * registers the device on the test server and builds an older favourite table in the "mediaclient"
 * database. It adds one row with the user's id and stamps the file one schema version below
 * DaoMaster's. After the access token arrives, the test opens the Mine tab's collection row and
 * expects the stored title in its texts.
 */
package tv.miritia.csclient.db;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.miritia.csclient.AccountDriver;
import tv.miritia.csclient.AppDriver;
import tv.miritia.csclient.MineScreens;
import tv.miritia.csclient.R;
import tv.miritia.csclient.TestServers;
import tv.miritia.csclient.account.AccountManager;
import tv.miritia.csclient.db.greendao.DaoMaster;

@RunWith(RobolectricTestRunner.class)
public class MigrationHelperTest {

    // J33 after an update: the app opens the database of its older version (DatabaseHelper.onUpgrade,
    // MigrationHelper) and keeps the favourite stored there.
    @Test
    public void favouriteOfTheOlderVersionStaysAfterAnUpdate() {
        Activity main = AccountDriver.start(() -> {
            // The device registered at the install's first start; the older version stored a
            // favourite of it in an older favourite table: no SPT_CONTENT_TYPE and SERVER_STATUS
            // yet, and a column the new schema dropped.
            AccountDriver.call("POST", "/v1/users/register", "{\"guid\":\"" + AccountManager.getInstance().guid + "\"}");
            // findFirst().get() throws NoSuchElementException if no registered user has the
            // device's guid.
            String userId = TestServers.server().users().stream()
                    .filter(u -> AccountManager.getInstance().guid.equals(u.guid)).findFirst().get().userId;
            SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("mediaclient", Context.MODE_PRIVATE, null);
            old.execSQL("CREATE TABLE \"favourite\" (\"_id\" INTEGER PRIMARY KEY ,\"USER_ID\" TEXT,"
                    + "\"DATE\" INTEGER,\"CONTENT_TYPE\" INTEGER NOT NULL ,\"SCENE_ID\" INTEGER NOT NULL ,"
                    + "\"SCENE_TYPE\" INTEGER NOT NULL ,\"DURATION\" INTEGER NOT NULL ,\"URI\" TEXT,\"ID_REF\" TEXT,"
                    + "\"ICON_URI\" TEXT,\"TITLE\" TEXT,\"DESC\" TEXT,\"OLD_FLAG\" TEXT);");
            ContentValues favourite = new ContentValues();
            favourite.put("USER_ID", userId);
            favourite.put("DATE", System.currentTimeMillis());
            favourite.put("CONTENT_TYPE", 1004);
            favourite.put("SCENE_ID", 0);
            favourite.put("SCENE_TYPE", 0);
            favourite.put("DURATION", 0);
            favourite.put("URI", "item-movie-1");
            favourite.put("ID_REF", "c-movie-1");
            favourite.put("TITLE", "守塔人");
            favourite.put("OLD_FLAG", "x");
            old.insert("favourite", null, favourite);
            // With a version one below SCHEMA_VERSION (4 if it were 5), opening through an
            // SQLiteOpenHelper takes the upgrade path instead of onCreate.
            old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
            // The file is closed before the app opens it.
            old.close();
        });
        // The result is not asserted; the call only waits for the login to finish.
        AppDriver.waitFor(() -> AccountManager.getInstance().account.getAccessToken() != null, 5000);
        main.findViewById(R.id.fl_mine).performClick();
        // A condition that never holds turns waitFor into a 200 ms pause for the tab switch.
        AppDriver.waitFor(() -> false, 200);

        View list = MineScreens.openRow(main, R.id.ll_collection);
        // Passing all the texts as the message shows what the list held if the title is missing.
        assertTrue(MineScreens.texts(list).toString(), MineScreens.texts(list).contains("守塔人"));
    }
}
