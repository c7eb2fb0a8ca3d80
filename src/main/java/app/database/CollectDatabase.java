/*
 * Opens the writable SQLite database dolphin_collect once and exposes a single greenDAO session on
 * it. The field initializer opens the database before the constructor body runs. That order lets
 * the constructor set the locale and build the DaoMaster and session on an open database. The
 * nested open helper handles schema upgrades through MigrationHelper, and getSession() is the
 * shared entry point that creates everything on first use.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.gen.ChapterBodyContainerDao;
import com.valvaza.maintext.gen.ChapterInfoDao;
import com.valvaza.maintext.gen.DolphinBookDao;
import com.valvaza.maintext.gen.MarkDao;

import app.dolphin.core.dao.DaoMaster;
import app.dolphin.core.dao.DaoSession;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import java.util.Locale;

import org.greenrobot.greendao.database.Database;

public class CollectDatabase {

    public static volatile CollectDatabase instance;
    /**
     * Evaluated when the instance is created, which requires DolphinApplication.instance to be set
     * already; getWritableDatabase() creates or upgrades the schema as needed.
     */
    public SQLiteDatabase database = new CollectOpenHelper(DolphinApplication.instance,
            "dolphin_collect", null).getWritableDatabase();
    public DaoSession session;

    public CollectDatabase() {
        // Sets the locale used for locale-aware collation such as COLLATE LOCALIZED.
        database.setLocale(Locale.CHINESE);
        DaoMaster daoMaster = new DaoMaster(database);
        session = daoMaster.newSession();
    }

    public static class CollectOpenHelper extends DaoMaster.OpenHelper {

        public CollectOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Called when the stored schema version is older than DaoMaster's; oldVersion and
         * newVersion are ignored, so every upgrade takes the same path.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops and recreates the tables while migrating the stored books
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                @Override
                public void onDropAllTables(Database db, boolean ifExists) {
                    // Drops all four tables with IF EXISTS, whatever ifExists flag is passed in.
                    ChapterBodyContainerDao.dropTable(db, true);
                    ChapterInfoDao.dropTable(db, true);
                    DolphinBookDao.dropTable(db, true);
                    MarkDao.dropTable(db, true);
                }

                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                    // Creates every table with IF NOT EXISTS, so a table that already exists is
                    // left as it is.
                    DaoMaster.createAllTables(db, true);
                }
            }, DolphinBookDao.class);
        }
    }

    public static CollectDatabase getInstance() {
        if (instance == null) {
            synchronized (CollectDatabase.class) {
                if (instance == null) {
                    instance = new CollectDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Goes through getInstance(), so the first call from any thread opens the database.
     */
    public static DaoSession getSession() {
        return getInstance().session;
    }

}
