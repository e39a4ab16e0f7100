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
    private List<String> figureImgUrls;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoAuditStatus() {
        return videoAuditStatus;
    }

    public void setVideoAuditStatus(int videoAuditStatus) {
        this.videoAuditStatus = videoAuditStatus;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public String getFigureImgUrl() {
        return figureImgUrl;
    }

    public void setFigureImgUrl(String figureImgUrl) {
        this.figureImgUrl = figureImgUrl;
    }

    public List<String> getFigureImgUrls() {
        return figureImgUrls;
    }

    public void setFigureImgUrls(List<String> figureImgUrls) {
        this.figureImgUrls = figureImgUrls;
    }
}
