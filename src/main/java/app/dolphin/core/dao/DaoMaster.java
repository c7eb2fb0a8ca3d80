/*
 * Sets up the greenDAO schema for one database. The constructor registers DAO classes, and each
 * registration fills the configuration map that both newSession overloads pass on. OpenHelper
 * creates the tables when a fresh database is opened.
 */
package app.dolphin.core.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valvaza.maintext.gen.ChapterBodyContainerDao;
import com.valvaza.maintext.gen.ChapterInfoDao;
import com.valvaza.maintext.gen.DolphinBookDao;
import com.valvaza.maintext.gen.MarkDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs, written as greenDAO's generator would write it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The same value goes to AbstractDaoMaster and to DatabaseOpenHelper, so both work from one
     * schema version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // When ifNotExists is true, greenDAO adds IF NOT EXISTS to each CREATE TABLE, so calling
        // this on a database that already has the tables does not fail.
        ChapterBodyContainerDao.createTable(db, ifNotExists);
        ChapterInfoDao.createTable(db, ifNotExists);
        DolphinBookDao.createTable(db, ifNotExists);
        MarkDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap, and newSession reads these
        // configs.
        registerDaoClass(ChapterInfoDao.class);
        registerDaoClass(DolphinBookDao.class);
        registerDaoClass(MarkDao.class);
    }

    public DaoSession newSession() {
        // A Session identity scope keeps one entity object per key for as long as the session
        // lives.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; upgrades are left to
     * subclasses.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // This passes false because a freshly created database has no tables yet, so a plain
            // CREATE TABLE is enough.
            createAllTables(db, false);
        }
    }
}
