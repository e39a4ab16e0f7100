/*
 * Extra profile details beyond the basic profile: contact, city, signature, and media links with a
 * video audit status and a voice length. Fields are exposed through getters only, so instances are
 * read-only for client code.
 */
package com.ralnelin.mmdplay.model.beans.login;

import java.io.Serializable;
import java.util.List;

/**
 * The user's detail info. Serializable, since UserEditActivity gets it as an Intent extra.
 */
public class UserDetailBean implements Serializable {
    private String mobile;
    private String cityName;
    private String sign;
    private String videoUrl;
    private int videoAuditStatus;
    private String voiceUrl;
    private int voiceDuration;
    /**
     * The figure images as one comma-separated string, and as a list.
     */
    private String figureImgUrl;
    /**
     * Serialization also writes this list, so the List instance held here must be Serializable;
     * the two figure fields are separate fields and nothing in this class keeps them in step.
     */
    private List<String> figureImgUrls;

    public String getMobile() {
        return mobile;
    }

    public String getCityName() {
        return cityName;
    }

    public String getSign() {
        return sign;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoAuditStatus() {
        return videoAuditStatus;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public String getFigureImgUrl() {
        return figureImgUrl;
    }

    public List<String> getFigureImgUrls() {
        return figureImgUrls;
    }
}
