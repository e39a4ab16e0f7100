/*
 * Request that pairs one mission id with the list of selected join ids.
 */
package com.ralnelin.mmdplay.model.beans.mission;

import java.util.List;

public class ConfirmMissionSelectBean {
    public int id;
    public List<Integer> selectJoinIds;
}
