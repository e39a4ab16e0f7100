package com.ralnelin.mmdplay.model.beans.lottery;

import com.ralnelin.mmdplay.model.beans.BaseResult;

/**
 * Detail of one lottery config.
 */
public class LotteryConfDetailResult extends BaseResult<LotteryConfItem> {
}
