/*
 * Holds one book's identity, text fields, reading counters and flags, and lets instances cross
 * Android component boundaries through Parcel. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor reads them back in exactly that order, so the two must change
 * together. Booleans travel as a 0/1 byte. CREATOR is how the framework rebuilds objects from a
 * parcel. The no-arg and field-by-field constructors, plus the getters and setters, serve code
 * that builds or edits books directly.
 */
package com.valvaza.maintext.serverconnect.connectbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 书籍
 */
public class DolphinBook implements Parcelable {

    public String _id;
    public boolean ok;
    public String intro;
    /**
     * topTime, readTime, lastTime and firstTime start as empty strings rather than null, but only
     * via the no-arg constructor; the Parcel constructor replaces them with whatever was written,
     * null included.
     */
    public String topTime = "";
    public boolean check = false;
    public String bookName;
    public String lastChapter;
    public String author;
    public String cover;
    public String readTime = "";
    public long readMills;
    public String lastTime = "";
    public String firstTime = "";
    public int readChapter;
    /**
     * currChar and currPage start at 0 until a constructor or setter changes them.
     */
    public int currChar = 0;
    public int currPage = 0;
    public String currChaName;
    public boolean bookHasUpdate;
    public boolean readed;
    public int realSize;
    public int chapterSum;
    public boolean clearCacheFlag;
    public String subClass;
    public int isFinish;
    public float star;
    public int amount;
    public String chapterName;
    public int chapterNum;
    /**
     * Carried through the parcel as a string list but not set by the field-by-field constructor,
     * so it stays null there.
     */
    public List<String> tag;
    public int sex;
    /**
     * Typed Object and absent from both writeToParcel and the Parcel constructor, so a parcelled
     * copy always has it null; it also has no accessor.
     */
    public Object gender;


    /**
     * Reads fields in the same order and with the same types that writeToParcel writes them.
     * Inserting, removing or reordering a field on only one side shifts every later value into the
     * wrong field or the wrong type.
     */
    public DolphinBook(Parcel in) {
        _id = in.readString();
        // A boolean is restored as true for any non-zero byte, matching the 1/0 byte written for
        // it.
        ok = in.readByte() != 0;
        intro = in.readString();
        topTime = in.readString();
        check = in.readByte() != 0;
        bookName = in.readString();
        lastChapter = in.readString();
        author = in.readString();
        cover = in.readString();
        readTime = in.readString();
        readMills = in.readLong();
        lastTime = in.readString();
        firstTime = in.readString();
        readChapter = in.readInt();
        currChar = in.readInt();
        currPage = in.readInt();
        currChaName = in.readString();
        bookHasUpdate = in.readByte() != 0;
        readed = in.readByte() != 0;
        realSize = in.readInt();
        chapterSum = in.readInt();
        clearCacheFlag = in.readByte() != 0;
        subClass = in.readString();
        isFinish = in.readInt();
        star = in.readFloat();
        amount = in.readInt();
        chapterName = in.readString();
        chapterNum = in.readInt();
        // Pairs with writeStringList at the same position; a null list written there comes back
        // null rather than empty.
        tag = in.createStringArrayList();
        sex = in.readInt();
    }

    /**
     * Parcelable requires this static field; the framework calls createFromParcel for single books
     * and newArray for arrays.
     */
    public static final Creator<DolphinBook> CREATOR = new Creator<DolphinBook>() {
        @Override
        public DolphinBook createFromParcel(Parcel in) {
            return new DolphinBook(in);
        }

        @Override
        public DolphinBook[] newArray(int size) {
            // Returns an array of nulls of the requested length for the caller to fill.
            return new DolphinBook[size];
        }
    };

    /**
     * Leaves every field at its declared default: empty time strings, zero counters, false flags
     * and null references.
     */
    public DolphinBook() {
    }

    /**
     * Sets every field except tag and gender, which keep their null defaults; the parameters
     * follow the declaration order of the fields.
     */
    public DolphinBook(String _id, boolean ok, String intro, String topTime, boolean check,
            String bookName, String lastChapter, String author, String cover, String readTime,
            long readMills, String lastTime, String firstTime, int readChapter, int currChar,
            int currPage, String currChaName, boolean bookHasUpdate, boolean readed, int realSize,
            int chapterSum, boolean clearCacheFlag, String subClass, int isFinish, float star,
            int amount, String chapterName, int chapterNum, int sex) {
        this._id = _id;
        this.ok = ok;
        this.intro = intro;
        this.topTime = topTime;
        this.check = check;
        this.bookName = bookName;
        this.lastChapter = lastChapter;
        this.author = author;
        this.cover = cover;
        this.readTime = readTime;
        this.readMills = readMills;
        this.lastTime = lastTime;
        this.firstTime = firstTime;
        this.readChapter = readChapter;
        this.currChar = currChar;
        this.currPage = currPage;
        this.currChaName = currChaName;
        this.bookHasUpdate = bookHasUpdate;
        this.readed = readed;
        this.realSize = realSize;
        this.chapterSum = chapterSum;
        this.clearCacheFlag = clearCacheFlag;
        this.subClass = subClass;
        this.isFinish = isFinish;
        this.star = star;
        this.amount = amount;
        this.chapterName = chapterName;
        this.chapterNum = chapterNum;
        this.sex = sex;
    }

    /**
     * The accessors keep the leading underscore of the field name as get_id and set_id.
     */
    public String get_id() {
        return this._id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Boolean fields use get rather than is as their getter prefix, like getCheck and getReaded
     * below.
     */
    public boolean getOk() {
        return this.ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public String getIntro() {
        return this.intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTopTime() {
        return this.topTime;
    }

    public void setTopTime(String topTime) {
        this.topTime = topTime;
    }

    public boolean getCheck() {
        return this.check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getLastChapter() {
        return this.lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getReadTime() {
        return this.readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public long getReadMills() {
        return this.readMills;
    }

    public void setReadMills(long readMills) {
        this.readMills = readMills;
    }

    public String getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getFirstTime() {
        return this.firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public int getReadChapter() {
        return this.readChapter;
    }

    public void setReadChapter(int readChapter) {
        this.readChapter = readChapter;
    }

    public int getCurrChar() {
        return this.currChar;
    }

    public void setCurrChar(int currChar) {
        this.currChar = currChar;
    }

    public int getCurrPage() {
        return this.currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public String getCurrChaName() {
        return this.currChaName;
    }

    public void setCurrChaName(String currChaName) {
        this.currChaName = currChaName;
    }

    public boolean getBookHasUpdate() {
        return this.bookHasUpdate;
    }

    public void setBookHasUpdate(boolean bookHasUpdate) {
        this.bookHasUpdate = bookHasUpdate;
    }

    public boolean getReaded() {
        return this.readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public int getRealSize() {
        return this.realSize;
    }

    public void setRealSize(int realSize) {
        this.realSize = realSize;
    }

    public int getChapterSum() {
        return this.chapterSum;
    }

    public void setChapterSum(int chapterSum) {
        this.chapterSum = chapterSum;
    }

    public boolean getClearCacheFlag() {
        return this.clearCacheFlag;
    }

    public void setClearCacheFlag(boolean clearCacheFlag) {
        this.clearCacheFlag = clearCacheFlag;
    }

    public String getSubClass() {
        return this.subClass;
    }

    public void setSubClass(String subClass) {
        this.subClass = subClass;
    }

    public int getIsFinish() {
        return this.isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public float getStar() {
        return this.star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterNum() {
        return this.chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    /**
     * sex is the int carried through the parcel and constructors; the separate Object gender field
     * has no getter or setter.
     */
    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Returns 0 because no field holds a file descriptor that would need special marshalling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; any new field needs a read at
     * the matching position there. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        // Each boolean goes out as a single byte, 1 or 0, which the reader turns back with a
        // non-zero test.
        dest.writeByte((byte) (ok ? 1 : 0));
        dest.writeString(intro);
        dest.writeString(topTime);
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeString(bookName);
        dest.writeString(lastChapter);
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeString(readTime);
        dest.writeLong(readMills);
        dest.writeString(lastTime);
        dest.writeString(firstTime);
        dest.writeInt(readChapter);
        dest.writeInt(currChar);
        dest.writeInt(currPage);
        dest.writeString(currChaName);
        dest.writeByte((byte) (bookHasUpdate ? 1 : 0));
        dest.writeByte((byte) (readed ? 1 : 0));
        dest.writeInt(realSize);
        dest.writeInt(chapterSum);
        dest.writeByte((byte) (clearCacheFlag ? 1 : 0));
        dest.writeString(subClass);
        dest.writeInt(isFinish);
        dest.writeFloat(star);
        dest.writeInt(amount);
        dest.writeString(chapterName);
        dest.writeInt(chapterNum);
        // Written between chapterNum and sex, the same slot where the constructor calls
        // createStringArrayList.
        dest.writeStringList(tag);
        // The last value written, and the last one read; gender follows nothing here, so it is
        // never transferred.
        dest.writeInt(sex);
    }
}
