/*
 * Request body holding the single mobile number used for the update SMS pin.
 */
package com.ralnelin.mmdplay.model.beans.user;

public class SendUpdateMobileSmsPinBean {
    //{ "mobile": "" }
    public String mobile;
}
