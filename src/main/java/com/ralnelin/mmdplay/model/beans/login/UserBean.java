package com.ralnelin.mmdplay.model.beans.login;

import java.io.Serializable;
import java.util.List;

/**
 * The user's profile. Serializable, since UserEditActivity gets it as an Intent extra.
 */
public class UserBean implements Serializable {
    private int id;
    private String mmdCode;
    private String nickName;
    private String headImgUrl;
    private String smallHeadImgUrl;
    private String nickNameColorCode;
    private int sex;
    private int age;
    /**
     * Epoch milliseconds, 0 when not set.
     */
    private long birthday;
    private int vipLevelId;
    private int playLevelId;
    private int playType;
    private List<String> tags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMmdCode() {
        return mmdCode;
    }

    public void setMmdCode(String mmdCode) {
        this.mmdCode = mmdCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getSmallHeadImgUrl() {
        return smallHeadImgUrl;
    }

    public void setSmallHeadImgUrl(String smallHeadImgUrl) {
        this.smallHeadImgUrl = smallHeadImgUrl;
    }

    public String getNickNameColorCode() {
        return nickNameColorCode;
    }

    public void setNickNameColorCode(String nickNameColorCode) {
        this.nickNameColorCode = nickNameColorCode;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getVipLevelId() {
        return vipLevelId;
    }

    public void setVipLevelId(int vipLevelId) {
        this.vipLevelId = vipLevelId;
    }

    public int getPlayLevelId() {
        return playLevelId;
    }

    public void setPlayLevelId(int playLevelId) {
        this.playLevelId = playLevelId;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
