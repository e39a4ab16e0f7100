package com.ralnelin.mmdplay.model.beans.user;

/**
 * Request body for a skill play list, where boxed fields can be left null.
 */
public class PlayListBySkillBean {

    /* { "skillTypeId": 0,  "pageNo": 0,  "pageSize": 0,  "discount": 0,  "skillTypeLevelId": 0,  "skillTypePriceId": 0, "sex": 0  }*/
    public int skillTypeId;
    public int pageNo;
    public int pageSize;
    /**
     * Per the field's own note, 0 means discount and 1 means none, and the default is 0.
     */
    public Integer discount;//是否限时优惠(0:是, 1:否)，默认传0
    public Integer skillTypeLevelId;//技能档次
    public Integer skillTypePriceId;//技能价位
    /**
     * Per the field's own note, 1 is male, 0 is female and -1 is any.
     */
    public Integer sex;//性别（1：男，0：女，-1：通杀）
}
