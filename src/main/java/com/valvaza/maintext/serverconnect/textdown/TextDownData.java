package com.valvaza.maintext.serverconnect.textdown;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Ordering uses only updateTime, while equality uses only bookId.
 */
public class TextDownData implements Parcelable, Comparable<TextDownData> {

    public String chapterName;
    public String bookId;
    public String filePath;
    public int totalLength;
    public int playCount;
    public int maxPlayCount;
    public boolean enabled;
    public int progress;
    public long updateTime;

    public TextDownData() {}

    /**
     * Fields must be read in exactly the order writeToParcel writes them. Changing one side alone
     * shifts every later field.
     */
    public TextDownData(Parcel in) {
        chapterName = in.readString();
        bookId = in.readString();
        filePath = in.readString();
        maxPlayCount = in.readInt();
        progress = in.readInt();
        totalLength = in.readInt();
        playCount = in.readInt();
        enabled = in.readByte() != 0;
        updateTime = in.readLong();
    }

    public String getBookId() {
        return bookId;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTotalLength() {
        return this.totalLength;
    }

    public void setMaxPlayCount(int maxPlayCount) {
        this.maxPlayCount = maxPlayCount;
        // enabled always follows maxPlayCount: zero or a negative value disables the entry.
        setEnabled(maxPlayCount > 0);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getProgress() {
        return progress;
    }

    public int getPlayCount() {
        return playCount;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Only bookId is compared, so two chapters of the same book count as equal. Two null
        // bookIds are also equal.
        if (obj instanceof TextDownData) {
            TextDownData data = (TextDownData) obj;
            return TextUtils.equals(data.getBookId(), this.bookId);
        }
        // Any object that is not a TextDownData falls back to identity.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Follows equals: only bookId counts.
        return bookId == null ? 0 : bookId.hashCode();
    }

    public int getRemainingLength() {
        // No clamping is applied. A total of 1000 with progress 250 gives 750, and progress past
        // the total gives a negative value.
        return this.totalLength - progress;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The count never passes maxPlayCount, so with a max of 0 it stays at 0.
     */
    public synchronized void incrementPlayCount() {
        if (playCount < maxPlayCount) {
            playCount++;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chapterName);
        dest.writeString(this.bookId);
        dest.writeString(this.filePath);
        dest.writeInt(this.maxPlayCount);
        dest.writeInt(this.progress);
        dest.writeInt(this.totalLength);
        dest.writeInt(this.playCount);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeLong(this.updateTime);
    }

    @Override
    public int compareTo(TextDownData o) {
        return Long.compare(this.updateTime, o.updateTime);
    }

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
