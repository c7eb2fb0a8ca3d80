/*
 * Declares the Retrofit endpoints of the book server, each returning an RxJava Observable that
 * Retrofit builds from the annotations. Most carry an absolute URL, so the base URL given to the
 * Retrofit instance does not pick their host. BookRequest and LookforPresenter create instances
 * through RetrofitFactory, whose HeaderInterceptor may still change the scheme and host before
 * sending.
 */
package app.network;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterBodyContainer;
import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortBookParent;
import com.valvaza.maintext.serverconnect.connectbean.assort.DolphinGlobalData;
import com.valvaza.maintext.serverconnect.connectbean.chapterinfo.ChapterParent;
import com.valvaza.maintext.serverconnect.connectbean.collect.CollectBookUpdate;
import com.valvaza.maintext.serverconnect.connectbean.lookfor.AdaptData;
import com.valvaza.maintext.serverconnect.connectbean.lookfor.DolphinBookParent;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface BookApi {

    /**
     * Every argument goes out as a query value, so gender 1, start 0 and limit 20 are sent as
     * gender=1, start=0 and limit=20 next to the three string filters and the language.
     */
    @GET("https://api.reader.example/class/result")
    Observable<AsSortBookParent> searchByCategory(@Query("gender") int gender,
                                         @Query("type") String type,
                                         @Query("major") String major,
                                         @Query("minor") String minor,
                                         @Query("start") int start,
                                         @Query("limit") int limit,
                                         @Query("language") String language);

    @GET("https://api.reader.example/tag/result")
    Observable<AsSortBookParent> searchByTags(@Query("gender") int gender,
                                     @Query("type") String type,
                                     @Query("tags") String tags,
                                     @Query("start") int start,
                                     @Query("limit") int limit,
                                     @Query("language") String language);

    /**
     * The whole address comes from the url argument, which Retrofit resolves against the base URL:
     * a full URL replaces the base, and a relative one is resolved against it.
     */
    @GET
    Observable<ChapterBodyContainer> fetchBodyByUrl(@Url String url);

    /**
     * bookIds is sent as a single id value, and the reply is a JSON array that Gson maps to a list
     * of update records.
     */
    @GET("https://api.reader.example/book/checknew")
    Observable<List<CollectBookUpdate>> fetchBookUpdates(@Query("view") String view, @Query("id") String bookIds, @Query("language") String language);

    @GET("https://api.reader.example/search/result")
    Observable<DolphinGlobalData> searchBooks(@Query("query") String query, @Query("language") String language);

    /**
     * bookId fills the {bookId} path segment; https carries the "0" or "1" flag that
     * BookRequest.fetchChapters derives from the Android version.
     */
    @GET("https://api.reader.example/catalog/{bookId}")
    Observable<ChapterParent> fetchCatalog(@Path("bookId") String bookId,
                                        @Query("view") String viewType,
                                        @Query("appName") String appName,
                                        @Query("https") String https,
                                        @Query("language") String language);

    @GET("https://api.reader.example/search/suggest")
    Observable<AdaptData> suggestBooks(@Query("query") String query, @Query("language") String language);

    @GET("https://api.reader.example/info/{bookId}")
    Observable<DolphinBookParent> fetchBookInfo(@Path("bookId") String bookId, @Query("language") String language);
}
