/*
 * Response wrapper whose payload is a list of EvaluationListItem entries. It adds no members.
 */
package com.ralnelin.mmdplay.model.beans.order;

import com.ralnelin.mmdplay.model.beans.BaseResult;
import com.ralnelin.mmdplay.model.beans.EvaluationListItem;

import java.util.List;

public class EvaluationListResult extends BaseResult<List<EvaluationListItem>> {
}
