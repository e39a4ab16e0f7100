/*
 * Response model for the play-level centre. BaseResult carries one PlayLevelCentreData with a page
 * link, the last level code, two growth-value figures and a list of benefit entries. Every class
 * here is a plain field holder that checks and derives nothing, so each figure is exactly what was
 * set.
 */
package com.ralnelin.mmdplay.model.beans.user;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

public class PlayLevelCentreResult extends BaseResult<PlayLevelCentreResult.PlayLevelCentreData> {

    /**
     * Holder for one user's play-level state. Its four scalar fields and one list are read and
     * written only through the accessors below.
     */
    public static class PlayLevelCentreData {
        private String playCentreUrl;//玩级中心h5页面链接
        private int lastPlayLevelCode;//上一次段位编码
        /**
         * playGrowthValue and gapPlayGrowthValue are stored independently. The gap is not computed
         * from the growth value here, so code that shows both must take each as set.
         */
        private int playGrowthValue;//玩值(玩级成长值)
        private int gapPlayGrowthValue;//与下一级的差额(玩级成长值)
        /**
         * Stays null until set. getUserBenefitsList returns this list itself rather than a copy,
         * so changes made through it show up here.
         */
        private List<UserBenefitsListBean> userBenefitsList;

        public String getPlayCentreUrl() {
            return playCentreUrl;
        }

        public void setPlayCentreUrl(String playCentreUrl) {
            this.playCentreUrl = playCentreUrl;
        }

        public int getLastPlayLevelCode() {
            return lastPlayLevelCode;
        }

        public void setLastPlayLevelCode(int lastPlayLevelCode) {
            this.lastPlayLevelCode = lastPlayLevelCode;
        }

        public int getPlayGrowthValue() {
            return playGrowthValue;
        }

        public void setPlayGrowthValue(int playGrowthValue) {
            this.playGrowthValue = playGrowthValue;
        }

        public int getGapPlayGrowthValue() {
            return gapPlayGrowthValue;
        }

        public void setGapPlayGrowthValue(int gapPlayGrowthValue) {
            this.gapPlayGrowthValue = gapPlayGrowthValue;
        }

        public List<UserBenefitsListBean> getUserBenefitsList() {
            return userBenefitsList;
        }

        public void setUserBenefitsList(List<UserBenefitsListBean> userBenefitsList) {
            this.userBenefitsList = userBenefitsList;
        }

        /**
         * One benefit entry. selectImg and unselectedImg hold the two icon URLs for its selected
         * and unselected states, alongside its id, name, description, level code and the int flag
         * get.
         */
        public static class UserBenefitsListBean {
            /**
             * id : 37
             * benefitsName : 小喇叭
             * description : 小喇叭
             * levelCode : 1
             * get : 0
             */

            private String selectImg;//选中的图标
            private String unselectedImg;//未选中的图标
            private int id;
            private String benefitsName;
            private String description;
            /**
             * Held as a String even though the sample above shows a bare number, so any comparison
             * with a numeric level must parse it or compare it as text.
             */
            private String levelCode;
            /**
             * An int, 0 in the sample above. Its accessors are named getGet and setGet after the
             * field as it stands.
             */
            private int get;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBenefitsName() {
                return benefitsName;
            }

            public void setBenefitsName(String benefitsName) {
                this.benefitsName = benefitsName;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getLevelCode() {
                return levelCode;
            }

            public void setLevelCode(String levelCode) {
                this.levelCode = levelCode;
            }

            public int getGet() {
                return get;
            }

            public void setGet(int get) {
                this.get = get;
            }

            /**
             * The icon accessors sit after the others but behave the same way: they store and
             * return the URL unchanged.
             */
            public String getUnselectedImg() {
                return unselectedImg;
            }

            public void setUnselectedImg(String unselectedImg) {
                this.unselectedImg = unselectedImg;
            }

            public String getSelectImg() {
                return selectImg;
            }

            public void setSelectImg(String selectImg) {
                this.selectImg = selectImg;
            }
        }
    }
}
