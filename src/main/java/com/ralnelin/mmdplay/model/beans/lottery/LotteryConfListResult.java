/*
 * Lottery configuration response whose payload splits items into two lists, one for over entries
 * and one for started entries.
 */
package com.ralnelin.mmdplay.model.beans.lottery;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

public class LotteryConfListResult extends BaseResult<LotteryConfListResult.LotteryConfListData> {

    public static class LotteryConfListData {
        /**
         * Both lists are null until set. The getters return the stored list reference, so a change
         * made through a returned list also changes this object.
         */
        private List<LotteryConfItem> overLotteryConfList;
        private List<LotteryConfItem> startLotteryConfList;

        public List<LotteryConfItem> getOverLotteryConfList() {
            return overLotteryConfList;
        }

        public void setOverLotteryConfList(List<LotteryConfItem> overLotteryConfList) {
            this.overLotteryConfList = overLotteryConfList;
        }

        public List<LotteryConfItem> getStartLotteryConfList() {
            return startLotteryConfList;
        }

        public void setStartLotteryConfList(List<LotteryConfItem> startLotteryConfList) {
            this.startLotteryConfList = startLotteryConfList;
        }
    }
}
