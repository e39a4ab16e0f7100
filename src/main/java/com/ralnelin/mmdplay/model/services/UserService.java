/*
 * Declares the user-account HTTP calls as a Retrofit interface, each a POST returning an RxJava
 * Observable of the parsed reply. Data reaches the server in three ways: beans as a
 * converter-serialized body, plain values in the query string, or form fields for the password and
 * mobile-change calls. Paths sit under user/ except the user search, which posts to
 * search/searchUser.
 */
package com.ralnelin.mmdplay.model.services;

import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.user.AllFollowUserListResult;
import com.ralnelin.mmdplay.model.beans.user.AllMentionUserListResult;
import com.ralnelin.mmdplay.model.beans.user.BlackUserListResult;
import com.ralnelin.mmdplay.model.beans.user.FansUserListResult;
import com.ralnelin.mmdplay.model.beans.user.HomeResult;
import com.ralnelin.mmdplay.model.beans.user.MineResult;
import com.ralnelin.mmdplay.model.beans.user.NewVersionResult;
import com.ralnelin.mmdplay.model.beans.user.PlayHelpResult;
import com.ralnelin.mmdplay.model.beans.user.PlayLevelCentreResult;
import com.ralnelin.mmdplay.model.beans.user.PlayListBySkillBean;
import com.ralnelin.mmdplay.model.beans.user.PlayListBySkillResult;
import com.ralnelin.mmdplay.model.beans.user.RankListResult;
import com.ralnelin.mmdplay.model.beans.user.ReportUserRecordBean;
import com.ralnelin.mmdplay.model.beans.user.SearchUserBean;
import com.ralnelin.mmdplay.model.beans.user.SearchUserResult;
import com.ralnelin.mmdplay.model.beans.user.StartUpAdResult;
import com.ralnelin.mmdplay.model.beans.user.UpdateUserConfBean;
import com.ralnelin.mmdplay.model.beans.user.UpdateUserDetailBean;
import com.ralnelin.mmdplay.model.beans.user.UserAccountInfoResult;
import com.ralnelin.mmdplay.model.beans.user.UserAuthRecordBean;
import com.ralnelin.mmdplay.model.beans.user.UserCustomerServiceListResult;
import com.ralnelin.mmdplay.model.beans.user.UserDetailResult;
import com.ralnelin.mmdplay.model.beans.user.UserIntimacyListBean;
import com.ralnelin.mmdplay.model.beans.user.UserIntimacyListResult;
import com.ralnelin.mmdplay.model.beans.user.UserInviteRecordListResult;
import com.ralnelin.mmdplay.model.beans.user.VipCentreResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Only updatePassword and updateMobile are marked FormUrlEncoded. Their Field values travel in an
 * application/x-www-form-urlencoded body, and Retrofit requires such a method to have at least one
 * Field. Every other String argument is URL-encoded into the query string. This covers contact
 * details, the withdraw account fields, the activation code, the mobile passed to
 * sendUpdateMobileSmsPin, and the WeChat and QQ info. Retrofit omits a query or field whose value
 * is null rather than sending an empty one. updateMobile carries a pin field, which its preceding
 * call's comment describes as a verification code sent for the same change. Blocking uses
 * blackUserId for both black and cancelBlack.
 */
public interface UserService {

    /**
     * 用户接口: 首页数据查询
     */
    @POST("user/queryIndexData")
    Observable<HomeResult> queryIndexData();

    /**
     * 用户接口: 我的数据查询
     */
    @POST("user/mine")
    Observable<MineResult> mine();

    /**
     * 用户接口: 用户详细信息查询
     */
    @POST("user/queryUserDetail")
    Observable<UserDetailResult> queryUserDetail(@Query("userId") int userId);

    /**
     * 用户接口: 用户详细信息编辑
     */
    @POST("user/updateUserDetail")
    Observable<BooleanResult> updateUserDetail(@Body UpdateUserDetailBean updateUserDetailBean);

    /**
     * 用户接口: 修改密码
     */
    @FormUrlEncoded
    @POST("user/updatePassword")
    Observable<BooleanResult> updatePassword(@Field("password") String password, @Field("newPassword") String newPassword);

    /**
     * 用户接口: 添加用户认证记录
     */
    @POST("user/addUserAuthRecord")
    Observable<BooleanResult> addUserAuthRecord(@Body UserAuthRecordBean userAuthRecordBean);

    /**
     * 用户接口: 排行榜
     */
    @POST("user/queryRankList")
    Observable<RankListResult> queryRankList();

    /**
     * 用户接口: 用户亲密度列表
     */
    @POST("user/queryUserIntimacyList")
    Observable<UserIntimacyListResult> queryUserIntimacyList(@Body UserIntimacyListBean userIntimacyListBean);

    /**
     * 用户接口: 添加举报用户的记录
     */
    @POST("user/addReportUserRecord")
    Observable<BooleanResult> addReportUserRecord(@Body ReportUserRecordBean reportUserRecordBean);

    /**
     * 用户接口: 更新用户联系方式
     */
    @POST("user/updateContactInfo")
    Observable<BooleanResult> updateContactInfo( @Query("contactName") String contactName,@Query("contactPhone") String contactPhone,@Query("contactAddress") String contactAddress);

    /**
     * 用户接口: 查询玩家互助
     */
    @POST("user/queryPlayHelp")
    Observable<PlayHelpResult> queryPlayHelp();

    /**
     * 用户接口: 陪玩等级中心
     */
    @POST("user/playLevelCentre")
    Observable<PlayLevelCentreResult> playLevelCentre();

    /**
     * 用户接口: vip中心接口
     */
    @POST("user/vipCentre")
    Observable<VipCentreResult> vipCentre();

    /**
     * 用户接口: 拉黑用户
     */
    @POST("user/black")
    Observable<BooleanResult> black(@Query("blackUserId") int blackUserId);

    /**
     * 用户接口: 取消拉黑用户
     */
    @POST("user/cancelBlack")
    Observable<BooleanResult> cancelBlack(@Query("blackUserId") int blackUserId);

    /**
     * 用户接口: 查询本人拉黑的用户列表
     */
    @POST("user/queryBlackUserList")
    Observable<BlackUserListResult> queryBlackUserList(@Body PageBean pageBean);

    /**
     * 用户接口: 绑定提现信息
     */
    @POST("user/bindingWithdrawInfo")
    Observable<BooleanResult> bindingWithdrawInfo(@Query("alipayId") String alipayId, @Query("alipayName") String alipayName);

    /**
     * 用户接口: 查询用户账户信息
     */
    @POST("user/queryUserAccountInfo")
    Observable<UserAccountInfoResult> queryUserAccountInfo();

    /**
     * 用户接口: 更新用户配置信息
     */
    @POST("user/updateUserConf")
    Observable<BooleanResult> updateUserConf(@Body UpdateUserConfBean updateUserConfBean);

    /**
     * 用户接口: 绑定激活码
     */
    @POST("user/bindingNiceMmdCode")
    Observable<BooleanResult> bindingNiceMmdCode(@Query("activationCode") String activationCode);

    /**
     * 用户接口: 修改手机号--发送验证码
     */
    @POST("user/sendUpdateMobileSmsPin")
    Observable<BooleanResult> sendUpdateMobileSmsPin(@Query("mobile") String mobile);

    /**
     * 用户接口: 修改手机号
     */
    @FormUrlEncoded
    @POST("user/updateMobile")
    Observable<BooleanResult> updateMobile(@Field("mobile") String mobile,@Field("pin") String pin,@Field("password") String password);

    /**
     * 用户接口: 用户客服列表接口
     */
    @POST("user/queryUserCustomerServiceList")
    Observable<UserCustomerServiceListResult> queryUserCustomerServiceList();

    /**
     * 用户接口: 查询启动广告图
     */
    @POST("user/queryStartUpAd")
    Observable<StartUpAdResult> queryStartUpAd();

    /**
     * 用户接口: 查询所有关注的用户列表
     */
    @POST("user/queryAllFollowUserList")
    Observable<AllFollowUserListResult> queryAllFollowUserList();

    /**
     * 用户接口: 查询用户邀请记录列表
     */
    @POST("user/queryUserInviteRecordList")
    Observable<UserInviteRecordListResult> queryUserInviteRecordList(@Body PageBean pageBean);

    /**
     * 用户接口: 查询系统最新手机端版本号
     */
    @POST("user/queryNewVersion")
    Observable<NewVersionResult> queryNewVersion();

    /**
     * 用户接口: 绑定微信信息
     */
    @POST("user/updateWechatInfo")
    Observable<BooleanResult> updateWechatInfo(@Query("wechatInfo") String wechatInfo);

    /**
     * 用户接口: 绑定QQ信息
     */
    @POST("user/updateQqInfo")
    Observable<BooleanResult> updateQqInfo(@Query("qqInfo") String qqInfo);

    /**
     * 用户接口: 查询可提及(@)的用户列表
     */
    @POST("user/queryAllMentionUserList")
    Observable<AllMentionUserListResult> queryAllMentionUserList();

    /**
     * 用户接口: 按技能查询陪玩用户列表
     */
    @POST("user/queryPlayListBySkill")
    Observable<PlayListBySkillResult> queryPlayListBySkill(@Body PlayListBySkillBean playListBySkillBean);

    /**
     * Pages through the user's fans with the same PageBean body used by the black-user and
     * invite-record lists. This method has no descriptive comment like the ones above it, so its
     * meaning rests on the path and result type.
     */
    @POST("user/queryFansUserList")
    Observable<FansUserListResult> queryFansUserList(@Body PageBean pageBean);

    /**
     * Unlike every other call in this interface, this path lives under search/ rather than user/.
     * Relocating it along with the user/ endpoints would send requests to the wrong resource. The
     * filter goes in a SearchUserBean body.
     */
    @POST("search/searchUser")
    Observable<SearchUserResult> searchUser(@Body SearchUserBean searchUserBean);

    /**
     * Sends the followed user's id as the followUserId query parameter with an empty body. The
     * outcome comes back as a BooleanResult, which cancelFollow also uses.
     */
    @POST("user/follow")
    Observable<BooleanResult> follow(@Query("followUserId") int followUserId);

    /**
     * Mirrors follow with the same followUserId query name and BooleanResult reply, so the two
     * calls can toggle one user's follow state from a single int id.
     */
    @POST("user/cancelFollow")
    Observable<BooleanResult> cancelFollow(@Query("followUserId") int followUserId);
}
