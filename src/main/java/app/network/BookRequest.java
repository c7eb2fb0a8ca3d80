/*
 * Supplies the data for the book screens. Most methods read a bundled asset JSON file, chosen by a
 * gender flag and sometimes a type or index, parse it with DolphinUtils.readAssetJson, and push
 * the bean to an RxJava emitter as one onNext followed by onComplete. An exception from reading or
 * parsing leaves the method, and inside Observable.create it reaches the subscriber's onError. The
 * last three methods instead build a Retrofit client through the inherited createRetrofit and
 * return an Observable for a search, a chapter catalog or a chapter body.
 */
package app.network;

import android.os.Build;

import com.valvaza.maintext.bookgrapha.graphabodys.ChapterBodyContainer;
import com.valvaza.maintext.serverconnect.connectbean.AnotherBookData;
import com.valvaza.maintext.serverconnect.connectbean.assort.AsSortParent;
import com.valvaza.maintext.serverconnect.connectbean.assort.DolphinGlobalData;
import com.valvaza.maintext.serverconnect.connectbean.bookcity.BannerParent;
import com.valvaza.maintext.serverconnect.connectbean.bookcity.CityBookParent;
import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.BookCityRank;
import com.valvaza.maintext.serverconnect.connectbean.bookcityrank.RankerParent;
import com.valvaza.maintext.serverconnect.connectbean.chapterinfo.ChapterParent;
import com.valvaza.maintext.serverconnect.connectbean.hotitems.HotItem;
import com.valvaza.maintext.serverconnect.connectbean.lookfor.LookforHotParent;
import com.valvaza.maintext.serverconnect.servertexts.ServerTextRoot;

import app.util.DolphinUtils;
import app.config.ApiConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class BookRequest extends RetrofitFactory {

    /**
     * genderFlag 0 reads the boy list; every other value, 1 or -1 alike, reads the other file.
     */
    public static void fetchSmallRank(int genderFlag,ObservableEmitter emitter) throws Exception {
        BookCityRank rank;
        if (genderFlag == 0) {
            rank = DolphinUtils.readAssetJson("boy_rank_items.json", BookCityRank.class);
        } else {
            rank = DolphinUtils.readAssetJson("major_small_rank.json", BookCityRank.class);
        }
        emitter.onNext(rank);
        emitter.onComplete();
    }
    public static void fetchAppCategories(ObservableEmitter emitter) throws Exception {
        AsSortParent categories = DolphinUtils.readAssetJson("appcates.json", AsSortParent.class);
        emitter.onNext(categories);
        emitter.onComplete();
    }


    /**
     * assetName starts as the type 0 file, so a type outside 0 to 5 falls back to it. For example,
     * genderFlag 1 with type 2 reads bookcity_girl_3.json, type 4 reads the same file for both
     * flags, and type 9 reads bookcity_girl_1.json.
     */
    public static void fetchCityBooks(int genderFlag, int type,ObservableEmitter emitter) throws Exception {
        String assetName = genderFlag == 0 ? "bookcity_boy_1.json" : "bookcity_girl_1.json";
        switch (type) {
            case 0:
                assetName = genderFlag == 0 ? "bookcity_boy_1.json" : "bookcity_girl_1.json";
                break;
            case 1:
                assetName = genderFlag == 0 ? "bookcity_boy_2.json" : "bookcity_girl_2.json";
                break;
            case 2:
                assetName = genderFlag == 0 ? "bookcity_boy_3.json" : "bookcity_girl_3.json";
                break;
            case 3:
                assetName = genderFlag == 0 ? "bookcity_boy_4.json" : "bookcity_girl_4.json";
                break;
            case 4:
                assetName = "major_pop_hot.json";
                break;
            case 5:
                assetName = genderFlag == 0 ? "major_pop4.json" : "major_pop4_woman.json";
                break;
        }
        AnotherBookData books = DolphinUtils.readAssetJson(assetName, AnotherBookData.class);
        emitter.onNext(books);
        emitter.onComplete();

    }

    public static void fetchBanners(int genderFlag,ObservableEmitter emitter) throws Exception {
        BannerParent banners = DolphinUtils.readAssetJson(genderFlag == 0 ? "bannerman.json" : "bannerwoman.json", BannerParent.class);
        emitter.onNext(banners);
        emitter.onComplete();

    }


    public static void fetchFontData(ObservableEmitter emitter) throws Exception {
        ServerTextRoot fonts = DolphinUtils.readAssetJson("fontdatas.json", ServerTextRoot.class);
        emitter.onNext(fonts);
        emitter.onComplete();
    }

    public static void fetchMajorBooks(int genderFlag,ObservableEmitter emitter) throws Exception {
        CityBookParent books = DolphinUtils.readAssetJson(genderFlag==0?"major_man.json":"major_woman.json", CityBookParent.class);
        emitter.onNext(books);
        emitter.onComplete();
    }

    public static void fetchMajorRank(int genderFlag,ObservableEmitter emitter) throws Exception {
        BookCityRank rank = DolphinUtils.readAssetJson(genderFlag == 0 ? "major_ranker_one.json" : "major_ranker_two.json", BookCityRank.class);
        emitter.onNext(rank);
        emitter.onComplete();
    }

    /**
     * The two arrays are parallel, five files each; being instance fields, they make fetchRanker
     * need a BookRequest object.
     */
    public String[] rankFilesMale = new String[]{"scenond_rank_1.json", "scenond_rank_2.json", "scenond_rank_3.json", "scenond_rank_4.json", "scenond_rank_5.json"};
    public String[] rankFilesFemale = new String[]{"scenond_rank_1_w.json", "scenond_rank_2_w.json", "scenond_rank_3_w.json", "scenond_rank_4_w.json", "scenond_rank_5_w.json"};

    /**
     * type 0 picks from the male array and any other value from the female one. index must be 0 to
     * 4, otherwise the array access throws ArrayIndexOutOfBoundsException before onNext is
     * reached.
     */
    public void fetchRanker(int type,int index,ObservableEmitter emitter) throws Exception {
        RankerParent ranking = DolphinUtils.readAssetJson(type == 0 ? rankFilesMale[index] : rankFilesFemale[index], RankerParent.class);
        emitter.onNext(ranking);
        emitter.onComplete();
    }

    public static void fetchHotTags(int genderFlag,ObservableEmitter emitter) throws Exception {
        HotItem hotTags = DolphinUtils.readAssetJson(genderFlag == 0 ? "hot_tags_man.json" : "hot_tags_woman.json", HotItem.class);
        emitter.onNext(hotTags);
        emitter.onComplete();
    }

    public static void fetchSearchHot(int genderFlag,ObservableEmitter emitter) throws Exception {
        LookforHotParent hotWords = DolphinUtils.readAssetJson(genderFlag == 0 ? "man_search.json" : "woman_search.json", LookforHotParent.class);
        emitter.onNext(hotWords);
        emitter.onComplete();
    }


    /**
     * The returned Observable is cold: nothing is sent until it is subscribed, and each
     * subscription sends the request again.
     */
    public Observable<DolphinGlobalData> fetchGlobalSearch(String query) {
        return createRetrofit("https://api.reader.example").create(BookApi.class).searchBooks(query, ApiConfig.language);
    }

    public Observable<ChapterParent> fetchChapters(String bookId) {
        // Below Lollipop (API 21) the server gets https=0, from Lollipop on it gets 1; the same
        // API level gates the https switch in HeaderInterceptor.
        String https = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? "0" : "1";
        return createRetrofit("https://api.reader.example").create(BookApi.class).fetchCatalog(bookId, "chapters", "com.example.reader", https, ApiConfig.language);
    }

    /**
     * link is the whole request address, so the base URL here only matters when link is relative.
     */
    public Observable<ChapterBodyContainer> fetchChapterBody(String link) {
        return createRetrofit("https://api.reader.example").create(BookApi.class).fetchBodyByUrl(link);
    }


}
