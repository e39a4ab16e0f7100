package com.ralnelin.mmdplay.model.beans.message;

import com.ralnelin.mmdplay.model.beans.BaseResult;

/**
 * Count of unread discovery messages.
 */
public class DiscoveryMessageNumResult extends BaseResult<Integer> {
}
