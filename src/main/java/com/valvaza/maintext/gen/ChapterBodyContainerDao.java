package com.valvaza.maintext.gen;

import org.greenrobot.greendao.database.Database;

/**
 * Table "CHAPTER_BODY_CONTAINER" of greenDAO's generated schema. Nothing reads or writes chapter bodies through
 * the database any more (they live in ChapterCache files), so only the table's create and drop are kept.
 */
public class ChapterBodyContainerDao {

    public static final String TABLENAME = "CHAPTER_BODY_CONTAINER";

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_BODY_CONTAINER\" (" + //
                "\"CHA_URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: chaUrl
                "\"CHA_POS\" INTEGER ," + // 1: chaPos
                "\"TIME_MILLIS\" INTEGER ," + // 2: timeMillis
                "\"ID\" TEXT);"); // 3: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_BODY_CONTAINER\"";
        db.execSQL(sql);
    }
}
