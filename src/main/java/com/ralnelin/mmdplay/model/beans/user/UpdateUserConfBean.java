package com.ralnelin.mmdplay.model.beans.user;

/**
 * User settings request in which null fields are left unset, so only the given settings are
 * changed.
 */
public class UpdateUserConfBean {
  /* { "stealthType": 0,  "imPushType": 0,  "snsPushType": 0,  "missionPushType": 0}*/
  public Integer snsPushType;//新鲜事（朋友圈）推送类型：（0：应用内通知 1：消息推送 2：不接收推送）
  public Integer imPushType;//IM信息推送类型：（0：应用内通知 1：消息推送 2：不接收推送）
  public Integer missionPushType;// 反应性任务推送类型：（0：应用内通知 1：消息推送）
  /**
   * Per the field's own note, 0 means hidden and 1 means visible.
   */
  public Integer stealthType;//是否隐身上线: 0是隐身，1是不隐身
}
