package tv.miritia.csclient.db;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Schema upgrade that keeps the stored rows of the given DAOs' tables: each table is copied to a
 * temporary table, the callback drops and recreates the tables, and the columns the old and the new
 * table share are copied back.
 */
public class MigrationHelper {

    public interface TableCallback {
        void createTables(Database db, boolean ifNotExists);

        void dropTables(Database db, boolean ifExists);
    }

    private static final String TEMP_SUFFIX = "_TEMP";

    @SafeVarargs
    public static void migrate(Database db, TableCallback callback, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // A table the old schema did not have gets no temporary copy and nothing to restore.
        List<DaoConfig> copied = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            if (tableExists(db, config.tablename)) {
                copyToTemp(db, config.tablename);
                copied.add(config);
            }
        }
        callback.dropTables(db, true);
        callback.createTables(db, false);
        for (DaoConfig config : copied) {
            restoreFromTemp(db, config);
        }
    }

    private static void copyToTemp(Database db, String tableName) {
        String tempTableName = tableName + TEMP_SUFFIX;
        db.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\"");
        db.execSQL("CREATE TEMPORARY TABLE \"" + tempTableName + "\" AS SELECT * FROM \"" + tableName + "\"");
    }

    /**
     * Copies back every column of the new table that the old one had. A new NOT NULL column (a
     * primitive property) the old table lacked is filled with 0, so its rows still satisfy the
     * constraint; any other new column stays NULL.
     */
    private static void restoreFromTemp(Database db, DaoConfig config) {
        String tableName = config.tablename;
        String tempTableName = tableName + TEMP_SUFFIX;
        List<String> oldColumns = getColumns(db, tempTableName);
        List<String> notNullColumns = getNotNullColumns(db, tableName);

        StringBuilder insertColumns = new StringBuilder();
        StringBuilder selectColumns = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Property property : config.properties) {
            String column = property.columnName;
            String select;
            if (oldColumns.contains(column)) {
                select = "\"" + column + "\"";
            } else if (notNullColumns.contains(column)) {
                select = "?";
                args.add(0);
            } else {
                continue;
            }
            if (insertColumns.length() > 0) {
                insertColumns.append(",");
                selectColumns.append(",");
            }
            insertColumns.append("\"").append(column).append("\"");
            selectColumns.append(select);
        }
        if (insertColumns.length() > 0) {
            db.execSQL("INSERT INTO \"" + tableName + "\" (" + insertColumns + ") SELECT " + selectColumns
                    + " FROM \"" + tempTableName + "\"", args.toArray());
        }
        db.execSQL("DROP TABLE \"" + tempTableName + "\"");
    }

    private static boolean tableExists(Database db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                new String[]{"table", tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
        try {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
    }

    private static List<String> getNotNullColumns(Database db, String tableName) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            int notNullIndex = cursor.getColumnIndex("notnull");
            while (cursor.moveToNext()) {
                if (cursor.getInt(notNullIndex) != 0) {
                    columns.add(cursor.getString(nameIndex));
                }
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
