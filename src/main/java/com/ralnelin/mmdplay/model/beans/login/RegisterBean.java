/*
 * Registration request. Boxed fields such as sex, birthday and cityId can stay null when unset,
 * unlike primitives, which default to 0.
 */
package com.ralnelin.mmdplay.model.beans.login;

public class RegisterBean {
    public String nickName;
    public String password;
    public String mobile;
    public String pin;
    public Integer sex;
    public Long birthday;
    public Integer cityId;
    public String headImgUrl;
    public String inviteMmdCode;
}
