/*
 * Result type that gives BaseResult a list of skill application records as its type argument. Each
 * record holds its own id, a skill type id, a status code, and the skill's name, logo, description
 * and example image. It also holds content along with a single image string and an image list.
 */
package com.ralnelin.mmdplay.model.beans.skill;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 获取技能入场申请记录列表
 */
public class SkillTypeApplyListResult extends BaseResult<List<SkillTypeApplyListResult.SkillTypeApplyItem>> {

    /**
     * Serializable so a record can be written with Java serialization. For that to succeed, the
     * skillImgs list must itself be serializable, since its strings already are.
     */
    public static class SkillTypeApplyItem implements Serializable {
        private int id;
        /**
         * applyStatus : 0
         * skillName : 王者荣耀系列
         * applyDescription : 强力ADC，一手法术压制输出，一手物理收割残血，是cs的好手，擅长上单切后排，打团混乱拉扯后排
         * skillContent : 秦王真的可以很不一样滴
         * skillImgs : []
         */

        private int applyStatus;
        private String skillName;
        private String skillLogoImg;
        private String applyDescription;
        private String applyExampleImg;
        private String skillContent;
        /**
         * Both a single image string and an image list are kept, and nothing here keeps them in
         * step. The sample shows skillImgs as an empty list.
         */
        private String skillImg;
        private List<String> skillImgs;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSkillTypeId() {
            return skillTypeId;
        }

        public void setSkillTypeId(int skillTypeId) {
            this.skillTypeId = skillTypeId;
        }

        /**
         * Declared after its accessors. A Java field is visible to every method in its class
         * wherever it is written, so this placement changes nothing.
         */
        private int skillTypeId;



        /**
         * Status code as an int, 0 in the sample; this class does no mapping from codes to states.
         */
        public int getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        public String getSkillName() {
            return skillName;
        }

        public void setSkillName(String skillName) {
            this.skillName = skillName;
        }

        public String getSkillLogoImg() {
            return skillLogoImg;
        }

        public void setSkillLogoImg(String skillLogoImg) {
            this.skillLogoImg = skillLogoImg;
        }

        public String getApplyDescription() {
            return applyDescription;
        }

        public void setApplyDescription(String applyDescription) {
            this.applyDescription = applyDescription;
        }

        public String getApplyExampleImg() {
            return applyExampleImg;
        }

        public void setApplyExampleImg(String applyExampleImg) {
            this.applyExampleImg = applyExampleImg;
        }

        public String getSkillContent() {
            return skillContent;
        }

        public void setSkillContent(String skillContent) {
            this.skillContent = skillContent;
        }

        public String getSkillImg() {
            return skillImg;
        }

        public void setSkillImg(String skillImg) {
            this.skillImg = skillImg;
        }

        public List<String> getSkillImgs() {
            return skillImgs;
        }

        public void setSkillImgs(List<String> skillImgs) {
            this.skillImgs = skillImgs;
        }

    }
}
