/*
 * Maps Mark bookmark entities to and from the MARK SQLite table for greenDAO. createTable and
 * dropTable manage the schema, and bindValues writes an entity's fields into an insert or update
 * statement in column order. readKey and readEntity rebuild an entity from a cursor row starting
 * at a given column offset. After an insert, updateKeyAfterInsert copies the new row id into the
 * entity so later updates and deletes find it by key. Column order in Properties, the CREATE TABLE
 * text, the 1-based bind indexes and the 0-based cursor offsets must all stay in step.
 */
package com.valvaza.maintext.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valvaza.maintext.serverconnect.connectbean.mark.Mark;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.dolphin.core.dao.DaoSession;

/**
 * DAO for table "MARK" (bookmarks; BOOK_NAME holds the book id), written as greenDAO's generator would write it.
 */
public class MarkDao extends AbstractDao<Mark, Long> {

    /**
     * createTable and dropTable spell the table name out themselves, so a rename has to change
     * them too.
     */
    public static final String TABLENAME = "MARK";

    /**
     * Properties of entity Mark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's cursor offset in readEntity and one less than its bind
         * index in bindValues; ordinal 0 is the primary key column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NoteUrl = new Property(1, String.class, "noteUrl", false, "NOTE_URL");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public final static Property ChapterName = new Property(3, String.class, "chapterName", false, "CHAPTER_NAME");
        /**
         * The two Integer properties are stored as SQLite INTEGER and read back with getInt.
         */
        public final static Property ChapterIndex = new Property(4, Integer.class, "chapterIndex", false, "CHAPTER_INDEX");
        public final static Property PageIndex = new Property(5, Integer.class, "pageIndex", false, "PAGE_INDEX");
        public final static Property BookContent = new Property(6, String.class, "bookContent", false, "BOOK_CONTENT");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
    }

    public MarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of failing
        // with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" declared INTEGER PRIMARY KEY is SQLite's rowid alias, so an insert with no id gets
        // a fresh one, which updateKeyAfterInsert then stores in the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"MARK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NOTE_URL\" TEXT ," + // 1: noteUrl
                "\"BOOK_NAME\" TEXT ," + // 2: bookName
                "\"CHAPTER_NAME\" TEXT ," + // 3: chapterName
                "\"CHAPTER_INDEX\" INTEGER ," + // 4: chapterIndex
                "\"PAGE_INDEX\" INTEGER ," + // 5: pageIndex
                "\"BOOK_CONTENT\" TEXT ," + // 6: bookContent
                "\"CONTENT\" TEXT);"); // 7: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Mark entity) {
        // The statement is reused across entities and null fields are skipped below, so clearing
        // first makes those parameters NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
        // A null id leaves parameter 1 NULL, so SQLite picks the row id.
        Long idValue = entity.id;
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String noteUrlValue = entity.noteUrl;
        if (noteUrlValue != null) {
            stmt.bindString(2, noteUrlValue);
        }
        String bookNameValue = entity.bookName;
        if (bookNameValue != null) {
            stmt.bindString(3, bookNameValue);
        }
        String chapterNameValue = entity.chapterName;
        if (chapterNameValue != null) {
            stmt.bindString(4, chapterNameValue);
        }
        Integer chapterIndexValue = entity.chapterIndex;
        if (chapterIndexValue != null) {
            // The Integer is unboxed and widened to long, since SQLite binds all integers as
            // 64-bit.
            stmt.bindLong(5, chapterIndexValue);
        }
        Integer pageIndexValue = entity.pageIndex;
        if (pageIndexValue != null) {
            stmt.bindLong(6, pageIndexValue);
        }
        String bookContentValue = entity.bookContent;
        if (bookContentValue != null) {
            stmt.bindString(7, bookContentValue);
        }
        String contentValue = entity.content;
        if (contentValue != null) {
            stmt.bindString(8, contentValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Mark entity) {
        // Wrapping the raw statement lets both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read when this entity's columns do not start at column 0 of the
        // cursor; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Mark readEntity(Cursor cursor, int offset) {
        // Creates an empty Mark and fills it through the three-argument overload.
        Mark entity = new Mark();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Mark entity, int offset) {
        // Each NULL check keeps a missing value null rather than 0 or an empty string, matching
        // bindValues, which leaves null fields unbound; a null chapterIndex therefore stays null
        // after a save and reload.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.noteUrl = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.bookName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.chapterName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.chapterIndex = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.pageIndex = cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5);
        entity.bookContent = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.content = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
    }

    @Override
    protected final Long updateKeyAfterInsert(Mark entity, long rowId) {
        // The row id returned by the insert becomes the entity's id and is also returned as the
        // key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Mark entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(Mark entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls be used on Mark rows.
        return true;
    }

}
