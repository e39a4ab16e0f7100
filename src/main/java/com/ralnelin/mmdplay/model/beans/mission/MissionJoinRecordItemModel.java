/*
 * Holds one answer to a mission together with the answering user's display info, level and tags.
 * id, userId, nickName, content and selected are writable; the rest is read-only.
 */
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
    /**
     * getTags returns the held list itself, so a caller that changes the returned list changes
     * this record.
     */
    private List<String> tags;
    private String content;
    private String audioUrl;
    private int audioDuration;
    /**
     * createTime is a long; like the other primitives here it reads as 0 when unset.
     */
    private long createTime;
    /**
     * selected is a primitive boolean, so every record starts unselected until setSelected(true)
     * is called; collecting the chosen answers means scanning the list for isSelected().
     */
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

    public int getPlayLevelId() {
        return playLevelId;
    }

    public List<String> getTags() {
        return tags;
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

    public int getAudioDuration() {
        return audioDuration;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
