/*
 * Request to join a mission. audioDuration is boxed, so it can be left null.
 */
package com.ralnelin.mmdplay.model.beans.mission;

public class JoinMissionBean {
    public int missionId;
    public Integer audioDuration;
    public String audioUrl;
    public String content;
}
