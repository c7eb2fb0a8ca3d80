/*
 * Maps ChapterInfo objects to rows of CHAPTER_INFO and back for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. bindValues writes an entity's seven fields to
 * statement slots 1 to 7 in column order, and readEntity reads them from cursor columns offset to
 * offset + 6. The link string is the key, so rows are found by it rather than by the SQLite row
 * id. The Properties ordinals, the CREATE columns, the bind indexes and the read offsets must stay
 * in the same order.
 */
package com.valvaza.maintext.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.dolphin.core.dao.DaoSession;

/**
 * DAO for table "CHAPTER_INFO" (a book's catalog; ID holds the book id), written as greenDAO's generator would
 * write it; key LINK, the chapter's URL.
 */
public class ChapterInfoDao extends AbstractDao<ChapterInfo, String> {

    public static final String TABLENAME = "CHAPTER_INFO";

    /**
     * Properties of entity ChapterInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key. Each ordinal is the read offset, and the bind index is
         * the ordinal plus 1.
         */
        public final static Property Link = new Property(0, String.class, "link", true, "LINK");
        public final static Property T = new Property(1, String.class, "t", false, "T");
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        /**
         * L and CurrIndex are primitive ints in NOT NULL columns. Start and End are nullable Long
         * values.
         */
        public final static Property L = new Property(3, int.class, "l", false, "L");
        public final static Property CurrIndex = new Property(4, int.class, "currIndex", false, "CURR_INDEX");
        public final static Property Start = new Property(5, Long.class, "start", false, "START");
        public final static Property End = new Property(6, Long.class, "end", false, "END");
    }

    public ChapterInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order follows the Properties ordinals. With ifNotExists true an existing table is
        // left as it is; without it, the statement fails when the table exists.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_INFO\" (" + //
                "\"LINK\" TEXT PRIMARY KEY NOT NULL ," + // 0: link
                "\"T\" TEXT ," + // 1: t
                "\"ID\" TEXT ," + // 2: id
                "\"L\" INTEGER NOT NULL ," + // 3: l
                "\"CURR_INDEX\" INTEGER NOT NULL ," + // 4: currIndex
                "\"START\" INTEGER ," + // 5: start
                "\"END\" INTEGER);"); // 6: end
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterInfo entity) {
        // Clearing first means a null field left unbound here is written as NULL, not as a value
        // left from an earlier use of the statement.
        stmt.clearBindings();
        String linkValue = entity.link;
        if (linkValue != null) {
            stmt.bindString(1, linkValue);
        }
        String tValue = entity.t;
        if (tValue != null) {
            stmt.bindString(2, tValue);
        }
        String idValue = entity.id;
        if (idValue != null) {
            stmt.bindString(3, idValue);
        }
        // The primitive ints are bound every time, matching their NOT NULL columns.
        stmt.bindLong(4, entity.l);
        stmt.bindLong(5, entity.currIndex);
        Long startValue = entity.start;
        if (startValue != null) {
            stmt.bindLong(6, startValue);
        }
        Long endValue = entity.end;
        if (endValue != null) {
            stmt.bindLong(7, endValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of the entity's columns, which start at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ChapterInfo readEntity(Cursor cursor, int offset) {
        ChapterInfo entity = new ChapterInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChapterInfo entity, int offset) {
        entity.link = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.t = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.id = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        // No isNull check, because the columns are NOT NULL.
        entity.l = cursor.getInt(offset + 3);
        entity.currIndex = cursor.getInt(offset + 4);
        entity.start = cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5);
        entity.end = cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6);
    }

    @Override
    protected final String updateKeyAfterInsert(ChapterInfo entity, long rowId) {
        // The string key is returned unchanged; the SQLite row id is not used.
        return entity.link;
    }

    @Override
    public String getKey(ChapterInfo entity) {
        return entity != null ? entity.link : null;
    }

    @Override
    public boolean hasKey(ChapterInfo entity) {
        // A row whose link is null counts as having no key.
        return entity.link != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
