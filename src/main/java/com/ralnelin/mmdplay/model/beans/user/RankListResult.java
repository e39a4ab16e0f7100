/*
 * Response model for ranking boards. BaseResult carries one RankListData with the current user's
 * position on three boards (sns, bonus and recharge) and one list of ranked users per board.
 * RankItemBean can also travel through an Android Parcel, for example inside an Intent or Bundle.
 * Its writeToParcel method and its Parcel constructor must handle the same fields in the same
 * order, because a parcel stores values by position, not by name.
 */
package com.ralnelin.mmdplay.model.beans.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

public class RankListResult extends BaseResult<RankListResult.RankListData> {
  /**
   * status : 1
   * data : {"userSnsRank":0,"userBonusRank":0,"userRechargeRank":0,"snsRankList":[],"rechargeRankList":[],"bonusRankList":[{"userId":1,"ranking":1,"ratio":0.27947214191942894,"portrayal":1,"nickName":"SampleUser","smallHeadImgUrl":"https://img.example/avatar_xs.jpg","headImgUrl":"https://img.example/avatar_m.jpg","playType":4}]}
   * message : Success
   */

  public static class RankListData {
    /**
     * userSnsRank : 0
     * userBonusRank : 0
     * userRechargeRank : 0
     * snsRankList : []
     * rechargeRankList : []
     * bonusRankList : [{"userId":1,"ranking":1,"ratio":0.27947214191942894,"portrayal":1,"nickName":"SampleUser","smallHeadImgUrl":"https://img.example/avatar_xs.jpg","headImgUrl":"https://img.example/avatar_m.jpg","playType":4}]
     */

    private int userSnsRank;
    /**
     * Like userSnsRank above, these ranks are ints kept as set. An unset field also reads 0, the
     * value every rank has in the sample, so a 0 alone cannot tell an unset rank from one that was
     * set to 0.
     */
    private int userBonusRank;
    private int userRechargeRank;
    /**
     * Each board has its own list, and all three use RankItemBean. A list may be empty, as
     * snsRankList and rechargeRankList are in the sample, and it stays null until its setter runs.
     */
    private List<RankItemBean> snsRankList;
    private List<RankItemBean> rechargeRankList;
    private List<RankItemBean> bonusRankList;

    public int getUserRechargeRank() {
      return userRechargeRank;
    }

    public void setUserRechargeRank(int userRechargeRank) {
      this.userRechargeRank = userRechargeRank;
    }

    public int getUserBonusRank() {
      return userBonusRank;
    }

    public void setUserBonusRank(int userBonusRank) {
      this.userBonusRank = userBonusRank;
    }

    public int getUserSnsRank() {
      return userSnsRank;
    }

    public void setUserSnsRank(int userSnsRank) {
      this.userSnsRank = userSnsRank;
    }

    /**
     * The list getters hand back the stored list, not a copy, so sorting or trimming a returned
     * list changes this object.
     */
    public List<RankItemBean> getSnsRankList() {
      return snsRankList;
    }

    public void setSnsRankList(List<RankItemBean> snsRankList) {
      this.snsRankList = snsRankList;
    }

    public List<RankItemBean> getRechargeRankList() {
      return rechargeRankList;
    }

    public void setRechargeRankList(List<RankItemBean> rechargeRankList) {
      this.rechargeRankList = rechargeRankList;
    }

    public List<RankItemBean> getBonusRankList() {
      return bonusRankList;
    }

    public void setBonusRankList(List<RankItemBean> bonusRankList) {
      this.bonusRankList = bonusRankList;
    }

    /**
     * One ranked user. The parcel layout has no field names and is fixed only by the order of
     * calls in writeToParcel and the Parcel constructor, so adding, removing or reordering a field
     * means changing both in step.
     */
    public static class RankItemBean implements Parcelable {

      /**
       * id : 123
       * nickName : 123
       * headImgUrl : https://img.example/avatar_xs.jpg
       * smallHeadImgUrl : https://img.example/avatar_xs.jpg
       * sex : 123
       * age : 123
       * vipLevelId : 123
       * playLevelId : 123
       * lastTime : 123
       * playType : 1
       * tags : ["标签0", "标签1"]
       * nickNameColorCode : 123
       * authStatus : 123
       * createTime : 123
       * sign : 123
       * birthday : 123
       * mmdCode : MMD123
       */

      private int id;
      private String nickName;
      private String headImgUrl;
      private String smallHeadImgUrl;
      private int sex;
      private int age;
      private int vipLevelId;
      private int playLevelId;
      /**
       * lastTime, createTime and birthday are the only long fields. They must stay paired with
       * writeLong and readLong, because writing one of them as an int would shift every value read
       * after it.
       */
      private long lastTime;
      private int playType;   //保留字段
      private int officialType; //接单状态  0 未接单 ; 1 接单中 ; 2 休息中 ;
      /**
       * tags is the only list field. It goes through writeStringList and createStringArrayList, so
       * a null list comes back null and an empty list comes back empty.
       */
      private List<String> tags;
      private String nickNameColorCode;
      private int authStatus;
      private long createTime;
      private String sign;
      private String mmdCode;
      private long birthday;

      public int getId() {
        return id;
      }

      public void setId(int id) {
        this.id = id;
      }

      public String getNickName() {
        return nickName;
      }

      public void setNickName(String nickName) {
        this.nickName = nickName;
      }

      public String getHeadImgUrl() {
        return headImgUrl;
      }

      public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
      }

      public String getSmallHeadImgUrl() {
        return smallHeadImgUrl;
      }

      public void setSmallHeadImgUrl(String smallHeadImgUrl) {
        this.smallHeadImgUrl = smallHeadImgUrl;
      }

      public int getSex() {
        return sex;
      }

      public void setSex(int sex) {
        this.sex = sex;
      }

      public int getAge() {
        return age;
      }

      public void setAge(int age) {
        this.age = age;
      }

      public int getVipLevelId() {
        return vipLevelId;
      }

      public void setVipLevelId(int vipLevelId) {
        this.vipLevelId = vipLevelId;
      }

      public int getPlayLevelId() {
        return playLevelId;
      }

      public void setPlayLevelId(int playLevelId) {
        this.playLevelId = playLevelId;
      }

      public long getLastTime() {
        return lastTime;
      }

      public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
      }

      public int getPlayType() {
        return playType;
      }

      public void setPlayType(int playType) {
        this.playType = playType;
      }

      public int getOfficialType() {
        return officialType;
      }

      public void setOfficialType(int officialType) {
        this.officialType = officialType;
      }


      public List<String> getTags() {
        return tags;
      }

      public void setTags(List<String> tags) {
        this.tags = tags;
      }

      public String getNickNameColorCode() {
        return nickNameColorCode;
      }

      public void setNickNameColorCode(String nickNameColorCode) {
        this.nickNameColorCode = nickNameColorCode;
      }

      public int getAuthStatus() {
        return authStatus;
      }

      public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
      }

      public long getCreateTime() {
        return createTime;
      }

      public void setCreateTime(long createTime) {
        this.createTime = createTime;
      }

      public String getSign() {
        return sign;
      }

      public void setSign(String sign) {
        this.sign = sign;
      }

      public String getMmdCode() {
        return mmdCode;
      }

      public void setMmdCode(String mmdCode) {
        this.mmdCode = mmdCode;
      }

      public long getBirthday() {
        return birthday;
      }

      public void setBirthday(long birthday) {
        this.birthday = birthday;
      }

      /**
       * Returns 0 because no field holds a file descriptor, which is the only content this flag
       * marks.
       */
      @Override
      public int describeContents() {
        return 0;
      }

      /**
       * Writes all eighteen fields in declaration order, choosing writeInt, writeLong, writeString
       * or writeStringList by each field's type. The flags argument is not used.
       */
      @Override
      public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.nickName);
        dest.writeString(this.headImgUrl);
        dest.writeString(this.smallHeadImgUrl);
        dest.writeInt(this.sex);
        dest.writeInt(this.age);
        dest.writeInt(this.vipLevelId);
        dest.writeInt(this.playLevelId);
        dest.writeLong(this.lastTime);
        dest.writeInt(this.playType);
        dest.writeInt(this.officialType);
        dest.writeStringList(this.tags);
        dest.writeString(this.nickNameColorCode);
        dest.writeInt(this.authStatus);
        dest.writeLong(this.createTime);
        dest.writeString(this.sign);
        dest.writeString(this.mmdCode);
        dest.writeLong(this.birthday);
      }

      /**
       * No-argument constructor. It leaves every field at 0 or null until the setters fill it.
       */
      public RankItemBean() {
      }

      /**
       * Reads the fields back in exactly the order writeToParcel wrote them: an int, three
       * strings, four ints, a long, two ints, a string list, a string, an int, a long, two strings
       * and a long. It is protected, so outside code reaches it through CREATOR or a subclass.
       */
      protected RankItemBean(Parcel in) {
        this.id = in.readInt();
        this.nickName = in.readString();
        this.headImgUrl = in.readString();
        this.smallHeadImgUrl = in.readString();
        this.sex = in.readInt();
        this.age = in.readInt();
        this.vipLevelId = in.readInt();
        this.playLevelId = in.readInt();
        this.lastTime = in.readLong();
        this.playType = in.readInt();
        this.officialType = in.readInt();
        this.tags = in.createStringArrayList();
        this.nickNameColorCode = in.readString();
        this.authStatus = in.readInt();
        this.createTime = in.readLong();
        this.sign = in.readString();
        this.mmdCode = in.readString();
        this.birthday = in.readLong();
      }

      /**
       * Android looks up this static field by the name CREATOR when unparcelling a RankItemBean.
       * createFromParcel passes the parcel to the protected constructor. newArray only allocates,
       * so newArray(3) returns an array of three null slots.
       */
      public static final Creator<RankItemBean> CREATOR = new Creator<RankItemBean>() {
        @Override
        public RankItemBean createFromParcel(Parcel source) {
          return new RankItemBean(source);
        }

        @Override
        public RankItemBean[] newArray(int size) {
          return new RankItemBean[size];
        }
      };
    }
  }
}
