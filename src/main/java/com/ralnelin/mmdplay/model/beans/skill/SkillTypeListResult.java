/*
 * Response type whose payload is a List of SkillTypeItem, each holding a skill id, name and logo
 * image.
 */
package com.ralnelin.mmdplay.model.beans.skill;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * All skill types (games) a user can offer or look for.
 */
public class SkillTypeListResult extends BaseResult<List<SkillTypeListResult.SkillTypeItem>> {

    /**
     * Serializable, since ChoosePlayTypeActivity hands it back as an Intent extra.
     */
    public static class SkillTypeItem implements Serializable {
        /**
         * Only id can be changed; skillName and skillLogoImg are read-only, and every field here
         * is an int or String, so the item serializes with no further work.
         */
        private int id;
        private String skillName;
        private String skillLogoImg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSkillName() {
            return skillName;
        }

        public String getSkillLogoImg() {
            return skillLogoImg;
        }
    }
}
