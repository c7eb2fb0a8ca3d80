/*
 * Holds one book's download progress: its name, id, cover, a chapter range from startIndex to
 * endIndex, how many chapters are done out of chapterCount, an enabled flag and an update time.
 * Instances travel between Android components as a Parcel, and the Parcel constructor must read
 * fields in exactly the order writeToParcel writes them. Equality and hashing use only bookId,
 * while sorting uses updateTime, so entries equal by bookId can still sort apart.
 */
package com.valvaza.maintext.serverconnect.textdown;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class TextDownData implements Parcelable, Comparable<TextDownData> {

    public String bookName;
    public String bookId;
    public String cover;
    public int endIndex;
    public int downloadedCount;
    public int chapterCount;
    public boolean enabled;
    public int startIndex;
    public long updateTime;

    public TextDownData() {}

    /**
     * The read order must match writeToParcel field for field. It differs from the field
     * declaration order, with chapterCount read before startIndex and endIndex, so reordering
     * either side puts values into the wrong fields.
     */
    public TextDownData(Parcel in) {
        bookName = in.readString();
        bookId = in.readString();
        cover = in.readString();
        chapterCount = in.readInt();
        startIndex = in.readInt();
        endIndex = in.readInt();
        downloadedCount = in.readInt();
        // enabled is carried as a single byte, and any nonzero value reads back as true.
        enabled = in.readByte() != 0;
        updateTime = in.readLong();
    }

    public String getBookId() {
        return bookId;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getEndIndex() {
        return this.endIndex;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
        // enabled always follows chapterCount: zero or a negative value disables the entry.
        setEnabled(chapterCount > 0);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getDownloadedCount() {
        return downloadedCount;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Only bookId is compared, so two downloads of the same book count as equal. Two null
        // bookIds are also equal.
        if (obj instanceof TextDownData) {
            TextDownData data = (TextDownData) obj;
            return TextUtils.equals(data.getBookId(), this.bookId);
        }
        // An object of another type can never be this instance, so Object's identity check returns
        // false here.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Follows equals: only bookId counts.
        return bookId == null ? 0 : bookId.hashCode();
    }

    public int getRangeLength() {
        // No clamping is applied. An end index of 1000 with start index 250 gives 750, and a start
        // past the end gives a negative value.
        return this.endIndex - startIndex;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The count never passes chapterCount, so with a max of 0 it stays at 0.
     */
    public synchronized void incrementDownloadedCount() {
        if (downloadedCount < chapterCount) {
            downloadedCount++;
        }
    }

    /**
     * Zero means the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means writing it here and reading it at the same position in the Parcel
     * constructor. The boolean goes out as byte 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bookName);
        dest.writeString(this.bookId);
        dest.writeString(this.cover);
        dest.writeInt(this.chapterCount);
        dest.writeInt(this.startIndex);
        dest.writeInt(this.endIndex);
        dest.writeInt(this.downloadedCount);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeLong(this.updateTime);
    }

    /**
     * Sorts by updateTime ascending, so a sorted list starts with the smallest time. For example,
     * times 500 and 200 compare as positive, which puts 200 first.
     */
    @Override
    public int compareTo(TextDownData o) {
        return Long.compare(this.updateTime, o.updateTime);
    }

    /**
     * Android's Parcelable machinery looks up this static field to rebuild single instances and
     * arrays of this type from a Parcel.
     */
    public static final Creator<TextDownData> CREATOR = new Creator<TextDownData>() {
        @Override
        public TextDownData createFromParcel(Parcel in) {
            return new TextDownData(in);
        }

        @Override
        public TextDownData[] newArray(int size) {
            return new TextDownData[size];
        }
    };
}
