/*
 * Response type for a page of open missions; each entry inherits every field and getter of the
 * user's own mission record entry and adds none.
 */
package com.ralnelin.mmdplay.model.beans.mission;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

/**
 * One page of open missions. An entry has the fields of the user's own mission records.
 */
public class MissionRecordListResult extends BaseResult<List<MissionRecordListResult.MissionRecordItem>> {

    public static class MissionRecordItem extends MineMissionRecordListResult.MineMissionRecordItem {
    }
}
