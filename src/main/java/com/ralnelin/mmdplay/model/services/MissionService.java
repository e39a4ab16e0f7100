package com.ralnelin.mmdplay.model.services;

import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.PageBean;
import com.ralnelin.mmdplay.model.beans.mission.AddMissionBean;
import com.ralnelin.mmdplay.model.beans.mission.ConfirmMissionSelectBean;
import com.ralnelin.mmdplay.model.beans.mission.JoinMissionBean;
import com.ralnelin.mmdplay.model.beans.mission.MineMissionRecordListResult;
import com.ralnelin.mmdplay.model.beans.mission.MissionJoinRecordListBean;
import com.ralnelin.mmdplay.model.beans.mission.MissionJoinRecordListResult;
import com.ralnelin.mmdplay.model.beans.mission.MissionRecordDetailResult;
import com.ralnelin.mmdplay.model.beans.mission.MissionRecordListResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * desc:   任务项目
 */
public interface MissionService {

    /** 发布任务 */
    @POST("mission/addMission")
    Observable<BooleanResult> addMission(@Body AddMissionBean addMissionBean);

    /** 查询项目列表 */
    @POST("mission/queryMissionRecordList")
    Observable<MissionRecordListResult> queryMissionRecordList(@Body PageBean pageBean);

    /** 查询项目详情 */
    @POST("mission/queryMissionRecordDetail")
    Observable<MissionRecordDetailResult> queryMissionRecordDetail(@Query("id") int id);

    /** 查询当前用户项目列表(我的任务) */
    @POST("mission/queryMineMissionRecordList")
    Observable<MineMissionRecordListResult> queryMineMissionRecordList(@Body PageBean pageBean);

    /** 查询项目参加记录列表(任务详情) */
    @POST("mission/queryMissionJoinRecordList")
    Observable<MissionJoinRecordListResult> queryMissionJoinRecordList(@Body MissionJoinRecordListBean missionJoinRecordListBean);

    /** 参加任务 */
    @POST("mission/joinMission")
    Observable<BooleanResult> joinMission(@Body JoinMissionBean joinMissionBean);

    /** 确定项目 */
    @POST("mission/confirmMissionSelect")
    Observable<BooleanResult> confirmMissionSelect(@Body ConfirmMissionSelectBean confirmMissionSelectBean);

    /** 取消项目 */
    @POST("mission/cancelMission")
    Observable<BooleanResult> cancelMission(@Query("id") int missionRecordId);

}
