/*
 * Common response envelope holding a code, a message, a success flag and typed data.
 */
package com.ralnelin.mmdplay.model.beans;

public class BaseResult<T> {
    public int code;
    public String msg;
    public boolean success;
    public T data;

}
