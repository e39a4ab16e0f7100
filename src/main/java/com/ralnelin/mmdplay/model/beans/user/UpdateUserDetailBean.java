package com.ralnelin.mmdplay.model.beans.user;

/**
 * Profile update request in which boxed and string fields can be null, so a partial update is
 * possible.
 */
public class UpdateUserDetailBean {
  /**
   * {"nickName":"", "headImgUrl":"", "voiceUrl":"", "sign":"",
   * "birthday": 0, "videoUrl":"","voiceDuration": 0,"cityId": 0}
   */
  public String nickName;//昵称
  public String headImgUrl;//用户头像
  public String voiceUrl;    //形象宣言的音频
  public String sign;    //个人签名
  /**
   * Boxed Long so that it can be left null.
   */
  public Long birthday;    //添加用户时的生日
  public String videoUrl;//形象视频
  public Integer voiceDuration;  //音频时长
  public String figureImgUrl;//签名图
  public Integer cityId;//城市id
}
