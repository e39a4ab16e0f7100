/*
 * Parcelable value object that holds a user's id, nickname, avatar URL and code as int and String
 * fields, so a chosen contact can travel in an Intent extra and be rebuilt on the other side.
 */
package com.ralnelin.mmdplay.utils.rongim;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressInfo implements Parcelable {
    private int userId;
    private String nickName;
    private String headerUrl;
    private int mmdCode;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public int getMmdCode() {
        return mmdCode;
    }

    public void setMmdCode(int mmdCode) {
        this.mmdCode = mmdCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (int, string, string, int) must match the read order in the Parcel
        // constructor below, or the fields end up swapped or corrupted.
        dest.writeInt(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.headerUrl);
        dest.writeInt(this.mmdCode);
    }

    public AddressInfo() {
    }

    protected AddressInfo(Parcel in) {
        this.userId = in.readInt();
        this.nickName = in.readString();
        this.headerUrl = in.readString();
        this.mmdCode = in.readInt();
    }

    /**
     * Parcel uses this creator to rebuild instances from AddressInfo parcels. newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<AddressInfo> CREATOR = new Parcelable.Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel source) {
            return new AddressInfo(source);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };
}
