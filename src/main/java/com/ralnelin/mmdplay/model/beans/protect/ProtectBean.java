/*
 * Request body for the escort order entry call, holding two ids.
 */
package com.ralnelin.mmdplay.model.beans.protect;

/**
 * 护航单入场接口请求参数
 */
public class ProtectBean {

    public int fromUserId;//护航人的id


    public int protectConfId;
}
