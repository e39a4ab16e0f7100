/*
 * Plain data holder for one daily mission entry: a mission type, a completed count, a needed
 * count, a status, plus titile and content text. Each field is private and reached only through a
 * matching getter and setter, which store and return values unchanged.
 */
package com.ralnelin.mmdplay.model.beans;

public class DailyMissionCompleteItem {

    private int missionType;
    /**
     * completeNum and needNum are set independently, and nothing here keeps completeNum at or
     * below needNum.
     */
    private int completeNum;
    private int needNum;
    private int status;
    private String titile;
    private String content;

    public int getMissionType() {
        return missionType;
    }

    public void setMissionType(int missionType) {
        this.missionType = missionType;
    }

    public int getCompleteNum() {
        return completeNum;
    }

    public void setCompleteNum(int completeNum) {
        this.completeNum = completeNum;
    }

    public int getNeedNum() {
        return needNum;
    }

    public void setNeedNum(int needNum) {
        this.needNum = needNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
