/*
 * Response type for one mission's detail: the payload pairs the mission record with the list of
 * answers joined to it, each a MissionJoinRecordItemModel.
 */
package com.ralnelin.mmdplay.model.beans.mission;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * One mission with the answers users joined it with.
 */
public class MissionRecordDetailResult extends BaseResult<MissionRecordDetailResult.MissionRecordDetailData> {

    public static class MissionRecordDetailData {
        private MissionRecordDetailBean missionRecordDetail;
        /**
         * Both getters return the held objects, so a change such as setSelected on a returned
         * record is seen by every holder of this data.
         */
        private List<MissionJoinRecordItemModel> missionJoinRecordList;

        public MissionRecordDetailBean getMissionRecordDetail() {
            return missionRecordDetail;
        }

        public List<MissionJoinRecordItemModel> getMissionJoinRecordList() {
            return missionJoinRecordList;
        }

        /**
         * The mission record (same fields as a list entry), plus whether the current user joined it.
         */
        public static class MissionRecordDetailBean extends MineMissionRecordListResult.MineMissionRecordItem {
            /**
             * isJoin is an int flag added on top of the inherited list-entry fields, and it reads
             * 0 when unset.
             */
            private int isJoin;

            public int getIsJoin() {
                return isJoin;
            }
        }
    }
}
