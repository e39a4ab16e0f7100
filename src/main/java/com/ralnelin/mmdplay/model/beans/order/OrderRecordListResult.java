/*
 * Response wrapper whose payload is a list of OrderRecordItem entries. It adds nothing else.
 */
package com.ralnelin.mmdplay.model.beans.order;

import com.ralnelin.mmdplay.model.beans.BaseResult;

import java.util.List;

public class OrderRecordListResult extends BaseResult<List<OrderRecordItem>> {

}
