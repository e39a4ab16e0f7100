/*
 * Profile of one user: identity, display info, age and sex, levels and tags. Only id, mmdCode and
 * nickName have setters, so those three are the only fields client code can change after
 * construction; everything else is read through getters. All state lives in the object's own
 * fields, with nothing static or shared.
 */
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
    /**
     * sex, age and the level ids are plain ints, so a value the payload leaves unset reads as 0
     * rather than null.
     */
    private int sex;
    private int age;
    /**
     * Epoch milliseconds, 0 when not set.
     */
    private long birthday;
    private int vipLevelId;
    private int playLevelId;
    private int playType;
    /**
     * Serializing this bean needs the runtime List behind tags to be Serializable too, or writing
     * it throws NotSerializableException; a null tags serializes fine.
     */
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

    public String getSmallHeadImgUrl() {
        return smallHeadImgUrl;
    }

    public String getNickNameColorCode() {
        return nickNameColorCode;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getVipLevelId() {
        return vipLevelId;
    }

    public int getPlayLevelId() {
        return playLevelId;
    }

    public int getPlayType() {
        return playType;
    }

    public List<String> getTags() {
        return tags;
    }
}
