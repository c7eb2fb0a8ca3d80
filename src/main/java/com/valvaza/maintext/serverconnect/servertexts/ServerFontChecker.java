/*
 * Parcelable record of one downloadable font: its link, the local path it is saved to, titles, a
 * size string, a download percent and two flags. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, or the values read back shift into the wrong fields.
 */
package com.valvaza.maintext.serverconnect.servertexts;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerFontChecker implements Parcelable{

    /**
     * ServerFontLoad.getNetFont overwrites this with an id computed from fontDestLink and desPath.
     */
    public int id = 0;
    public String desPath;
    public String fontFileTitle;
    public String fontTitle;
    public String fontDestLink;

    public String fontSize;
    public int percent;
    public boolean isChecked;
    public boolean isDownload;


    /**
     * Reads in exactly the order writeToParcel writes; each boolean travels as one byte, and any
     * non-zero byte reads back as true.
     */
    public ServerFontChecker(Parcel in) {
        id = in.readInt();
        desPath = in.readString();
        fontFileTitle = in.readString();
        fontTitle = in.readString();
        fontDestLink = in.readString();
        fontSize = in.readString();
        percent = in.readInt();
        isChecked = in.readByte() != 0;
        isDownload = in.readByte() != 0;
    }

    public static final Creator<ServerFontChecker> CREATOR = new Creator<ServerFontChecker>() {
        @Override
        public ServerFontChecker createFromParcel(Parcel in) {
            return new ServerFontChecker(in);
        }

        @Override
        public ServerFontChecker[] newArray(int size) {
            return new ServerFontChecker[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(desPath);
        dest.writeString(fontFileTitle);
        dest.writeString(fontTitle);
        dest.writeString(fontDestLink);
        dest.writeString(fontSize);
        dest.writeInt(percent);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isDownload ? 1 : 0));
    }
}
