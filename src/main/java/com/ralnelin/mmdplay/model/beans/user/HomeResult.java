/*
 * Carries the home page payload as one BaseResult: a list of banner ads, one flash-sale item, and
 * the companions offering each skill. The nested beans only hold values. The outer data groups the
 * three parts, and each PlayListBean pairs a skill id and name with its own companion list, so a
 * screen walks skills first and companions second.
 */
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
        /**
         * One item, not a list, unlike the ads and companion lists beside it.
         */
        private BuyNowItem buyNow;
        private List<PlayListBean> playList;

        public List<AdListBean> getAdList() {
            return adList;
        }

        public BuyNowItem getBuyNow() {
            return buyNow;
        }

        public List<PlayListBean> getPlayList() {
            return playList;
        }

        /**
         * A banner ad: the start-up ad's link fields plus a title.
         */
        public static class AdListBean extends StartUpAdResult.StartUpAdData {
            /**
             * The one field added on top of the start-up ad's own fields.
             */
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
            /**
             * Companions for this skill only; the skill id and name above label the group.
             */
            private List<UserPlayListBean> userPlayList;

            public int getSkillTypeId() {
                return skillTypeId;
            }

            public String getSkillName() {
                return skillName;
            }

            public List<UserPlayListBean> getUserPlayList() {
                return userPlayList;
            }

            public static class UserPlayListBean {
                private int id;
                private String nickName;
                private String smallHeadImgUrl;
                /**
                 * Int codes, like discountTag and newTag below; their meanings are defined outside
                 * these classes.
                 */
                private int sex;
                private int discountTag;
                private int newTag;
                /**
                 * Price for one unit, read together with unit: 20.0 with a unit string means 20.0
                 * per that unit. setPrice can replace it after the bean is filled.
                 */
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

                public int getSex() {
                    return sex;
                }

                public int getDiscountTag() {
                    return discountTag;
                }

                public int getNewTag() {
                    return newTag;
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

                public long getLastTime() {
                    return lastTime;
                }
            }
        }
    }
}
