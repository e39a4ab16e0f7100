/*
 * Paged request for the join records of one mission, chosen by missionId.
 */
package com.ralnelin.mmdplay.model.beans.mission;

public class MissionJoinRecordListBean {
    public int missionId;
    public int pageSize;
    public int pageNo;//		页码
    public int lastId;
}
