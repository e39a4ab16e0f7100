/*
 * Declares the skill-related HTTP calls as a Retrofit interface. Each method sends a POST to a
 * path under skill/ and returns an RxJava Observable of the parsed reply. Ids travel as query
 * parameters. The add and update calls instead send a bean as the request body, serialized by
 * whatever converter the Retrofit instance is configured with.
 */
package com.ralnelin.mmdplay.model.services;

import com.ralnelin.mmdplay.model.beans.BooleanResult;
import com.ralnelin.mmdplay.model.beans.skill.AddSkillApplyRecordBean;
import com.ralnelin.mmdplay.model.beans.skill.EvaluationTagListResult;
import com.ralnelin.mmdplay.model.beans.skill.PlaySkillListResult;
import com.ralnelin.mmdplay.model.beans.skill.SkillDetailResult;
import com.ralnelin.mmdplay.model.beans.skill.SkillTypeApplyListResult;
import com.ralnelin.mmdplay.model.beans.skill.SkillTypeListResult;
import com.ralnelin.mmdplay.model.beans.skill.UpdateUserPlaySkillConfBean;
import com.ralnelin.mmdplay.model.beans.skill.UserPlaySkillResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation, and a request goes out only when the returned Observable
 * is subscribed, so keeping the return value alone sends nothing. Int arguments are written in
 * decimal into the query string even though the method is POST. For example, querySkillDetail(5,
 * 3) requests skill/querySkillDetail?userId=5&skillTypeId=3 with an empty body. Paths have no
 * leading slash, so a base path of /api/ yields /api/skill/... rather than replacing it.
 */
public interface SkillService {

    /**
     * 技能类型列表
     */
    @POST("skill/querySkillTypeList")
    Observable<SkillTypeListResult> querySkillTypeList();

    /**
     * 技能类型申请列表
     */
    @POST("skill/querySkillTypeApplyList")
    Observable<SkillTypeApplyListResult> querySkillTypeApplyList();

    /**
     * 用户陪玩技能列表
     */
    @POST("skill/queryPlaySkillList")
    Observable<PlaySkillListResult> queryPlaySkillList(@Query("userId") int userId);

    /**
     * 添加技能申请记录
     */
    @POST("skill/addSkillApplyRecord")
    Observable<BooleanResult> addSkillApplyRecord(@Body AddSkillApplyRecordBean addSkillApplyRecordBean);

    /**
     * 修改用户陪玩技能配置
     */
    @POST("skill/updateUserPlaySkillConf")
    Observable<BooleanResult> updateUserPlaySkillConf(@Body UpdateUserPlaySkillConfBean updateUserPlaySkillConfBean);

    /**
     * 陪玩评价标签列表
     */
    @POST("skill/queryEvaluationTagList")
    Observable<EvaluationTagListResult> queryEvaluationTagList(@Query("skillTypeId") int skillTypeId);

    /**
     * 用户陪玩技能详情
     */
    @POST("skill/querySkillDetail")
    Observable<SkillDetailResult> querySkillDetail(@Query("userId") int userId,@Query("skillTypeId") int skillTypeId);

    /**
     * 删除陪玩技能
     */
    @POST("skill/deleteUserPlaySkill")
    Observable<BooleanResult> deleteUserPlaySkill(@Query("id") int id);
    /**
     * 用户陪玩技能列表
     */
    @POST("skill/queryUserPlaySkillList")
    Observable<UserPlaySkillResult> queryUserPlaySkillList();
}
