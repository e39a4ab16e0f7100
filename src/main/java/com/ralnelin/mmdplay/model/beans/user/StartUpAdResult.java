/*
 * Response model for the start-up ad. BaseResult carries one StartUpAdData with an ad image URL, a
 * link type, a web URL and an object id. The values are only stored and returned, and this class
 * does not interpret linkType.
 */
package com.ralnelin.mmdplay.model.beans.user;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.io.Serializable;

public class StartUpAdResult extends BaseResult<StartUpAdResult.StartUpAdData> {
  /**
   * status : 1
   * data : {"objectId":123123,"adImgUrl":"http://xxx.img","linkType":1,"webUrl":"https://www.app.example/"}
   * message : ok
   */

  public static class StartUpAdData implements Serializable{
    /**
     * objectId : 123123
     * adImgUrl : http://xxx.img
     * linkType : 1
     * webUrl : https://www.app.example/
     */

    private String adImgUrl;
    /**
     * StartUpAdData implements Serializable, so every field added to it must be serializable too.
     * The current String and int fields are.
     */
    private int linkType;
    private String webUrl;
    private int objectId;

    public String getAdImgUrl() {
      return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
      this.adImgUrl = adImgUrl;
    }

    public int getLinkType() {
      return linkType;
    }

    public void setLinkType(int linkType) {
      this.linkType = linkType;
    }

    public String getWebUrl() {
      return webUrl;
    }

    public void setWebUrl(String webUrl) {
      this.webUrl = webUrl;
    }

    public int getObjectId() {
      return objectId;
    }

    public void setObjectId(int objectId) {
      this.objectId = objectId;
    }
  }
}
