/*
 * Holds four int settings for push and stealth behaviour behind plain getters and setters. It
 * implements Serializable, so it can be written with Java serialization.
 */
package com.ralnelin.mmdplay.model.beans.login;

import java.io.Serializable;

public class UserConfBean implements Serializable {
    /**
     * Each field defaults to 0 until set. The codes are stored as given, and this class attaches
     * no meaning to their values.
     */
    private int snsPushType;
    private int imPushType;
    private int missionPushType;
    private int stealthType;

    public int getSnsPushType() {
        return snsPushType;
    }

    public void setSnsPushType(int snsPushType) {
        this.snsPushType = snsPushType;
    }

    /*
    IM推送策略
    */
    public int getImPushType() {
        return imPushType;
    }

    public void setImPushType(int imPushType) {
        this.imPushType = imPushType;
    }

    public int getStealthType() {
        return stealthType;
    }

    public void setStealthType(int stealthType) {
        this.stealthType = stealthType;
    }

    /*
    任务推送策略
    */
    public int getMissionPushType() {
        return missionPushType;
    }

    public void setMissionPushType(int missionPushType) {
        this.missionPushType = missionPushType;
    }
}
