/*
 * Public-field request body that changes the price id and discount set on a user's skill.
 */
package com.ralnelin.mmdplay.model.beans.skill;

/**
 * 更改玩家已设置的可语音玩的游戏的技能（类型）的价格
 */
public class UpdateUserPlaySkillConfBean {

    public int id;//用户可语音玩的游戏的技能id
    public int skillTypeId;//游戏的技能（类型）id
    public int skillTypePriceId;//游戏技能（类型）对应的价格id
    public float skillTypePriceDiscount;//游戏技能（类型）对应价格的折扣.
}
