/*
 * Stores DolphinBook shelf and history records in DOLPHIN_BOOK for greenDAO's AbstractDao. A row
 * has twenty-nine fields. createTable defines them, bindValues copies an entity into statement
 * slots 1 to 29, and readEntity copies cursor columns offset to offset + 28 back, each at its
 * Property ordinal. Adding a field therefore means changing the Properties, the CREATE statement,
 * bindValues and readEntity together. Booleans are stored as INTEGER 0 or 1 and star as REAL, and
 * the string _id is the key for inserts, lookups and updates.
 */
package com.valvaza.maintext.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.dolphin.core.dao.DaoSession;

/**
 * DAO for table "DOLPHIN_BOOK" (shelf and history rows), written as greenDAO's generator would write it; key _id,
 * the book id. tag and gender are not stored.
 */
public class DolphinBookDao extends AbstractDao<DolphinBook, String> {

    public static final String TABLENAME = "DOLPHIN_BOOK";

    /**
     * Properties of entity DolphinBook.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key. Query builders use these Property objects for column
         * names, and the bind index is always the ordinal plus 1.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        /**
         * Each boolean property maps to an INTEGER NOT NULL column holding 0 or 1.
         */
        public final static Property Ok = new Property(1, boolean.class, "ok", false, "OK");
        public final static Property Intro = new Property(2, String.class, "intro", false, "INTRO");
        public final static Property TopTime = new Property(3, String.class, "topTime", false, "TOP_TIME");
        public final static Property Check = new Property(4, boolean.class, "check", false, "CHECK");
        public final static Property BookName = new Property(5, String.class, "bookName", false, "BOOK_NAME");
        public final static Property LastChapter = new Property(6, String.class, "lastChapter", false, "LAST_CHAPTER");
        public final static Property Author = new Property(7, String.class, "author", false, "AUTHOR");
        public final static Property Cover = new Property(8, String.class, "cover", false, "COVER");
        public final static Property ReadTime = new Property(9, String.class, "readTime", false, "READ_TIME");
        /**
         * readMills is a primitive long in a NOT NULL column, bound without a null check.
         */
        public final static Property ReadMills = new Property(10, long.class, "readMills", false, "READ_MILLS");
        public final static Property LastTime = new Property(11, String.class, "lastTime", false, "LAST_TIME");
        public final static Property FirstTime = new Property(12, String.class, "firstTime", false, "FIRST_TIME");
        public final static Property ReadChapter = new Property(13, int.class, "readChapter", false, "READ_CHAPTER");
        public final static Property CurrChar = new Property(14, int.class, "currChar", false, "CURR_CHAR");
        public final static Property CurrPage = new Property(15, int.class, "currPage", false, "CURR_PAGE");
        public final static Property CurrChaName = new Property(16, String.class, "currChaName", false, "CURR_CHA_NAME");
        public final static Property BookHasUpdate = new Property(17, boolean.class, "bookHasUpdate", false, "BOOK_HAS_UPDATE");
        public final static Property Readed = new Property(18, boolean.class, "readed", false, "READED");
        public final static Property RealSize = new Property(19, int.class, "realSize", false, "REAL_SIZE");
        public final static Property ChapterSum = new Property(20, int.class, "chapterSum", false, "CHAPTER_SUM");
        public final static Property ClearCacheFlag = new Property(21, boolean.class, "clearCacheFlag", false, "CLEAR_CACHE_FLAG");
        public final static Property SubClass = new Property(22, String.class, "subClass", false, "SUB_CLASS");
        public final static Property IsFinish = new Property(23, int.class, "isFinish", false, "IS_FINISH");
        /**
         * A float stored in a REAL column: bindDouble widens it on write and getFloat narrows it
         * on read.
         */
        public final static Property Star = new Property(24, float.class, "star", false, "STAR");
        public final static Property Amount = new Property(25, int.class, "amount", false, "AMOUNT");
        public final static Property ChapterName = new Property(26, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterNum = new Property(27, int.class, "chapterNum", false, "CHAPTER_NUM");
        /**
         * The last column: ordinal 28, bind index 29, read at offset + 28.
         */
        public final static Property Sex = new Property(28, int.class, "sex", false, "SEX");
    }

    public DolphinBookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every name is double-quoted, which lets the SQL keyword CHECK serve as a column name. If
        // ifNotExists is false and the table exists, the statement fails.
        db.execSQL("CREATE TABLE " + constraint + "\"DOLPHIN_BOOK\" (" + //
                "\"_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "\"OK\" INTEGER NOT NULL ," + // 1: ok
                "\"INTRO\" TEXT ," + // 2: intro
                "\"TOP_TIME\" TEXT ," + // 3: topTime
                "\"CHECK\" INTEGER NOT NULL ," + // 4: check
                "\"BOOK_NAME\" TEXT ," + // 5: bookName
                "\"LAST_CHAPTER\" TEXT ," + // 6: lastChapter
                "\"AUTHOR\" TEXT ," + // 7: author
                "\"COVER\" TEXT ," + // 8: cover
                "\"READ_TIME\" TEXT ," + // 9: readTime
                "\"READ_MILLS\" INTEGER NOT NULL ," + // 10: readMills
                "\"LAST_TIME\" TEXT ," + // 11: lastTime
                "\"FIRST_TIME\" TEXT ," + // 12: firstTime
                "\"READ_CHAPTER\" INTEGER NOT NULL ," + // 13: readChapter
                "\"CURR_CHAR\" INTEGER NOT NULL ," + // 14: currChar
                "\"CURR_PAGE\" INTEGER NOT NULL ," + // 15: currPage
                "\"CURR_CHA_NAME\" TEXT ," + // 16: currChaName
                "\"BOOK_HAS_UPDATE\" INTEGER NOT NULL ," + // 17: bookHasUpdate
                "\"READED\" INTEGER NOT NULL ," + // 18: readed
                "\"REAL_SIZE\" INTEGER NOT NULL ," + // 19: realSize
                "\"CHAPTER_SUM\" INTEGER NOT NULL ," + // 20: chapterSum
                "\"CLEAR_CACHE_FLAG\" INTEGER NOT NULL ," + // 21: clearCacheFlag
                "\"SUB_CLASS\" TEXT ," + // 22: subClass
                "\"IS_FINISH\" INTEGER NOT NULL ," + // 23: isFinish
                "\"STAR\" REAL NOT NULL ," + // 24: star
                "\"AMOUNT\" INTEGER NOT NULL ," + // 25: amount
                "\"CHAPTER_NAME\" TEXT ," + // 26: chapterName
                "\"CHAPTER_NUM\" INTEGER NOT NULL ," + // 27: chapterNum
                "\"SEX\" INTEGER NOT NULL);"); // 28: sex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOLPHIN_BOOK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DolphinBook entity) {
        // Clearing first makes each null string left unbound below be written as NULL, not as a
        // value left over from an earlier row.
        stmt.clearBindings();
        String _idValue = entity._id;
        if (_idValue != null) {
            // _id must be set: slot 1 left unbound is NULL, which the NOT NULL primary key
            // rejects.
            stmt.bindString(1, _idValue);
        }
        // Booleans become 1 or 0; for example, ok true binds 1.
        stmt.bindLong(2, entity.ok ? 1L : 0L);
        String introValue = entity.intro;
        if (introValue != null) {
            stmt.bindString(3, introValue);
        }
        String topTimeValue = entity.topTime;
        if (topTimeValue != null) {
            stmt.bindString(4, topTimeValue);
        }
        stmt.bindLong(5, entity.check ? 1L : 0L);
        String bookNameValue = entity.bookName;
        if (bookNameValue != null) {
            stmt.bindString(6, bookNameValue);
        }
        String lastChapterValue = entity.lastChapter;
        if (lastChapterValue != null) {
            stmt.bindString(7, lastChapterValue);
        }
        String authorValue = entity.author;
        if (authorValue != null) {
            stmt.bindString(8, authorValue);
        }
        String coverValue = entity.cover;
        if (coverValue != null) {
            stmt.bindString(9, coverValue);
        }
        String readTimeValue = entity.readTime;
        if (readTimeValue != null) {
            stmt.bindString(10, readTimeValue);
        }
        // Primitive numbers are bound on every call without a null check, matching their NOT NULL
        // columns.
        stmt.bindLong(11, entity.readMills);
        String lastTimeValue = entity.lastTime;
        if (lastTimeValue != null) {
            stmt.bindString(12, lastTimeValue);
        }
        String firstTimeValue = entity.firstTime;
        if (firstTimeValue != null) {
            stmt.bindString(13, firstTimeValue);
        }
        stmt.bindLong(14, entity.readChapter);
        stmt.bindLong(15, entity.currChar);
        stmt.bindLong(16, entity.currPage);
        String currChaNameValue = entity.currChaName;
        if (currChaNameValue != null) {
            stmt.bindString(17, currChaNameValue);
        }
        stmt.bindLong(18, entity.bookHasUpdate ? 1L : 0L);
        stmt.bindLong(19, entity.readed ? 1L : 0L);
        // realSize and chapterSum are bound as separate columns at ordinals 19 and 20.
        stmt.bindLong(20, entity.realSize);
        stmt.bindLong(21, entity.chapterSum);
        stmt.bindLong(22, entity.clearCacheFlag ? 1L : 0L);
        String subClassValue = entity.subClass;
        if (subClassValue != null) {
            stmt.bindString(23, subClassValue);
        }
        stmt.bindLong(24, entity.isFinish);
        // bindDouble widens the float; for example, star 4.5f is stored as 4.5.
        stmt.bindDouble(25, entity.star);
        stmt.bindLong(26, entity.amount);
        String chapterNameValue = entity.chapterName;
        if (chapterNameValue != null) {
            stmt.bindString(27, chapterNameValue);
        }
        stmt.bindLong(28, entity.chapterNum);
        // sex is the last slot, 29, which is ordinal 28 plus 1.
        stmt.bindLong(29, entity.sex);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DolphinBook entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, read as null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DolphinBook readEntity(Cursor cursor, int offset) {
        DolphinBook entity = new DolphinBook();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DolphinBook entity, int offset) {
        entity._id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        // Any nonzero stored value reads as true, not only 1.
        entity.ok = cursor.getShort(offset + 1) != 0;
        entity.intro = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.topTime = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.check = cursor.getShort(offset + 4) != 0;
        entity.bookName = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.lastChapter = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.author = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.cover = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.readTime = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        // No isNull check, because the columns are NOT NULL.
        entity.readMills = cursor.getLong(offset + 10);
        entity.lastTime = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.firstTime = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.readChapter = cursor.getInt(offset + 13);
        entity.currChar = cursor.getInt(offset + 14);
        entity.currPage = cursor.getInt(offset + 15);
        entity.currChaName = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.bookHasUpdate = cursor.getShort(offset + 17) != 0;
        entity.readed = cursor.getShort(offset + 18) != 0;
        entity.realSize = cursor.getInt(offset + 19);
        entity.chapterSum = cursor.getInt(offset + 20);
        entity.clearCacheFlag = cursor.getShort(offset + 21) != 0;
        entity.subClass = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.isFinish = cursor.getInt(offset + 23);
        // The REAL column is read back into the float field.
        entity.star = cursor.getFloat(offset + 24);
        entity.amount = cursor.getInt(offset + 25);
        entity.chapterName = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        entity.chapterNum = cursor.getInt(offset + 27);
        // The last column, offset + 28, must match sex's ordinal.
        entity.sex = cursor.getInt(offset + 28);
    }

    @Override
    protected final String updateKeyAfterInsert(DolphinBook entity, long rowId) {
        // The string key is returned unchanged; the SQLite row id plays no part.
        return entity._id;
    }

    @Override
    public String getKey(DolphinBook entity) {
        // Gives null for a null entity as well as for an entity without _id.
        return entity != null ? entity._id : null;
    }

    @Override
    public boolean hasKey(DolphinBook entity) {
        // A book whose _id is null counts as having no key.
        return entity._id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
