/*
 * Request body for identity verification: a name, an id card number, and the front and back card
 * image fields.
 */
package com.ralnelin.mmdplay.model.beans.user;

public class UserAuthRecordBean {
  /*请求参数： { "name": "", "idCard": "", "idCardFrontImg": "", "idCardBehindImg": "" }*/
  public String name;
  public String idCard;
  public String idCardFrontImg;
  public String idCardBehindImg;
}
