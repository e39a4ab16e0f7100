package com.ralnelin.mmdplay.model.beans.mission;

import java.util.List;

/**
 * One user's answer to a mission (text and/or voice). selected is set on the client only, when
 * the mission owner picks answers to confirm.
 */
public class MissionJoinRecordItemModel {
    private int id;
    private int userId;
    private String nickName;
    private String smallHeadImgUrl;
    private int playLevelId;
    private List<String> tags;
    private String content;
    private String audioUrl;
    private int audioDuration;
    private long createTime;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public void setSmallHeadImgUrl(String smallHeadImgUrl) {
        this.smallHeadImgUrl = smallHeadImgUrl;
    }

    public int getPlayLevelId() {
        return playLevelId;
    }

    public void setPlayLevelId(int playLevelId) {
        this.playLevelId = playLevelId;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
