/*
 * Request body for a paged user search by text content.
 */
package com.ralnelin.mmdplay.model.beans.user;

public class SearchUserBean {
    /*{ "pageNo": 0, "pageSize": 0, "content": "" }*/
    public String content;
    public int pageNo;
    public int pageSize;
}
