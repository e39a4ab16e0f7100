package com.ralnelin.mmdplay.model.services;

import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.message.DiscoveryMessageNumResult;
import com.ralnelin.mmdplay.model.beans.message.HomeMessageNumResult;
import com.ralnelin.mmdplay.model.beans.message.MessageAnnouncementListResult;
import com.ralnelin.mmdplay.model.beans.message.MessageBean;
import com.ralnelin.mmdplay.model.beans.message.MessageSystemListResult;
import com.ralnelin.mmdplay.model.beans.message.MessageUserListResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * desc:   （消息列表）
 */
public interface MessageService {

    /** 获取发现商城未读消息数量 */
    @POST("message/queryDiscoveryMessageNum")
    Observable<DiscoveryMessageNumResult> queryDiscoveryMessageNum();

    /** 用户消息列表 */
    @POST("message/queryMessageUserList")
    Observable<MessageUserListResult> queryMessageUserList(@Body MessageBean messageBean);

    /** 系统消息列表 */
    @POST("message/queryMessageSystemList")
    Observable<MessageSystemListResult> queryMessageSystemList(@Body PageBean pageBean);

    /** 公告消息列表 */
    @POST("message/queryMessageAnnouncementList")
    Observable<MessageAnnouncementListResult> queryMessageAnnouncementList(@Body PageBean pageBean);

    /** 删除相应用户的消息 */
    @POST("message/deleteMessageUser")
    Observable<BooleanResult> deleteMessageUser(@Query("id") int id);

    /** 获取各个功能未读消息数量 */
    @POST("message/queryHomeMessageNum")
    Observable<HomeMessageNumResult> queryHomeMessageNum();


}
