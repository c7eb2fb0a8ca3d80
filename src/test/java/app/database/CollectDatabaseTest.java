/*
 * Robolectric tests of the shelf and bookmark tables behind CollectDatabase. They save and list
 * books through DolphinUtils, query marks with greenDAO query builders, and run the open helper's
 * upgrade on an older table. Each test starts with a null CollectDatabase.instance, so no
 * CollectDatabase object carries over from an earlier test.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.valvaza.maintext.app.DolphinApplication;
import com.valvaza.maintext.gen.DolphinBookDao;
import com.valvaza.maintext.gen.MarkDao;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.serverconnect.connectbean.mark.Mark;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.dolphin.core.dao.DaoMaster;
import app.util.DolphinUtils;

@RunWith(RobolectricTestRunner.class)
public class CollectDatabaseTest {

    @Before
    public void freshDatabase() {
        CollectDatabase.instance = null;
    }

    /**
     * Builds a shelf book with only the fields these tests check. Times are sortable date-time
     * strings, and an empty topTime marks a book as not pinned, as the order assertion below
     * shows.
     */
    public static DolphinBook book(String id, String name, String readTime, String topTime) {
        DolphinBook book = new DolphinBook();
        book._id = id;
        book.bookName = name;
        book.readTime = readTime;
        book.topTime = topTime;
        return book;
    }

    // Shelf rows are stored, replaced by id, found by id, and listed pinned first, then by read time.
    @Test
    public void shelfRowsRoundTrip() {
        DolphinUtils.saveBook(book("b1", "青云剑歌", "2024-01-01 10:00:00", ""));
        DolphinUtils.saveBook(book("b2", "星河旧梦", "2024-01-03 10:00:00", ""));
        DolphinUtils.saveBook(book("b3", "山海行记", "2024-01-02 10:00:00", "2024-01-04 09:00:00"));
        // Saving b1 again under the same id replaces its row, so it takes the newest readTime and
        // the new currChar and star.
        DolphinBook again = book("b1", "青云剑歌", "2024-01-05 10:00:00", "");
        again.currChar = 7;
        again.star = 8.5f;
        DolphinUtils.saveBook(again);
        DolphinBookDao dao = CollectDatabase.getSession().dolphinBookDao;
        // detachAll clears the DAO's identity cache, so the next query reads rows from the
        // database instead of returning cached objects.
        dao.detachAll();

        DolphinBook stored = dao.queryBuilder().where(DolphinBookDao.Properties._id.eq("b1")).build().unique();
        assertEquals(7, stored.currChar);
        assertEquals(8.5f, stored.star, 0f);
        assertTrue(DolphinUtils.containsBook("b2"));
        List<String> ids = new ArrayList<>();
        for (DolphinBook b : DolphinUtils.getTopBooks()) {
            ids.add(b._id);
        }
        // b3 leads because it is pinned, despite an older read time; b1 follows because its
        // replacement read time is newest, then b2.
        assertEquals(List.of("b3", "b1", "b2"), ids);
    }

    // The reader lists one book's bookmarks (BOOK_NAME holds the book id) in chapter order.
    @Test
    public void bookmarksOfOneBookInChapterOrder() {
        MarkDao dao = CollectDatabase.getSession().markDao;
        // After the book id, the arguments are chapter name, chapter index and page index; the
        // trailing strings are left empty.
        dao.insertOrReplace(new Mark(1L, null, "b1", "第五章", 4, 0, "", ""));
        dao.insertOrReplace(new Mark(2L, null, "b2", "第一章", 0, 0, "", ""));
        dao.insertOrReplace(new Mark(3L, null, "b1", "第二章", 1, 3, "", ""));
        dao.detachAll();

        // Filtering by BookName drops b2's mark; ordering by chapter index puts index 1 before
        // index 4, although mark 3 was inserted last.
        List<Mark> marks = dao.queryBuilder().where(MarkDao.Properties.BookName.eq("b1"))
                .orderAsc(MarkDao.Properties.ChapterIndex).build().list();
        assertEquals(2, marks.size());
        assertEquals("第二章", marks.get(0).chapterName);
        assertEquals(Integer.valueOf(3), marks.get(0).pageIndex);
        assertEquals("第五章", marks.get(1).chapterName);
    }

    // An upgrade from an older shelf table keeps the books (new columns get their zero values).
    @Test
    public void upgradeKeepsShelfBooks() {
        // create(null) opens an in-memory database, so this test never touches the app's database
        // file.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The old table has only three columns and lacks CHAPTER_SUM and the other newer columns.
        db.execSQL("CREATE TABLE \"DOLPHIN_BOOK\" (\"_ID\" TEXT PRIMARY KEY NOT NULL, \"BOOK_NAME\" TEXT, \"READ_TIME\" TEXT)");
        ContentValues row = new ContentValues();
        row.put("_ID", "b9");
        row.put("BOOK_NAME", "旧书");
        row.put("READ_TIME", "2023-12-31 08:00:00");
        db.insert("DOLPHIN_BOOK", null, row);

        new CollectDatabase.CollectOpenHelper(DolphinApplication.instance, "upgrade_test", null)
                .onUpgrade(db, 0, DaoMaster.SCHEMA_VERSION);

        DolphinBook kept = new DaoMaster(db).newSession().dolphinBookDao.load("b9");
        assertEquals("旧书", kept.bookName);
        assertEquals("2023-12-31 08:00:00", kept.readTime);
        assertEquals(0, kept.chapterSum);
        // count() returning 0 rather than failing shows the upgrade left an empty mark table in
        // place.
        assertEquals(0, new DaoMaster(db).newSession().markDao.count());
    }
}
