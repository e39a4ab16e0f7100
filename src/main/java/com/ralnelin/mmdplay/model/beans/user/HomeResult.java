package com.ralnelin.mmdplay.model.beans.user;

import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.BuyNowItem;

import java.util.List;

/**
 * Home page data: banner ads, the current flash-sale offer and play companions by skill.
 */
public class HomeResult extends BaseResult<HomeResult.HomeResultData> {

    public static class HomeResultData {
        private List<AdListBean> adList;
        private BuyNowItem buyNow;
        private List<PlayListBean> playList;

        public List<AdListBean> getAdList() {
            return adList;
        }

        public void setAdList(List<AdListBean> adList) {
            this.adList = adList;
        }

        public BuyNowItem getBuyNow() {
            return buyNow;
        }

        public void setBuyNow(BuyNowItem buyNow) {
            this.buyNow = buyNow;
        }

        public List<PlayListBean> getPlayList() {
            return playList;
        }

        public void setPlayList(List<PlayListBean> playList) {
            this.playList = playList;
        }

        /**
         * A banner ad: the start-up ad's link fields plus a title.
         */
        public static class AdListBean extends StartUpAdResult.StartUpAdData {
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * The play companions offering one skill.
         */
        public static class PlayListBean {
            private int skillTypeId;
            private String skillName;
            private List<UserPlayListBean> userPlayList;

            public int getSkillTypeId() {
                return skillTypeId;
            }

            public void setSkillTypeId(int skillTypeId) {
                this.skillTypeId = skillTypeId;
            }

            public String getSkillName() {
                return skillName;
            }

            public void setSkillName(String skillName) {
                this.skillName = skillName;
            }

            public List<UserPlayListBean> getUserPlayList() {
                return userPlayList;
            }

            public void setUserPlayList(List<UserPlayListBean> userPlayList) {
                this.userPlayList = userPlayList;
            }

            public static class UserPlayListBean {
                private int id;
                private String nickName;
                private String smallHeadImgUrl;
                private int sex;
                private int discountTag;
                private int newTag;
                private double price;
                private String unit;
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

                public void setSmallHeadImgUrl(String smallHeadImgUrl) {
                    this.smallHeadImgUrl = smallHeadImgUrl;
                }

                public int getSex() {
                    return sex;
                }

                public void setSex(int sex) {
                    this.sex = sex;
                }

                public int getDiscountTag() {
                    return discountTag;
                }

                public void setDiscountTag(int discountTag) {
                    this.discountTag = discountTag;
                }

                public int getNewTag() {
                    return newTag;
                }

                public void setNewTag(int newTag) {
                    this.newTag = newTag;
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

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public long getLastTime() {
                    return lastTime;
                }

                public void setLastTime(long lastTime) {
                    this.lastTime = lastTime;
                }
            }
        }
    }
}
