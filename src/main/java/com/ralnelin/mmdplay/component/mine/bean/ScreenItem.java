/*
 * Parcelable item carrying a title, a selected flag and an optional type id, so it can travel
 * inside Intents or Bundles. CREATOR rebuilds single items and arrays from a Parcel by delegating
 * to the protected constructor.
 */
package com.ralnelin.mmdplay.component.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScreenItem implements Parcelable {
    public static final Creator<ScreenItem> CREATOR = new Creator() {
        public ScreenItem createItem(Parcel source) {
            return new ScreenItem(source);
        }

        public ScreenItem[] newItemArray(int size) {
            return new ScreenItem[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.createItem(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return this.newItemArray(i);
        }
    };
    public boolean selected;
    public String title;
    public Integer typeId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        // writeValue is used so that a null typeId survives the round trip, which a plain writeInt
        // could not do.
        dest.writeValue(this.typeId);
    }

    public ScreenItem() {
    }

    protected ScreenItem(Parcel in) {
        // Fields must be read in the same order writeToParcel wrote them: the byte, then the
        // string, then the value.
        this.selected = in.readByte() != 0;
        this.title = in.readString();
        this.typeId = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
