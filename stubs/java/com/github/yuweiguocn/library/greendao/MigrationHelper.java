// Stand-in for GreenDaoUpgradeHelper (com.github.yuweiguocn.library.greendao.MigrationHelper): keeps the rows of
// the given DAOs' tables across a schema upgrade. Each existing table is copied to a temporary table, the
// listener drops and re-creates all tables, and the columns the old and new tables share are copied back (a new
// NOT NULL column gets 0 or '').
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MigrationHelper {

    public interface ReCreateAllTableListener {

        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, ReCreateAllTableListener listener,
            Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database database = new StandardDatabase(db);
        List<String> kept = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(database, daoClass).tablename;
            try (Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{table})) {
                if (!cursor.moveToFirst() || cursor.getInt(0) == 0) {
                    continue;
                }
            }
            db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
            db.execSQL("CREATE TEMPORARY TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
            kept.add(table);
        }
        listener.onDropAllTables(database, true);
        listener.onCreateAllTables(database, false);
        for (String table : kept) {
            List<String> oldColumns = columnsOf(db, table + "_TEMP");
            List<String> columns = new ArrayList<>();
            List<String> values = new ArrayList<>();
            // A new NOT NULL column without a default gets 0 or '' in the kept rows.
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(1);
                    if (oldColumns.contains(name)) {
                        columns.add("\"" + name + "\"");
                        values.add("\"" + name + "\"");
                    } else if (cursor.getInt(3) == 1 && cursor.isNull(4)) {
                        columns.add("\"" + name + "\"");
                        values.add("TEXT".equalsIgnoreCase(cursor.getString(2)) ? "''" : "0");
                    }
                }
            }
            if (!columns.isEmpty()) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + String.join(", ", columns) + ") SELECT "
                        + String.join(", ", values) + " FROM \"" + table + "_TEMP\"");
            }
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    public static List<String> columnsOf(SQLiteDatabase db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return Arrays.asList(cursor.getColumnNames());
        }
    }
}
