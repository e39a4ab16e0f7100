package com.ralnelin.mmdplay.model.beans.mission;

/**
 * Request to add a mission.
 */
public class AddMissionBean {
    public String description;//	任务描述
    public float price;//	价格
    public int skillTypeId;//	技能类型id
    public int needNum;//	所需人数
    public long reserveTime;//	服务时间
}
