/*
 * Carries one skill's companion listing together with the level and price filter choices for that
 * screen. The two filter beans are Parcelable and carry a selected flag, so the choices can go to
 * another screen and come back with the user's pick. The companion entries are plain beans. Each
 * filter bean writes its id, its label or price, and its flag in a fixed order, and reads them
 * back in the same order.
 */
package com.ralnelin.mmdplay.model.beans.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * Play companions for one skill (filtered by PlayListBySkillBean) plus the level and price
 * filters the screen offers.
 */
public class PlayListBySkillResult extends BaseResult<PlayListBySkillResult.PlayListBySkillData> {

    public static class PlayListBySkillData {
        private List<LevelNameListBean> levelNameList;
        private List<PriceListBean> priceList;
        private List<UserPlayListBean> userPlayList;

        public List<LevelNameListBean> getLevelNameList() {
            return levelNameList;
        }

        public List<PriceListBean> getPriceList() {
            return priceList;
        }

        public List<UserPlayListBean> getUserPlayList() {
            return userPlayList;
        }

        /**
         * A level filter; a null id stands for "all levels". Parcelable, since the filter screen
         * gets the list as an Intent extra.
         */
        public static class LevelNameListBean implements Parcelable {
            /**
             * Boxed Integer rather than int, so null can stand for the catch-all entry; the parcel
             * code keeps that null.
             */
            private Integer id;
            private String skillTypeLevelName;
            /**
             * Client-side pick state, changed through setSelected and carried through the parcel
             * as one byte.
             */
            private boolean selected;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getSkillTypeLevelName() {
                return skillTypeLevelName;
            }

            public void setSkillTypeLevelName(String skillTypeLevelName) {
                this.skillTypeLevelName = skillTypeLevelName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            /**
             * No-arg constructor for building entries in code; the parcel constructor below is the
             * other way an entry is created.
             */
            public LevelNameListBean() {
            }

            /**
             * Reads in exactly the order writeToParcel wrote: id, name, flag. If one side changes
             * and the other does not, every later read shifts; reading the string first, for
             * example, would take the id's bytes as text.
             */
            protected LevelNameListBean(Parcel in) {
                // readValue returns the boxed Integer or null, matching writeValue, so the
                // catch-all entry survives the trip. The class loader argument lets it build the
                // value's class.
                this.id = (Integer) in.readValue(Integer.class.getClassLoader());
                this.skillTypeLevelName = in.readString();
                // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
                this.selected = in.readByte() != 0;
            }

            @Override
            public int describeContents() {
                // 0 means the parcel holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Unlike writeInt, writeValue records a type tag and can write null, which the
                // catch-all id needs.
                dest.writeValue(this.id);
                dest.writeString(this.skillTypeLevelName);
                dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            }

            /**
             * Android looks up this public static field by the name CREATOR to rebuild entries
             * from a parcel; without it, unparcelling the list fails.
             */
            public static final Creator<LevelNameListBean> CREATOR = new Creator<LevelNameListBean>() {
                @Override
                public LevelNameListBean createFromParcel(Parcel source) {
                    return new LevelNameListBean(source);
                }

                @Override
                public LevelNameListBean[] newArray(int size) {
                    // Lets Parcel allocate a typed array of the given size when it reads arrays of
                    // these entries.
                    return new LevelNameListBean[size];
                }
            };
        }

        /**
         * A price filter; a null id stands for "all prices". Parcelable, since the filter screen
         * gets the list as an Intent extra.
         */
        public static class PriceListBean implements Parcelable {
            /**
             * Boxed for the same reason as the level filter's id: null marks the catch-all price
             * and survives the parcel.
             */
            private Integer id;
            /**
             * The price offered as a filter value. readDouble and writeDouble carry the full
             * double across the parcel unchanged.
             */
            private double price;
            private boolean selected;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public PriceListBean() {
            }

            /**
             * Mirrors writeToParcel's order of id, price, flag; reorder one side without the other
             * and the values come back shifted.
             */
            protected PriceListBean(Parcel in) {
                this.id = (Integer) in.readValue(Integer.class.getClassLoader());
                this.price = in.readDouble();
                this.selected = in.readByte() != 0;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The same tagged write as the level filter's, so a null id is kept.
                dest.writeValue(this.id);
                dest.writeDouble(this.price);
                dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            }

            /**
             * Android requires this exact name to rebuild price filters from a parcel.
             */
            public static final Creator<PriceListBean> CREATOR = new Creator<PriceListBean>() {
                @Override
                public PriceListBean createFromParcel(Parcel source) {
                    return new PriceListBean(source);
                }

                @Override
                public PriceListBean[] newArray(int size) {
                    return new PriceListBean[size];
                }
            };
        }

        /**
         * A companion in the filtered list. Unlike the home page entry, it also carries age, tags,
         * levels and order count. It is not Parcelable.
         */
        public static class UserPlayListBean {
            private int id;
            private String nickName;
            private String smallHeadImgUrl;
            private int sex;
            private int age;
            private List<String> tags;
            private int vipLevelId;
            private int playLevelId;
            private String skillTypeLevelName;
            /**
             * Price for one unit; setPrice can overwrite it after the list is filled.
             */
            private double price;
            private String unit;
            private int orderCount;
            /**
             * Last time the user was online, epoch milliseconds.
             */
            private long lastTime;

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

            public int getSex() {
                return sex;
            }

            public int getAge() {
                return age;
            }

            public List<String> getTags() {
                return tags;
            }

            public int getVipLevelId() {
                return vipLevelId;
            }

            public int getPlayLevelId() {
                return playLevelId;
            }

            public String getSkillTypeLevelName() {
                return skillTypeLevelName;
            }

            public void setSkillTypeLevelName(String skillTypeLevelName) {
                this.skillTypeLevelName = skillTypeLevelName;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getUnit() {
                return unit;
            }

            public int getOrderCount() {
                return orderCount;
            }

            public long getLastTime() {
                return lastTime;
            }
        }
    }
}
