/*
 * Carries everything one user's page needs in a single BaseResult payload. UserDetailData groups
 * six parts: the profile bean with its banner entries, the skills offered, article thumbnails, the
 * closest users by intimacy, and the gift and protect options. The gift and protect options carry
 * a client-side selected flag. The gift option is also Parcelable: it writes its inherited fields
 * through getters and restores them through setters in the same order. Most fields have only
 * getters, and setters exist for a few, such as the follow state.
 */
package com.ralnelin.mmdplay.model.beans.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.gift.GiftConfListResult;
import com.ralnelin.mmdplay.model.beans.skill.PlaySkillListResult;

import java.util.List;

/**
 * A user's page: profile, skills, recent article images, closest users and the gift and protect
 * options that can be bought for them.
 */
public class UserDetailResult extends BaseResult<UserDetailResult.UserDetailData> {

    public static class UserDetailData {
        /**
         * The profile: a single bean, while every other part is a list.
         */
        private UserDetailBean userDetail;
        private List<UserPlaySkillListBean> userPlaySkillList;
        private List<ArticleHeadImgListBean> articleHeadImgList;
        private List<UserIntimacyListBean> userIntimacyList;
        /**
         * Options the current user can buy for this user, each with a selected flag for the panel,
         * like protectConf below.
         */
        private List<GiftConfBean> giftConf;
        private List<ProtectConfBean> protectConf;

        public UserDetailBean getUserDetail() {
            return userDetail;
        }

        public List<UserPlaySkillListBean> getUserPlaySkillList() {
            return userPlaySkillList;
        }

        public List<ArticleHeadImgListBean> getArticleHeadImgList() {
            return articleHeadImgList;
        }

        public List<UserIntimacyListBean> getUserIntimacyList() {
            return userIntimacyList;
        }

        public List<GiftConfBean> getGiftConf() {
            return giftConf;
        }

        public List<ProtectConfBean> getProtectConf() {
            return protectConf;
        }

        /**
         * Most profile fields are read-only; setters exist only for id, mmdCode, nickName and
         * isFollow.
         */
        public static class UserDetailBean {
            private int id;
            private String mmdCode;
            private String nickName;
            /**
             * A colour code for the nick name, kept as a string; its format is not set by these
             * classes.
             */
            private String nickNameColorCode;
            private String headImgUrl;
            private String smallHeadImgUrl;
            /**
             * sex and the other int codes below are kept as numbers; their meanings lie outside
             * these classes.
             */
            private int sex;
            private int age;
            private List<String> tags;
            private int vipLevelId;
            private int playLevelId;
            private int playType;
            /**
             * 1 while the current user follows this user.
             */
            private int isFollow;
            private String sign;
            private String provinceName;
            private String cityName;
            /**
             * Last time the user was online, epoch milliseconds.
             */
            private long lastTime;
            /**
             * Addresses of the user's video and voice clip; voiceDuration below belongs to the
             * voice clip.
             */
            private String videoUrl;
            private String voiceUrl;
            /**
             * Length of the voice clip as an int; the unit is not stated in these classes.
             */
            private int voiceDuration;
            /**
             * The user who protects (guards) this user, if any.
             */
            private int protectUserId;
            /**
             * Head image of that protector, read together with protectUserId.
             */
            private String protectSmallHeadImgUrl;
            private List<PortraitListBean> portraitList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMmdCode() {
                return mmdCode;
            }

            public void setMmdCode(String mmdCode) {
                this.mmdCode = mmdCode;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getNickNameColorCode() {
                return nickNameColorCode;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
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

            public int getPlayType() {
                return playType;
            }

            public int getIsFollow() {
                return isFollow;
            }

            /**
             * The only way to change the follow state once the bean is filled; for example,
             * setting 0 makes getIsFollow report the user as not followed.
             */
            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }

            public String getSign() {
                return sign;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public long getLastTime() {
                return lastTime;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public int getVoiceDuration() {
                return voiceDuration;
            }

            public int getProtectUserId() {
                return protectUserId;
            }

            public String getProtectSmallHeadImgUrl() {
                return protectSmallHeadImgUrl;
            }

            public List<PortraitListBean> getPortraitList() {
                return portraitList;
            }

            /**
             * One banner entry of the user's page: type 0 a video, else an image.
             */
            public static class PortraitListBean {
                private int type;
                private String url;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * A skill the user offers; same fields as a play skill list entry.
         */
        public static class UserPlaySkillListBean extends PlaySkillListResult.PlaySkillListResultBean {
        }

        /**
         * One recent article of the user, shown by its first image.
         */
        public static class ArticleHeadImgListBean {
            /**
             * Article id, paired with that article's thumbnail in headImgUrl.
             */
            private int id;
            private String headImgUrl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }
        }

        /**
         * One of the users with the most intimacy towards this user.
         */
        public static class UserIntimacyListBean {
            /**
             * Id of the close user; it can be set through the setter as well as by whatever fills
             * the bean.
             */
            private int userId;
            private String smallHeadImgUrl;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getSmallHeadImgUrl() {
                return smallHeadImgUrl;
            }
        }

        /**
         * A gift that can be sent to the user: a gift config entry plus the selection state of
         * the gift panel. Parcelable, since SkillDetailActivity gets the list as an Intent extra.
         */
        public static class GiftConfBean extends GiftConfListResult.GiftConfItem implements Parcelable {
            /**
             * Panel selection only; it lives on the client and travels through the parcel as one
             * byte.
             */
            private boolean selected;

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            /**
             * Needed alongside the parcel constructor; without a no-arg constructor, entries could
             * only be created from parcels.
             */
            public GiftConfBean() {
            }

            /**
             * Restores the inherited fields through setters, since they belong to GiftConfItem.
             * The order id, name, logo, amount, intimacy, flag must match writeToParcel exactly,
             * or later values come back shifted.
             */
            protected GiftConfBean(Parcel in) {
                setId(in.readInt());
                setGiftName(in.readString());
                setGiftLogoImg(in.readString());
                setGiftAmount(in.readInt());
                setIntimacyValue(in.readInt());
                this.selected = in.readByte() != 0;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes through getters because the fields are declared in the superclass.
                // Exactly these five values plus selected go into the parcel.
                dest.writeInt(getId());
                dest.writeString(getGiftName());
                dest.writeString(getGiftLogoImg());
                dest.writeInt(getGiftAmount());
                dest.writeInt(getIntimacyValue());
                // Writes 1 or 0; the reader treats any non-zero byte as true.
                dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            }

            /**
             * Android looks up this field by the name CREATOR to rebuild gift entries, which is
             * how SkillDetailActivity can receive the list.
             */
            public static final Creator<GiftConfBean> CREATOR = new Creator<GiftConfBean>() {
                @Override
                public GiftConfBean createFromParcel(Parcel source) {
                    return new GiftConfBean(source);
                }

                @Override
                public GiftConfBean[] newArray(int size) {
                    // Lets Parcel build a typed array when it reads an array of gift entries.
                    return new GiftConfBean[size];
                }
            };
        }

        /**
         * A protect (guard) option: days bought for an amount of M coins.
         */
        public static class ProtectConfBean {
            /**
             * Not Parcelable or Serializable, unlike the gift option, so it cannot be put into an
             * Intent extra as it stands.
             */
            private int id;
            private String protectLogoImg;
            /**
             * Days covered and the price of the option: protectDay 30 with protectAmount 300
             * offers thirty days for 300.
             */
            private int protectDay;
            private int protectAmount;
            /**
             * Client-side pick state set through setSelected; nothing else in this class reads it.
             */
            private boolean selected;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getProtectLogoImg() {
                return protectLogoImg;
            }

            public int getProtectDay() {
                return protectDay;
            }

            public int getProtectAmount() {
                return protectAmount;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
