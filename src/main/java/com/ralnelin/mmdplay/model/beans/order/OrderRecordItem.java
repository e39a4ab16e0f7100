/*
 * One order row: its id and code, the counterpart user's display info, the skill ordered, price
 * and count, reservation time, remark, status and evaluation flag. id, userId, nickName, price,
 * status and isEvaluation have setters, so those values can be changed in place on a listed row;
 * the rest is read-only.
 */
package com.ralnelin.mmdplay.model.beans.order;

/**
 * One order, as listed to the user who placed it or the one who takes it. The user fields name
 * the other side of the order.
 */
public class OrderRecordItem {
    private int id;
    private String code;
    private int userId;
    private String nickName;
    private String smallHeadImgUrl;
    private int skillTypeId;
    private String skillName;
    /**
     * price is a double, so display it formatted; sums of prices such as 0.1 + 0.2 are not exact
     * in binary floating point.
     */
    private double price;
    private int serviceNum;
    /**
     * Reserved start of the service, epoch milliseconds.
     */
    private long reserveTime;
    private String remark;
    /**
     * status and isEvaluation are int codes; both read 0 when unset, so 0 alone cannot tell an
     * unset value from a real code 0.
     */
    private int status;
    private int isEvaluation;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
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

    public int getSkillTypeId() {
        return skillTypeId;
    }

    public String getSkillName() {
        return skillName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getServiceNum() {
        return serviceNum;
    }

    public long getReserveTime() {
        return reserveTime;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsEvaluation() {
        return isEvaluation;
    }

    public void setIsEvaluation(int isEvaluation) {
        this.isEvaluation = isEvaluation;
    }
}
