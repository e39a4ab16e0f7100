/*
 * Public-field request body for submitting a skill type application with one image string.
 */
package com.ralnelin.mmdplay.model.beans.skill;

/**
 * 提交申请技能类型
 */
public class AddSkillApplyRecordBean {

    public int skillTypeId;
    public String skillContent;
    public String skillImg;
}
