/*
 * Gathers static helpers used across the app: book records in the collection and history
 * databases, search history kept in preferences, Chinese text conversion, unit and color math,
 * cover loading, and reactive-stream building blocks. Book helpers open CollectDatabase or
 * HistoryDatabase sessions, so one DolphinBook entity type can live in either store. The Rx
 * helpers work in groups: drainFused calls checkTerminated, each scalar-subscribe helper calls
 * rethrowFatal, and drainEmit, terminateAndDrain and tryAddError must share one wip counter and
 * one AtomicThrowable per observer so that only one thread signals it at a time. Of the object's
 * fields, only decimalFormat is read or written by the methods here. The Suppress annotation
 * silences the visibility and cast errors raised by using internal library types such as
 * Result.Failure and ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")

package app.util

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dolphinbook.haitun.R
import com.google.gson.Gson
import com.valvaza.maintext.app.DolphinApplication
import com.valvaza.maintext.gen.ChapterInfoDao
import com.valvaza.maintext.gen.DolphinBookDao
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook
import app.config.ApiConfig
import app.base.config.ChineseConverter
import app.dolphin.PrefsStore
import app.database.CollectDatabase
import app.database.HistoryDatabase
import app.book.core.data.event.CleanScanEvent
import app.playback.BookSortComparator
import app.playback.ReadTimeComparator
import app.reader.progress.ReadProgressManager
import app.ui.web.DebugConfig
import app.ui.widget.TrackWidget
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.ProtocolViolationException
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.fuseable.SimplePlainQueue
import io.reactivex.internal.fuseable.SimpleQueue
import io.reactivex.internal.observers.BlockingObserver
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.maybe.MaybeToObservable
import io.reactivex.internal.operators.observable.ObservableScalarXMap
import io.reactivex.internal.operators.single.SingleToObservable
import io.reactivex.internal.util.AtomicThrowable
import io.reactivex.internal.util.ExceptionHelper
import io.reactivex.internal.util.NotificationLite
import io.reactivex.internal.util.ObservableQueueDrain
import io.reactivex.plugins.RxJavaPlugins
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import org.greenrobot.eventbus.EventBus
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.UnsupportedEncodingException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Collections
import java.util.Locale
import java.util.Random
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import java.util.regex.Pattern
import kotlin.coroutines.jvm.internal.ContinuationImpl

object DolphinUtils {

    /**
     * Lazily created by snapToStep and then reused; it uses English symbols so format and toFloat
     * agree on '.' as the decimal separator whatever the device locale.
     */
    var decimalFormat: DecimalFormat? = null

    @Volatile
    var schedulerInitHandler: Function<Callable<Scheduler>, Scheduler>? = null

    @Volatile
    var schedulerHandler: Function<Scheduler, Scheduler>? = null

    var isDone = false

    var isReady = false

    /**
     * Builds the preferences key for a book's reading progress; saveReadProgress writes the same
     * bookId + suffix literal, so both must change together. A null bookId gives the key
     * "nullDOLPHIN_PROGRESS".
     */
    @JvmStatic fun progressKey(bookId: String?): String {
        return bookId + "DOLPHIN_PROGRESS"
    }

    /**
     * 这个文件的内容是否过期了
     */
    @JvmStatic fun isExpired(data: ByteArray?): Boolean {
        // A null buffer counts as not expired, and so does a buffer whose header fails
        // isValidHeader.
        if (data == null) return false
        // Header field one is bytes 0..12 (the 13-digit save time in milliseconds); field two runs
        // from byte 14 up to the first space (the lifetime in seconds).
        val header = if (isValidHeader(data)) arrayOf(String(copyOfRange(data, 0, 13)),
                String(copyOfRange(data, 14, indexOfByte(data, ' ')))) else null
        if (header == null || header.size != 2) return false
        var startTime = header[0]
        // Leading zeros are stripped from the padded timestamp before it is parsed.
        while (startTime.startsWith("0")) {
            startTime = startTime.substring(1, startTime.length)
        }
        val expireTime = header[1]
        // Example: header "0000000001000-60 " gives start 1000 and lifetime 60, so the data counts
        // as expired once the clock passes 1000 + 60 * 1000 = 61000 ms.
        return System.currentTimeMillis() > startTime.toLong() + expireTime.toLong() * 1000
    }

    /**
     * 删除一本书的全部章节
     * @param bookId 书籍id
     */
    @JvmStatic fun deleteChapterById(bookId: String?) {
        val chapterInfoDao: ChapterInfoDao = CollectDatabase.getSession().chapterInfoDao
        // Matches chapter rows whose Id property equals the book id; a null bookId builds an
        // equality condition against null.
        val deleteQuery = chapterInfoDao.queryBuilder().where(ChapterInfoDao.Properties.Id.eq(bookId)).buildDelete()
        // Deletes straight in the database; entity objects already loaded into the DAO's identity
        // scope are left attached.
        deleteQuery.executeDeleteWithoutDetachingEntities()
    }


    @JvmStatic fun toSimplifiedChinese(s: String?): String {
        // Always converts to Simplified Chinese through the "zh_cn" converter, whatever the app
        // setting is.
        return ChineseConverter.getInstance().getConverter("zh_cn").convert(s)
    }

    @JvmStatic fun toLocaleText(s: String?): String {
        var text = s
        // Null and empty input both return "" without touching the converter.
        if (TextUtils.isEmpty(text)) return ""
        // ApiConfig.isTraditional picks the target script: "zh_tw" converts to Traditional,
        // otherwise the text goes through toSimplifiedChinese.
        if (ApiConfig.isTraditional()) {
            text = ChineseConverter.getInstance().getConverter("zh_tw").convert(s)
        } else {
            text = toSimplifiedChinese(s)
        }
        return text
    }

    /**
     * 判断是否有网络连接
     */
    @JvmStatic fun isNetworkConnected(): Boolean {
        // Reads the deprecated activeNetworkInfo; when there is no default network, or the service
        // is unavailable, the result is false.
        val cm = DolphinApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (cm != null) {
            val mNetworkInfo = cm.activeNetworkInfo
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnected
            }
        }
        return false
    }

    /**
     * 判断是否已经收藏
     */
    @JvmStatic fun containsBook(bookId: String?): Boolean {
        if (TextUtils.isEmpty(bookId)) return false
        // unique() returns null when no row has this _id; a match means the book is in the
        // collection database.
        val book = CollectDatabase.getSession().dolphinBookDao.queryBuilder().where(DolphinBookDao.Properties._id.eq(bookId)).build().unique()
        return null != book
    }

    /**
     * Loads every history row each time it is read and returns a new list; the database orders by
     * ReadTime descending, then ReadTimeComparator decides the final order.
     */
    val recentBooks: List<DolphinBook>
        @JvmStatic get() {
            val bookDao: DolphinBookDao = HistoryDatabase.getSession().dolphinBookDao
            val list = bookDao.queryBuilder().orderDesc(DolphinBookDao.Properties.ReadTime).list()
            Collections.sort(list, ReadTimeComparator())
            return list
        }

    /**
     * Preferences key holding the Base64 text of a Java-serialized list of search terms.
     */
    private const val SEARCH_HIST_KEY = "lookfor_hist"

    /**
     * 搜索历史
     */
    @JvmStatic fun getSearchHistory(): MutableList<String>? {
        var list: MutableList<String>? = null
        val prefsStore = PrefsStore.getInstance()
        // Returns null when the key is absent or the stored bytes cannot be deserialized; the
        // stack trace is printed and nothing is rethrown.
        if (prefsStore.preferences.contains(SEARCH_HIST_KEY)) {
            val bs = Base64.decode(prefsStore.preferences.getString(SEARCH_HIST_KEY, null), Base64.DEFAULT)
            try {
                // The stream is closed by use; the cast is unchecked, so element types are not
                // checked here.
                ObjectInputStream(ByteArrayInputStream(bs)).use { ois -> list = ois.readObject() as MutableList<String>? }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        }
        return list
    }

    /**
     * Keeps the history newest-first, without duplicates and at most 20 entries, then writes the
     * whole list back.
     */
    @JvmStatic fun addSearchHistory(history: String) {
        var histories = getSearchHistory()
        if (histories == null) {
            histories = ArrayList<String>()
            histories.add(history)
        } else {
            // Every existing entry equal to the new term is removed, not only the first, before
            // the term is added at the front.
            val it = histories.iterator()
            while (it.hasNext()) {
                val data = it.next()
                if (TextUtils.equals(history, data)) {
                    /*如果集合中已经存在了相同名字的数据 先移除*/
                    it.remove()
                }
            }
            histories.add(0, history)
        }
        // Trims from the tail: with 21 entries, index starts at 21, --index gives 20, which is
        // removed, and the loop stops at 19, leaving 20 entries.
        var index = histories.size
        if (index > 20) {
            while (--index >= 20) {
                histories.removeAt(index)
            }
        }
        // putSerializable stores the list under the key that getSearchHistory reads back.
        PrefsStore.getInstance().putSerializable(SEARCH_HIST_KEY, histories)
    }

    /**
     * 删除书籍
     */
    @JvmStatic fun deleteBook(book: DolphinBook?) {
        // Null books are ignored; the delete is by the entity's key in the collection database.
        if (book != null) {
            CollectDatabase.getSession().dolphinBookDao.delete(book)
        }
    }

    @JvmStatic fun saveBook(book: DolphinBook?) {
        if (book != null) {
            // insertOrReplace overwrites any row with the same primary key, so saving an existing
            // book updates it.
            CollectDatabase.getSession().dolphinBookDao.insertOrReplace(book)
        }
    }

    val displayMetrics: DisplayMetrics
        /**
         * Display metrics of the application context, used by the context-free dipToPx and spToPx
         * overloads.
         */
        @JvmStatic get() = DolphinApplication.instance.resources.displayMetrics

    /**
     * 将书籍存入数据库
     */
    @JvmStatic fun saveRecentBook(book: DolphinBook?) {
        // The getter runs a full query; the local name shadows the property only inside this
        // method.
        var recentBooks = recentBooks
        // Once 100 or more rows exist, the entry at index 99 of the comparator order is deleted
        // before the insert.
        if (recentBooks.size >= 100) {
            recentBooks[99]?.let {
                HistoryDatabase.getSession().dolphinBookDao.delete(it)
            }
        }
        // A book already in history is replaced rather than duplicated; a null book is passed
        // straight to insertOrReplace.
        HistoryDatabase.getSession().dolphinBookDao.insertOrReplace(book)
        // Listeners on the default EventBus get a CleanScanEvent after every save.
        EventBus.getDefault().post(CleanScanEvent())
    }

    @JvmStatic fun getTopBooks(): MutableList<DolphinBook> {
        // The database orders by TopTime descending, then BookSortComparator sets the final order
        // of the returned list.
        val list = CollectDatabase.getSession().dolphinBookDao.queryBuilder().orderDesc(DolphinBookDao.Properties.TopTime).list()
        Collections.sort(list, BookSortComparator())
        return list
    }

    @JvmStatic fun showToast(msg: String?) {
        // Uses the application context, so it can be called without an Activity; Toast still has
        // to be shown from a thread with a Looper.
        Toast.makeText(DolphinApplication.instance, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic fun isMiuiV6Plus(): Boolean {
        var version: String? = ""
        // The same property is read twice; an empty result leaves version as "".
        if (!TextUtils.isEmpty(getSystemProperty("ro.xiaomiUI.ui.version.title", ""))) {
            version = getSystemProperty("ro.xiaomiUI.ui.version.title", "")
        }
        if (!version!!.isEmpty()) {
            try {
                // The first character is dropped before parsing, so "V10" parses as 10 and returns
                // true; any text that fails to parse returns false.
                if (Integer.valueOf(version.substring(1)) >= 6) {
                    return true
                }
            } catch (e: NumberFormatException) {
            }

        }
        return false
    }

    /**
     * Calls the hidden static SystemProperties.get(name, default) by reflection; any failure,
     * including a missing class or method, prints the trace and returns defaultVal.
     */
    @JvmStatic fun getSystemProperty(propertyName: String, defaultVal: String): String? = try {
        val clz = Class.forName("android.os.SystemProperties")
        clz.getMethod("get", String::class.java, String::class.java).let {
            // The receiver argument is ignored by invoke because the method is static.
            it.invoke(clz, propertyName, defaultVal) as String?
        }
    } catch (e: Exception) {
        e.printStackTrace()
        defaultVal
    }

    /**
     * Lets a Function that may throw checked exceptions be called from code that cannot declare
     * them.
     */
    @JvmStatic fun <T : Any, R> applyUnchecked(func: Function<T, R>, t: T): R {
        try {
            return func.apply(t)
        } catch (ex: Throwable) {
            // wrapOrThrow rethrows Errors, returns RuntimeExceptions as they are and wraps checked
            // exceptions in RuntimeException, which is then thrown here.
            throw ExceptionHelper.wrapOrThrow(ex)
        }
    }

    /**
     * Never returns normally: the RuntimeException return type only lets callers write "throw
     * wrapException(ex)".
     */
    @JvmStatic fun wrapException(ex: Throwable): RuntimeException {
        throw ExceptionHelper.wrapOrThrow(ex)
    }

    @JvmStatic fun <T> toList(array: Array<T>): List<T> {
        // asList gives a fixed-size list backed by the array, so set calls write through to it and
        // add or remove calls fail.
        return array.asList()
    }

    @JvmStatic fun getDeviceId(): String {
        var uuid: UUID? = null
        var androidId: String? = null
        try {
            val cr = DolphinApplication.instance.contentResolver
            androidId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID)
            // nameUUIDFromBytes gives a type-3 UUID, so the same ANDROID_ID always maps to the
            // same id string.
            uuid = UUID.nameUUIDFromBytes(androidId!!.toByteArray(charset("utf8")))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // uuid stays null only when the encoding call fails, and then the id is "".
        val deviceId = if (uuid == null) "" else uuid.toString()
        // 9774d56d682e549c is an ANDROID_ID shared by many devices, so it is not usable as an id
        return if ("9774d56d682e549c".equals(androidId, ignoreCase = true)) "" else deviceId
    }

    @JvmStatic fun hasTopTime(book: DolphinBook?): Boolean {
        if (book == null || book._id == null) {
            return false
        }
        // Reads the stored row by _id, so the topTime of the book object passed in is not
        // consulted.
        val dolphinBook = CollectDatabase.getSession().dolphinBookDao.queryBuilder().where(DolphinBookDao.Properties._id.eq(book._id)).build().unique()
        if (dolphinBook == null) {
            return false
        } else if (TextUtils.isEmpty(dolphinBook.topTime)) {
            return false
        }
        return true
    }

    @JvmStatic fun showToastRes(msgRes: Int) {
        DolphinApplication.instance.apply {
            // Resolves the string through the application context, so the app locale at call time
            // is used.
            Toast.makeText(this, this.getString(msgRes), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 根据触点在轨道上的位置，按步长取整，换算成标签位置
     */
    @JvmStatic fun snapToStep(trackWidget: TrackWidget, step: Float, x: Float): Float {
        // Builds the shared formatter on first use only; later calls reuse it.
        if (decimalFormat == null) {
            val symbols = DecimalFormatSymbols(Locale.ENGLISH)
            symbols.decimalSeparator = '.'
            decimalFormat = DecimalFormat("#.##", symbols)
        }
        // Fraction of the track width where the touch lands; x left of the track gives a negative
        // value. The track's tag must hold an Int or the cast below throws.
        val percent = (x - trackWidget.left) / (trackWidget.width).toFloat()
        // Snaps the two-decimal fraction to a whole number of steps: percent 0.3 with step 0.25
        // gives 0.3 / 0.25 = 1.2, rounded to 1, so 0.25.
        val roundPercent = (Math.round(decimalFormat!!.format(percent).toFloat() / step) * step).toFloat()
        // Counts back from the tag index: tag 3 with snapped fraction 0.25 gives 3 - (1 - 0.25) =
        // 2.25.
        val position = ((trackWidget.tag as Int) - (1 - roundPercent)).toFloat()
        // The result is rounded to at most two decimals by formatting and parsing again.
        return decimalFormat!!.format(position).toFloat()
    }

    /**
     * Logs only when DebugConfig.debug is set, with "agentweb-" put before the tag.
     */
    @JvmStatic fun logInfo(tag: String, msg: String) {
        if (DebugConfig.debug) {
            Log.i("agentweb-$tag", msg)
        }
    }

    @JvmStatic fun highlightKeyword(text: String, keyword: String?): SpannableString {
        // Resources.getColor without a theme, read once per call.
        val highlightColor = DolphinApplication.instance.resources.getColor(R.color.dolphin_texts_FF6201)
        // The keyword is converted to the same script as the displayed text, so a Simplified
        // keyword can still match Traditional text.
        val localeKeyword = toLocaleText(keyword)
        val spannableString = SpannableString(text)
        try {
            // Matching runs on a lowercased copy while spans go on the original; offsets line up
            // only while lowercasing keeps every character's length.
            val lowerCaseText = SpannableString(text.toLowerCase())
            // Pattern.quote makes the keyword literal, so regex characters in it are not special;
            // the keyword is lowercased like the text it is matched against.
            val p = Pattern.compile(Pattern.quote(localeKeyword.toLowerCase()))
            val m = p.matcher(lowerCaseText)
            // Every non-overlapping occurrence is coloured, not just the first.
            while (m.find()) {
                val start = m.start()
                val end = m.end()
                spannableString.setSpan(ForegroundColorSpan(highlightColor), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)        //设置指定位置的前景色
            }
        } catch (e: Exception) {
        }

        // Any exception ends the loop quietly; the text is returned with whatever spans were set
        // before it.
        return spannableString
    }

    @JvmStatic fun <T, U> checkTerminated(done: Boolean, empty: Boolean,
                               observer: Observer<*>,
                               delayError: Boolean,
                               q: SimpleQueue<*>,
                               disposable: Disposable?,
                               u: ObservableQueueDrain<T, U>): Boolean {
        // When u.cancelled() is set, queued items are dropped and the disposable is disposed before
        // anything else; disposable must not be null on this path.
        if (u.cancelled()) {
            q.clear()
            disposable!!.dispose()
            return true
        }
        // With delayError, termination waits until the queue is empty and then signals any stored
        // error or completion; without it, an error ends the stream at once and clears the queue,
        // while completion still waits for empty.
        if (done) {
            if (delayError) {
                if (empty) {

                    disposable?.dispose()
                    val error = u.error()
                    if (error != null) {
                        observer.onError(error)
                    } else {
                        observer.onComplete()
                    }
                    return true
                }
            } else {
                val error = u.error()
                if (error != null) {
                    q.clear()
                    disposable?.dispose()
                    observer.onError(error)
                    return true
                } else if (empty) {
                    disposable?.dispose()
                    observer.onComplete()
                    return true
                }
            }
        }

        // False means the stream goes on; whenever true is returned the observer has already been
        // terminated and the caller must stop draining.
        return false
    }

    @JvmStatic fun loadBookCover(coverUrl: String, imageView: ImageView) {
        var url = coverUrl
        // Below API 21 every "https" in the URL becomes "http", not only the scheme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            url = url.replace("https", "http")
        }
        Glide.with(DolphinApplication.instance).apply {
            // Crops to fill the view, then rounds corners by 4 dp; the same placeholder image
            // shows while loading and on error.
            load(url).placeholder(R.mipmap.ic_book_placer)
                    .transform(CenterCrop(), RoundedCorners(dipToPx(4)))
                    .error(R.mipmap.ic_book_placer).into(imageView)
        }
    }

    /**
     * Produces the same request as loadBookCover, written as one call chain.
     */
    @JvmStatic fun loadBookCover2(coverUrl: String, imageView: ImageView) {
        var url = coverUrl

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            url = url.replace("https", "http")
        }
        Glide.with(DolphinApplication.instance).load(url).placeholder(R.mipmap.ic_book_placer)
                .transform(CenterCrop(), RoundedCorners(dipToPx(4)))
                .error(R.mipmap.ic_book_placer).into(imageView)
    }

    @JvmStatic fun dipToPx(dipValue: Float): Int {
        // Adds half a pixel away from zero so both signs round to the nearest pixel: density 2 and
        // -1.3 dp give -2.6 - 0.5 = -3.1, truncated to -3.
        val sign = if (dipValue >= 0) 1 else -1
        val density = displayMetrics.density
        return (density * dipValue + sign * 0.5f).toInt()
    }

    @JvmStatic fun dipToPx(dipValue: Int): Int {
        val sign = if (dipValue >= 0) 1 else -1
        // Same rounding as the Float overload: density 1.5 and 3 dp give 4.5 + 0.5 = 5.
        return (sign * 0.5f + dipValue * displayMetrics.density).toInt()
    }

    @JvmStatic fun dipToPx(context: Context, dipValue: Double): Int {
        val density = context.resources.displayMetrics.density.toDouble()
        // Always adds 0.5, so negatives round toward positive: density 2 and -1.3 dp give -2.6 +
        // 0.5 = -2.1, truncated to -2.
        return (dipValue * density + 0.5).toInt()
    }

    @JvmStatic fun dipToPx(context: Context, dipValue: Float): Int {
        // The result is truncated, not rounded like the other overloads.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.resources.displayMetrics).toInt()
    }

    @JvmStatic fun getColor(context: Context, colorRes: Int): Int {
        // Resources.getColor without a theme, so theme attributes in colour state lists are not
        // resolved.
        return context.resources.getColor(colorRes)
    }

    @JvmStatic fun getScreenHeight(windowManager: WindowManager): Int {
        val metrics = DisplayMetrics()
        // Fills the metrics from the default display through the deprecated getMetrics call.
        windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    @JvmStatic fun getBatteryLevel(context: Context): Int {
        // Registering a null receiver only returns the current sticky battery broadcast; nothing
        // stays registered.
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // Raw level extra, not scaled by EXTRA_SCALE; -1 when no broadcast is available.
        return if (intent != null) intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) else -1
    }

    @JvmStatic fun calculateInSampleSize(reqWidth: Int, reqHeight: Int, options: BitmapFactory.Options): Int {
        // outWidth and outHeight must already be filled, as after a bounds-only decode. Example:
        // 4000x3000 into 1000x1000 gives round(4.0) = 4 and round(3.0) = 3, so 3; the result need
        // not be a power of two.
        return if (options.outWidth <= reqWidth && options.outHeight <= reqHeight) 1
        else Math.min(Math.round(options.outWidth.toFloat() / reqWidth), Math.round(options.outHeight.toFloat() / reqHeight))
    }

    @JvmStatic fun <T : Any, R> subscribeSingleScalar(source: Any, func: Function<in T, out SingleSource<out R>>, observer: Observer<in R>): Boolean {
        // Only a Callable source is handled here, read synchronously; false tells the caller to
        // subscribe the usual way.
        if (source is Callable<*>) {
            var single: SingleSource<R>? = null
            try {
                val t = source.call()
                // A null value from call() counts as an empty source, so the observer just
                // completes.
                if (t != null) {
                    val v = func.apply(t as T)
                    ObjectHelper.requireNonNull(v, "The mapper returned a null SingleSource")
                    single = v as SingleSource<R>
                }
            } catch (ex: Throwable) {
                // VM errors, ThreadDeath and LinkageError escape; any other failure from call(),
                // the mapper or the null check goes to the observer through EmptyDisposable.error.
                rethrowFatal(ex)

                EmptyDisposable.error(ex, observer)
                return true
            }

            if (single == null) {
                EmptyDisposable.complete(observer)
            } else {
                // Adapts the observer to a SingleObserver; the cast requires the mapper to return
                // a Single subclass, not any SingleSource.
                val parent = SingleToObservable.create<R>(observer)
                (single as Single<R>).subscribe(parent)
            }

            return true
        }
        return false
    }

    /**
     * Returns normally for every other Throwable, so callers can then route it to an observer.
     */
    @JvmStatic fun rethrowFatal(ex: Throwable) {
        if (ex is VirtualMachineError) {
            throw ex
        }
        if (ex is ThreadDeath) {
            throw ex
        }
        if (ex is LinkageError) {
            throw ex
        }
    }

    /**
     * Same path as subscribeSingleScalar, with MaybeToObservable adapting the observer and a Maybe
     * subclass required from the mapper.
     */
    @JvmStatic fun <T : Any, R> subscribeMaybeScalar(source: Any, func: Function<in T, out MaybeSource<out R>>, observer: Observer<in R>): Boolean {
        if (source is Callable<*>) {
            var maybe: MaybeSource<R>? = null
            try {
                val t = source.call()
                if (t != null) {
                    val v = func.apply(t as T)
                    ObjectHelper.requireNonNull(v, "The mapper returned a null MaybeSource")
                    maybe = v as MaybeSource<R>
                }
            } catch (ex: Throwable) {
                rethrowFatal(ex)

                EmptyDisposable.error(ex, observer)
                return true
            }

            if (maybe == null) {
                EmptyDisposable.complete(observer)
            } else {
                val parent = MaybeToObservable.create<R>(observer)
                (maybe as Maybe<R>).subscribe(parent)
            }

            return true
        }
        return false
    }

    @JvmStatic fun <T, U> drainFused(q: SimplePlainQueue<T>, observer: Observer<in U>, delayError: Boolean, disposable: Disposable?, u: ObservableQueueDrain<T, U>) {
        var missed = 1

        while (true) {
            // Checked once before polling so a cancel or terminal state is seen even when no item
            // is waiting.
            if (checkTerminated(u.done(), q.isEmpty(), observer, delayError, q, disposable, u)) {
                return
            }

            while (true) {
                // done is read before poll: if it was true and the poll then finds nothing, no
                // further item can still arrive, so completing is correct.
                val done = u.done()
                val v = q.poll()
                val empty = v == null

                if (checkTerminated(done, empty, observer, delayError, q, disposable, u)) {
                    return
                }

                if (empty) {
                    break
                }

                // Each polled value goes to the observer through u.accept.
                u.accept(observer, v)
            }
            // The outer loop repeats until u.leave(-missed) returns 0; a nonzero result means more
            // work was signalled during this pass.
            missed = u.leave(-missed)
            if (missed == 0) {
                break
            }
        }
    }

    /**
     * Error logging that, like logInfo, happens only in debug builds.
     */
    @JvmStatic fun logError(tag: String, msg: String) {
        if (DebugConfig.debug) {
            Log.e("agentweb-$tag", msg)
        }
    }

    @JvmStatic fun logError(tag: String, msg: String, tr: Throwable) {
        // In debug the failure is thrown as a RuntimeException with the original as cause; the
        // Log.e call runs only when debug is off.
        if (DebugConfig.debug) {
            throw RuntimeException("agentweb-$tag $msg", tr)
        }
        Log.e("agentweb-$tag", msg, tr)
    }

    @JvmStatic fun indexOfByte(bs: ByteArray, b: Char): Int {
        for (i in bs.indices) {
            // The Char is narrowed to a single byte, so only characters below 128 give a match;
            // the first match wins, and -1 means none.
            if (bs[i] == b.toByte()) {
                return i
            }
        }

        return -1
    }

    /**
     * 头部格式：13位保存时间、'-'、以秒计的有效期，再跟一个空格
     */
    @JvmStatic fun isValidHeader(data: ByteArray?): Boolean {
        // The header needs more than 15 bytes, '-' at index 13, and a first space after index 14
        // so the lifetime field has at least one byte.
        if (data == null ||
                data.size <= 15 ||
                data[13] != '-'.toByte() ||
                indexOfByte(data, ' ') <= 14) {
            return false
        }
        return true
    }

    /**
     * Bytes past the end of original are left as zero: copying 0..20 from a 15-byte array gives 15
     * copied bytes and 5 zeros.
     */
    @JvmStatic fun copyOfRange(original: ByteArray, from: Int, to: Int): ByteArray {
        val newLength: Int = to - from
        // A reversed range throws before any allocation.
        if (newLength < 0) throw IllegalArgumentException("$from > $to")
        val copy = ByteArray(newLength)
        System.arraycopy(original, from, copy, 0, Math.min(original.size - from, newLength))
        return copy
    }

    @JvmStatic fun getBookCount(): Int {
        // Loads every collected book to count them; the rows are read only for the size.
        return CollectDatabase.getSession().dolphinBookDao.queryBuilder().list().size
    }

    @JvmStatic fun <T> readAssetJson(fileName: String, clazz: Class<T>): T {
        val builder = StringBuilder()
        try {
            val assets = DolphinApplication.instance.assets
            // Lines are joined with no separators, which is harmless for JSON outside string
            // values.
            BufferedReader(InputStreamReader(assets.open(fileName))).use { reader ->
                while (true) {
                    val line = reader.readLine() ?: break
                    builder.append(line)
                }
            }
        } catch (e: IOException) {
            // A read failure is printed and parsing still runs on whatever text was read before
            // it.
            e.printStackTrace()
        }
        val json = builder.toString()
        return Gson().fromJson(json, clazz)
    }

    /**
     * 替换 text 中所有的 oldValue；flags 第 3 位置位时按区分大小写处理
     */
    @JvmStatic fun replace(text: String, oldValue: String, newValue: String, ignoreCase: Boolean, flags: Int): String {
        var result = text
        var ignore = ignoreCase
        var start = 0
        // Flag bit 4 forces a case-sensitive replace even when ignoreCase is true.
        if ((flags and 4) != 0) {
            ignore = false
        }
        if (!ignore) {
            var index = result.indexOf(oldValue, 0, ignore)
            if (index < 0) {
                return result
            }
            val oldLength = oldValue.length
            var searchStep = 1
            // An empty oldValue moves the search one character at a time: "ab" with "" replaced by
            // "X" gives "XaXbX".
            if (oldLength >= 1) {
                searchStep = oldLength
            }
            // Capacity hint for one replacement; a negative value means the length overflowed Int
            // and is reported as OutOfMemoryError.
            val newLengthHint = result.length - oldLength + newValue.length
            if (newLengthHint < 0) {
                throw OutOfMemoryError()
            }
            val builder = StringBuilder(newLengthHint)
            do {
                builder.append(result, start, index).append(newValue)
                start = index + oldLength
                // Stops once a match sits at the end of the text, which only an empty oldValue can
                // reach.
                if (index >= result.length) {
                    break
                }
                index = result.indexOf(oldValue, index + searchStep, ignore)
            } while (index > 0)
            result = builder.append(result, start, result.length).toString()
        } else {
            // oldValue is matched literally, so its regex metacharacters have no effect.
            val matcher = Pattern.compile(oldValue, Pattern.LITERAL or Pattern.CASE_INSENSITIVE).matcher(result)
            if (!matcher.find()) {
                return result
            }
            val builder = StringBuilder()
            do {
                builder.append(result, start, matcher.start()).append(newValue)
                // Text between matches is copied unchanged; the tail after the last match is
                // appended after the loop.
                start = matcher.end()
            } while (matcher.find())
            result = builder.append(result, start, result.length).toString()
        }
        return result
    }

    /**
     * Reports through RxJavaPlugins.onError rather than throwing, so the caller decides what to do
     * next.
     */
    @JvmStatic fun reportDoubleSubscription(consumer: Class<*>) {
        val name = consumer.name
        RxJavaPlugins.onError(ProtocolViolationException("It is not allowed to subscribe with a(n) " + name +
                " multiple times. Please create a fresh instance of " + name +
                " and subscribe that to the target source instead."))
    }

    @JvmStatic fun saveReadProgress(bookId: String?, progress: Int) {
        // Locks on the ReadProgressManager class object, so the write is serialized with any other
        // code synchronized on that class.
        synchronized(ReadProgressManager::class.java) {
            PrefsStore.getInstance().putInt(bookId + "DOLPHIN_PROGRESS", progress)
        }
    }

    @JvmStatic fun formatReaderCount(count: Int): String {
        val random = Random()
        // base is in [0, 1,200,000); the modulo by 900,001 maps it into [0, 900,000], so before
        // count is added the total lies between 300,000 and 1,200,000.
        val base = random.nextInt(1_200_000)
        val readers = (base % (1_200_001 - 300_000)) + 300_000 + count
        // Shown in units of ten thousand with one decimal: 456,789 readers become 45.7.
        val tenThousands = readers.toFloat() / 10000
        val df = DecimalFormat("##0.0")
        val countText = df.format(tenThousands)
        return String.format(DolphinApplication.getAppString(R.string.million_of_reader), countText)
    }

    /**
     * 把评分换算成 0.0~9.9 的显示文本，为 0 时返回空串
     */
    @JvmStatic fun formatScore(score: Double): String {
        var text: String
        try {
            // Example: score 8.0 gives round(80) = 80, then 80 / 100 + 2 = 2.8; scores that reach
            // 10 or more are shown as 9.9.
            val round = Math.round(score * 10.0)
            var value = round.toDouble() / 100.0 + 2.0
            if (value >= 10.0) {
                value = 9.9f.toDouble()
            }
            // DecimalFormat rounds half-even, so a value such as 9.96 formats as "10.0", which the
            // check below maps to "9.9".
            text = DecimalFormat("0.0").format(value)
        } catch (e: Exception) {
            text = ""
        }
        // A score of -20 gives -200 / 100 + 2 = 0, which formats as "0.0" and returns ""; a
        // formatting failure also returns "".
        if ("0" != text && "0.0" != text) {
            return if ("10.0" == text) "9.9" else text
        }
        return ""
    }

    @JvmStatic fun <T> singletonList(element: T): List<T> {
        return Collections.singletonList(element)
    }

    @JvmStatic fun <T> collectionSizeOrDefault(iterable: Iterable<T>, defaultSize: Int): Int {
        // Only Collection reports a size cheaply; any other Iterable gets the caller's default.
        return if (iterable is Collection<*>) iterable.size else defaultSize
    }

    @JvmStatic fun <T> requireNonNull(obj: T?, message: String): T {
        if (obj == null) {
            throw NullPointerException(message)
        }
        return obj
    }

    @JvmStatic fun wrapFailure(exception: Throwable): Any {
        // Builds the internal failure value that Result uses in place of a successful value, so
        // coroutine code can resume with an exception.
        return Result.Failure(exception)
    }

    @JvmStatic fun <T> intercepted(continuation: Continuation<in T>): Continuation<T> {
        var result: Continuation<*> = continuation
        // Only ContinuationImpl can be wrapped by the dispatcher; any other continuation is
        // returned unchanged.
        val impl = continuation as? ContinuationImpl
        if (impl != null) {
            val interceptedContinuation = impl.intercepted()
            if (interceptedContinuation != null) {
                result = interceptedContinuation
            }
        }
        return result as Continuation<T>
    }

    @JvmStatic fun hideKeyboard(view: View) {
        // Returns quietly when the input method service is unavailable; flag 0 requests no special
        // hide behaviour.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic fun nextPowerOfTwo(number: Int): Int {
        // Infix shl binds looser than minus, so this is 1 shl (32 - nlz(number - 1)): 5 gives 4,
        // nlz 29 and 1 shl 3 = 8; 8 stays 8; 1 gives 1 shl 0 = 1.
        return 1 shl 32 - Integer.numberOfLeadingZeros(number - 1)
    }

    @JvmStatic fun isLightColor(@ColorInt color: Int): Boolean {
        val red: Double = Color.red(color).toDouble()
        val green: Double = Color.green(color).toDouble()
        val blue: Double = Color.blue(color).toDouble()
        // Holds 1 minus the weighted luma, so the result is true when luma is above 0.6: white
        // gives 0 and true, black gives 1 and false.
        val lightness = 1.0 - (blue * 0.114 + (green * 0.587 + red * 0.299)) / 255.0
        return lightness < 0.4
    }

    @JvmStatic fun bindViewPager(magicIndicator: MagicIndicator, viewPager: ViewPager) {
        // Makes the indicator follow the pager's scroll and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    @JvmStatic fun <T : Any, R> subscribeScalarObservable(source: ObservableSource<T>, observer: Observer<in R>,
                                         mapper: Function<in T, out ObservableSource<out R>>): Boolean {
        // A two-level scalar shortcut: the source value is read synchronously, and if the mapped
        // target is itself a Callable its value is read too, so the observer gets it without a
        // real subscription.
        if (source is Callable<*>) {
            var target: ObservableSource<R>? = null
            try {
                val t = source.call()
                if (t != null) {
                    val v = mapper.apply(t as T)
                    ObjectHelper.requireNonNull(v, "The mapper returned a null ObservableSource")
                    target = v as ObservableSource<R>
                }
            } catch (ex: Throwable) {
                rethrowFatal(ex)

                EmptyDisposable.error(ex, observer)
                return true
            }

            if (target == null) {
                EmptyDisposable.complete(observer)
                return true
            }

            if (target is Callable<*>) {
                val u: Any?
                try {
                    u = target.call()
                } catch (ex: Throwable) {
                    rethrowFatal(ex)

                    EmptyDisposable.error(ex, observer)
                    return true
                }

                // A null inner value means the mapped source is empty, so the observer only
                // completes.
                if (u == null) {
                    EmptyDisposable.complete(observer)
                    return true
                }

                val sd = ObservableScalarXMap.ScalarDisposable<R>(observer, u as R)
                // onSubscribe must come before run, which emits the value and then completes
                // unless the observer disposed first.
                observer.onSubscribe(sd)
                sd.run()
            } else {
                // A non-callable target is subscribed normally and emits on its own schedule.
                target.subscribe(observer)
            }

            return true
        }
        return false
    }

    @JvmStatic fun <T, U> scalarXMap(value: T, mapper: Function<in T, out ObservableSource<out U>>): Observable<U> {
        return ObservableScalarXMap.scalarXMap(value, mapper)
    }

    @JvmStatic fun terminateAndDrain(observer: Observer<*>, wip: AtomicInteger, error: AtomicThrowable) {
        // Only the caller that moves wip from 0 delivers the terminal event; if an onNext is in
        // progress, drainEmit sees the raised count and delivers it afterwards.
        if (wip.getAndIncrement() == 0) {
            val ex = error.terminate()
            if (ex != null) {
                observer.onError(ex)
            } else {
                observer.onComplete()
            }
        }
    }

    @JvmStatic fun <T : Any> drainEmit(observer: Observer<in T>, v: T, wip: AtomicInteger, error: AtomicThrowable) {
        // Emits only when no other signal is in progress; a value arriving while wip is nonzero is
        // not delivered.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            observer.onNext(v)
            // A nonzero count after onNext means a terminal event arrived during it, so that event
            // is delivered here instead.
            if (wip.decrementAndGet() != 0) {
                val ex = error.terminate()
                if (ex != null) {
                    observer.onError(ex)
                } else {
                    observer.onComplete()
                }
            }
        }
    }

    @JvmStatic fun tryAddError(observer: Observer<*>, ex: Throwable, wip: AtomicInteger, error: AtomicThrowable) {
        // addThrowable returns false once the error holder is terminated; such late errors go to
        // RxJavaPlugins.onError instead of the observer.
        if (error.addThrowable(ex)) {
            // The error is delivered at once only when no onNext is running; otherwise drainEmit
            // delivers it after that onNext returns.
            if (wip.getAndIncrement() == 0) {
                observer.onError(error.terminate())
            }
        } else {
            RxJavaPlugins.onError(ex)
        }
    }

    @JvmStatic fun floorMod(a: Int, b: Int): Int {
        val mod = a % b
        // Meant for positive b: floorMod(-7, 3) gives -1 and then 2; every caller below passes a
        // positive divisor.
        return if (mod < 0) mod + b else mod
    }

    @JvmStatic fun floorMod(a: Long, b: Long): Long {
        val mod = a % b
        return if (mod < 0L) mod + b else mod
    }

    @JvmStatic fun modDifference(a: Long, b: Long, c: Long): Long {
        // Both operands are reduced first so the subtraction cannot overflow: a 10, b 3, c 4 gives
        // 2 - 3 = -1, then 3, the same as (10 - 3) mod 4.
        return floorMod(floorMod(a, c) - floorMod(b, c), c)
    }

    @JvmStatic fun progressionLast(start: Int, endInclusive: Int, step: Int): Int {
        return when {
            // Last value the progression reaches: 1..9 step 3 gives 9 - floorMod(0 - 1, 3) = 9 - 2
            // = 7, matching 1, 4, 7; when start is not below the end, the end is returned as is.
            step > 0 -> if (start < endInclusive) endInclusive - floorMod(floorMod(endInclusive, step) - floorMod(start, step), step) else endInclusive
            // For a negative step the order is mirrored: 10 down to 1 step -3 gives 1 + floorMod(1
            // - 1, 3) = 1, matching 10, 7, 4, 1.
            step < 0 -> if (start > endInclusive) endInclusive + floorMod(floorMod(start, -step) - floorMod(endInclusive, -step), -step) else endInclusive
            else -> throw IllegalArgumentException("Step is zero.")
        }
    }

    @JvmStatic fun <T> blockingSubscribe(source: ObservableSource<out T>, observer: Observer<in T>) {
        val queue = LinkedBlockingQueue<Any>()

        // BlockingObserver puts each notification into the queue, so the observer's callbacks run
        // on this calling thread.
        val bo = BlockingObserver<T>(queue)

        observer.onSubscribe(bo)
        source.subscribe(bo)

        while (!bo.isDisposed) {
            // A non-blocking poll is tried first; take blocks only when the queue is empty.
            var v = queue.poll()
            if (v == null) {
                try {
                    v = queue.take()
                } catch (ex: InterruptedException) {
                    // On interrupt the upstream is disposed and the observer gets the
                    // InterruptedException.
                    bo.dispose()
                    observer.onError(ex)
                    return
                }

            }
            // acceptFull hands the notification to the observer and returns true for onError or
            // onComplete; TERMINATED is queued when the BlockingObserver is disposed.
            if (bo.isDisposed || v === BlockingObserver.TERMINATED || NotificationLite.acceptFull<T>(v, observer)) {
                break
            }
        }
    }

    @JvmStatic fun <T> blockingSubscribe(source: ObservableSource<out T>, onNext: Consumer<in T>, onError: Consumer<in Throwable>,
                              onComplete: Action) {
        ObjectHelper.requireNonNull(onNext, "onNext is null")
        ObjectHelper.requireNonNull(onError, "onError is null")
        ObjectHelper.requireNonNull(onComplete, "onComplete is null")
        // The LambdaObserver ignores onSubscribe, so the consumers see only values and the
        // terminal event.
        blockingSubscribe(source, LambdaObserver<T>(onNext, onError, onComplete, Functions.emptyConsumer()))
    }

    /**
     * Same path as the other scalar helpers; the mapped source must be a Completable subclass for
     * the cast to succeed.
     */
    @JvmStatic fun <T : Any> subscribeScalarCompletable(source: Any, func: Function<in T, out CompletableSource>, observer: CompletableObserver): Boolean {
        if (source is Callable<*>) {
            var completable: CompletableSource? = null
            try {
                val t = source.call()
                if (t != null) {
                    val v = func.apply(t as T)
                    ObjectHelper.requireNonNull(v, "The mapper returned a null CompletableSource")
                    completable = v
                }
            } catch (ex: Throwable) {
                rethrowFatal(ex)

                EmptyDisposable.error(ex, observer)
                return true
            }

            if (completable == null) {
                EmptyDisposable.complete(observer)
            } else {
                (completable as Completable).subscribe(observer)
            }

            return true
        }
        return false
    }

    @JvmStatic fun pxToSp(context: Context, px: Float): Int {
        val scaledDensity = context.resources.displayMetrics.scaledDensity
        // scaledDensity includes the user's font scale: 40 px at 3.0 gives 13.33 + 0.5, truncated
        // to 13.
        return (px / scaledDensity + 0.5f).toInt()
    }

    @JvmStatic fun spToPx(context: Context, spValue: Float): Int {
        return (spValue * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }

    @JvmStatic fun minFloat(a: Float, b: Float): Float {
        // Unlike Math.min, NaN is not always spread: minFloat(NaN, 1f) is NaN but minFloat(1f,
        // NaN) is 1f.
        return if (a > b) b else a
    }

    @JvmStatic fun maxFloat(a: Float, b: Float): Float {
        // Same NaN behaviour as minFloat: the first argument wins whenever the comparison is
        // false.
        return if (a < b) b else a
    }

    @JvmStatic fun spToPx(spValue: Int): Int {
        // Context-free form using the application display's scaledDensity, with the same half-up
        // rounding.
        return (spValue * displayMetrics.scaledDensity + 0.5f).toInt()
    }

    /**
     * Standard sRGB encoding of a linear value in 0..1: 0.5 becomes 0.5^(1/2.4) * 1.055 - 0.055,
     * about 0.735.
     */
    @JvmStatic fun linearToSrgb(c: Float) = if (c <= 0.0031308f) {
        c * 12.92f
    } else {
        (Math.pow(c.toDouble(), (1 / 2.4f).toDouble()) * 1.055f - 0.055f).toFloat()
    }

    /**
     * Inverse of linearToSrgb, the sRGB decoding curve, with the linear segment below 0.04045.
     */
    @JvmStatic fun srgbToLinear(c: Float) = if (c <= 0.04045f) {
        c / 12.92f
    } else {
        Math.pow(((c + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble()).toFloat()
    }

    /**
     * Casting to java.lang.String reaches the Java method, which returns false for out-of-range
     * offsets instead of throwing.
     */
    @JvmStatic fun regionMatches(s: String, thisOffset: Int, other: String, otherOffset: Int, length: Int, ignoreCase: Boolean) = if (!ignoreCase) {
        (s as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)
    } else {
        (s as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
    }

    @JvmStatic fun interpolateColor(fraction: Float, startValue: Int, endValue: Int): Int {
        val startA = startValue shr 24 and 0xff
        val startR = startValue shr 16 and 0xff
        val startG = startValue shr 8 and 0xff
        val startB = startValue and 0xff
        // Interpolates each ARGB channel directly in sRGB space and truncates toward zero: black
        // to white at 0.5 gives 127.5 per channel, stored as 0x7F, so 0xFF7F7F7F.
        return ((startA + (((endValue shr 24 and 0xff) - startA) * fraction).toInt()) shl 24) or
                ((startR + (((endValue shr 16 and 0xff) - startR) * fraction).toInt()) shl 16) or
                ((startG + (((endValue shr 8 and 0xff) - startG) * fraction).toInt()) shl 8) or
                (startB + (fraction * ((endValue and 0xff) - startB)).toInt())
    }

    @JvmStatic fun interpolateColorLinear(progress: Float, fromArg: Int, toArg: Int): Int {
        // Equal colours return at once with no rounding drift.
        if (fromArg == toArg) return fromArg

        // ushr keeps the alpha byte unsigned, so opaque colours read as 1.0 and not as a negative
        // value.
        val fromA = (fromArg ushr 24) / 255f
        val fromR = ((fromArg shr 16) and 0xFF) / 255f
        val fromG = ((fromArg shr 8) and 0xFF) / 255f
        val fromB = (fromArg and 0xFF) / 255f

        val toA = (toArg ushr 24) / 255f
        val toR = ((toArg shr 16) and 0xFF) / 255f
        val toG = ((toArg shr 8) and 0xFF) / 255f
        val toB = (toArg and 0xFF) / 255f

        val fromLinearR = srgbToLinear(fromR)
        val fromLinearG = srgbToLinear(fromG)
        val fromLinearB = srgbToLinear(fromB)

        val toLinearR = srgbToLinear(toR)
        val toLinearG = srgbToLinear(toG)
        val toLinearB = srgbToLinear(toB)

        // Alpha is blended directly, while the colour channels are blended in linear light and
        // encoded back.
        val a = (toA - fromA) * progress + fromA
        val r = linearToSrgb((toLinearR - fromLinearR) * progress + fromLinearR)
        val g = linearToSrgb((toLinearG - fromLinearG) * progress + fromLinearG)
        val b = linearToSrgb((toLinearB - fromLinearB) * progress + fromLinearB)
        // Black to white at 0.5 gives linear 0.5, encoded as about 0.735, times 255 rounds to 188
        // (0xBC) per channel, lighter than the 0x7F from interpolateColor.
        return (Math.round(a * 255f) shl 24) or
                (Math.round(r * 255f) shl 16) or
                (Math.round(g * 255f) shl 8) or Math.round(b * 255f)
    }

    /**
     * Adds n to a demand counter and returns the value before the add; Long.MAX_VALUE means
     * unbounded and is never changed.
     */
    @JvmStatic fun addCapped(requested: AtomicLong, n: Long): Long {
        while (true) {
            val current = requested.get()
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE
            }
            var next = current + n
            // Overflow saturates: MAX_VALUE - 1 plus 5 wraps negative and is stored as MAX_VALUE.
            if (next < 0L) {
                next = Long.MAX_VALUE
            }
            // A failed compareAndSet means another thread changed the count, so the loop reads it
            // again and retries.
            if (requested.compareAndSet(current, next)) {
                return current
            }
        }
    }

    /**
     * Subtracts the number of items produced and returns the new remaining demand; unbounded
     * demand stays MAX_VALUE.
     */
    @JvmStatic fun subtractCapped(requested: AtomicLong, n: Long): Long {
        while (true) {
            val current = requested.get()
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE
            } else {
                var remaining = current - n
                // Going below zero is reported as an IllegalStateException through RxJavaPlugins.onError
                // and the count is clamped to 0.
                if (remaining < 0) {
                    RxJavaPlugins.onError(IllegalStateException("More produced than requested: " + remaining))
                    remaining = 0
                }
                // Retries like addCapped until the write lands on an unchanged value.
                if (requested.compareAndSet(current, remaining)) {
                    return remaining
                }
            }
        }
    }

}
