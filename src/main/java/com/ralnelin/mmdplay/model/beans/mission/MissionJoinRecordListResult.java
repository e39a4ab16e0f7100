/*
 * Response wrapper whose payload is a list of MissionJoinRecordItemModel entries. It adds no
 * members of its own.
 */
package com.ralnelin.mmdplay.model.beans.mission;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

public class MissionJoinRecordListResult extends BaseResult<List<MissionJoinRecordItemModel>> {
}
