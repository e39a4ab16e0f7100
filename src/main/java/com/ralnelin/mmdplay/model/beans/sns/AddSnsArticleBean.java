package com.ralnelin.mmdplay.model.beans.sns;

/**
 * Request body for a new post. Boxed fields left null can carry no value, unlike a primitive that
 * would send 0.
 */
public class AddSnsArticleBean {
  //新增朋友圈文章 { "description": "", "imgUrl": "", "topicId": 0, "audioUrl": "", "audioDuration": 0 }
  public String description;//文字内容
  public String imgUrl;//图片链接
  public Integer topicId;//话题Id
  public String audioUrl;//音频链接
  public Integer audioDuration;//音频时长
}
