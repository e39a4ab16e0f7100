/*
 * Response model for the customer service contact list. BaseResult carries a list of
 * UserCustomerServiceItem, each holding ids, a display name, an avatar URL, a greeting sign,
 * working hours and a status. Each accessor only stores or returns its field, with no checks or
 * conversion.
 */
package com.ralnelin.mmdplay.model.beans.user;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

public class UserCustomerServiceListResult extends BaseResult<List<UserCustomerServiceListResult.UserCustomerServiceItem>> {

  /*{"status":1,"data":[{"id":21,"userId":1,"nickName":"系统","smallHeadImgUrl":"http://cdn.example/user_head_img.jpg","customerServiceSign":"很高兴为您服务","workStratTime":"08:00","workEndTime":"20:00","status":1}],"message":"ok"}*/

  public class UserCustomerServiceItem {
    /**
     * id : 21
     * userId : 1
     * nickName : 系统
     * smallHeadImgUrl : http://cdn.example/user_head_img.jpg
     * customerServiceSign : 很高兴为您服务
     * workStratTime : 08:00
     * workEndTime : 20:00
     * status : 1
     */

    private int id;
    /**
     * userId is a separate value from id, and the sample sets both, as 1 and 21.
     */
    private int userId;
    private String nickName;
    private String smallHeadImgUrl;
    private String customerServiceSign;
    /**
     * Working hours are kept as "HH:mm" text, 08:00 to 20:00 in the sample. Nothing here parses or
     * compares them, so any open-hours check must parse workStratTime and workEndTime itself.
     */
    private String workStratTime;
    private String workEndTime;
    /**
     * An int kept as set, 1 in the sample. This class gives it no meaning and checks no range.
     */
    private int status;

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

    public String getCustomerServiceSign() {
      return customerServiceSign;
    }

    public void setCustomerServiceSign(String customerServiceSign) {
      this.customerServiceSign = customerServiceSign;
    }

    public String getWorkStratTime() {
      return workStratTime;
    }

    public void setWorkStratTime(String workStratTime) {
      this.workStratTime = workStratTime;
    }

    public String getWorkEndTime() {
      return workEndTime;
    }

    public void setWorkEndTime(String workEndTime) {
      this.workEndTime = workEndTime;
    }

    public int getStatus() {
      return status;
    }

    public void setStatus(int status) {
      this.status = status;
    }
  }

}
