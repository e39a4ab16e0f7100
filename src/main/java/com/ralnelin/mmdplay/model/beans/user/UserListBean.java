/*
 * Holds one pickable user and its letter group, and moves it between screens as a parcel. The
 * parcel holds the id, nick name, head image and key in that order. The parcel constructor reads
 * them back in the same order.
 */
package com.ralnelin.mmdplay.model.beans.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user in a pick list (mention, black list). key is the letter group set on the client.
 * Parcelable, since the chosen user is handed back as an Intent extra.
 */
public class UserListBean implements Parcelable {
    private int id;
    private String nickName;
    private String smallHeadImgUrl;
    /**
     * One char, filled through setKey; it stays the char 0 until set.
     */
    private char key;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSmallHeadImgUrl() {
        return smallHeadImgUrl;
    }

    public char getKey() {
        return key;
    }

    public void setKey(char key) {
        this.key = key;
    }

    public UserListBean() {
    }

    protected UserListBean(Parcel in) {
        this.id = in.readInt();
        this.nickName = in.readString();
        this.smallHeadImgUrl = in.readString();
        // Parcel has no char read, so the key travels as an int and the cast narrows it back. A
        // char always fits in an int, so nothing is lost.
        this.key = (char) in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.nickName);
        dest.writeString(this.smallHeadImgUrl);
        // The char widens to int here, matching the int read in the parcel constructor.
        dest.writeInt(this.key);
    }

    public static final Creator<UserListBean> CREATOR = new Creator<UserListBean>() {
        @Override
        public UserListBean createFromParcel(Parcel source) {
            return new UserListBean(source);
        }

        @Override
        public UserListBean[] newArray(int size) {
            return new UserListBean[size];
        }
    };
}
