/*
 * Exercises the app's request path end to end. BookServerRule starts the book server and points
 * the host preference at it, and api is a Retrofit BookApi built by BookRequest. Each test makes
 * one or two blocking calls and compares ids, names or counts with the books the server serves.
 * The last test instead builds its own OkHttp client to see what HeaderInterceptor puts on a
 * request that then fails.
 */
package app.network;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterBodyContainer;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.serverconnect.connectbean.LookforBook;
import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortBook;
import com.valvaza.maintext.serverconnect.connectbean.chapterinfo.ChapterData;
import com.valvaza.maintext.serverconnect.connectbean.collect.CollectBookUpdate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.config.ApiConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The app's network path (RetrofitFactory's client, HeaderInterceptor, BookRequest, BookApi) against the book server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookApiTest {
    @Rule
    public BookServerRule server = new BookServerRule();

    private final BookApi api = new BookRequest().createRetrofit("https://api.reader.example").create(BookApi.class);

    @Test
    public void categoryPageThenTheNextPage() {
        List<AsSortBook> first = api.searchByCategory(0, "hot", "玄幻", "", 0, 2, ApiConfig.DEFAULT).blockingFirst().books;
        // AsSortBookFragment asks next for start = 1 + the books it has.
        List<AsSortBook> next = api.searchByCategory(0, "hot", "玄幻", "", 1 + first.size(), 2, ApiConfig.DEFAULT).blockingFirst().books;
        // Two books come from start 0. The next request starts at 1 + 2 = 3 and returns only
        // bk1003, fewer than the limit, so the list ends there.
        assertEquals(Arrays.asList("bk1002", "bk1001"), ids(first));
        assertEquals(Collections.singletonList("bk1003"), ids(next));
    }

    @Test
    public void finishTabListsOnlyFinishedBooks() {
        List<AsSortBook> books = api.searchByCategory(0, "finish", "玄幻", "", 0, 20, ApiConfig.DEFAULT).blockingFirst().books;
        // bk1001 is in this category's hot list but missing here, so the finish tab leaves out
        // unfinished books.
        assertEquals(Arrays.asList("bk1002", "bk1003"), ids(books));
    }

    @Test
    public void tagResultsAreOfTheAskedGender() {
        // Gender 1 with a tag returns only bk2002, from the bk2xxx range the server's book list
        // marks female.
        List<AsSortBook> books = api.searchByTags(1, "hot", "医术", 0, 20, ApiConfig.DEFAULT).blockingFirst().books;
        assertEquals(Collections.singletonList("bk2002"), ids(books));
    }

    @Test
    public void searchFindsTheAuthorsBooks() {
        List<LookforBook> books = new BookRequest().fetchGlobalSearch("苏锦").blockingFirst().books;
        assertEquals(1, books.size());
        assertEquals("bk2001", books.get(0)._id);
    }

    @Test
    public void suggestionsMatchThePrefixInTheAskedScript() {
        // A Simplified prefix asked with zh_tw comes back as a Traditional keyword.
        List<String> keywords = api.suggestBooks("长安", "zh_tw").blockingFirst().keywords;
        assertEquals(Collections.singletonList("長安小廚娘"), keywords);
    }

    @Test
    public void catalogThenOneChapterBody() {
        ChapterData catalog = new BookRequest().fetchChapters("bk2003").blockingFirst().data;
        assertEquals(3, catalog.chapters.size());
        // The reader's link of a chapter is the catalog's chapterUrl followed by its l.
        ChapterBodyContainer body = new BookRequest().fetchChapterBody(catalog.chapterUrl + catalog.chapters.get(1).l).blockingFirst();
        // The body's title must equal the catalog's t for the same chapter, showing the joined
        // link reached that chapter.
        assertEquals(catalog.chapters.get(1).t, body.chapter.title);
        assertTrue(body.getDurChapterContent().startsWith("午后来了一位年轻公子"));
    }

    @Test
    public void bookInfoInTraditionalScript() {
        DolphinBook book = api.fetchBookInfo("bk2001", "zh_tw").blockingFirst().data;
        assertEquals("鳳棲梧桐", book.bookName);
        assertEquals("f", book.gender);
        assertEquals(3, book.chapterSum);
    }

    @Test
    public void checkNewAnswersTheKnownIds() {
        // The unknown bk9999 is dropped from the answer; the two known ids come back in the order
        // they were asked.
        List<CollectBookUpdate> updates = api.fetchBookUpdates("updated", "bk1001,bk9999,bk2002", ApiConfig.DEFAULT).blockingFirst();
        assertEquals(2, updates.size());
        assertEquals("bk1001", updates.get(0)._id);
        assertEquals("第三章 外门小比", updates.get(0).lastZj);
        assertEquals("bk2002", updates.get(1)._id);
        assertEquals(3, updates.get(1).zjCount);
    }

    // A call that fails (a timeout) is sent once, with the app's headers, and its error reaches the caller.
    @Test
    public void failedCallIsSentOnceWithItsHeaders() {
        List<Request> sent = new ArrayList<>();
        // Added after HeaderInterceptor, this interceptor sees the request with the app's headers
        // and throws before anything goes over the network.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).addInterceptor(chain -> {
            sent.add(chain.request());
            throw new SocketTimeoutException("timeout");
        }).build();
        try {
            client.newCall(new Request.Builder().url("https://api.reader.example/search/suggest").build()).execute();
            // fail() throws AssertionError, which the IOException catch below does not take, so a
            // call that returns fails the test.
            fail();
        } catch (IOException e) {
            assertEquals("timeout", e.getMessage());
        }
        // One recorded request: OkHttp's retry logic sits after application interceptors, so
        // nothing resends a call that fails here.
        assertEquals(1, sent.size());
        assertEquals("50102", sent.get(0).header("vc"));
    }

    private static List<String> ids(List<AsSortBook> books) {
        List<String> ids = new ArrayList<>();
        for (AsSortBook book : books) {
            ids.add(book._id);
        }
        return ids;
    }
}
