/*
 * Response envelope whose data payload is a single Boolean.
 */
package com.ralnelin.mmdplay.model.beans;

public class BooleanResult extends BaseResult<Boolean> {
}
