/*
 * Read-only holder for the common reply envelope, where T is the type of the data payload. It has
 * no setters, so its fields are filled by a parser such as Gson.
 */
package com.galnovex.net;

/**
 * 接口返回的统一结构：{"code":0,"success":true,"desc":"...","data":...}
 * 失败时 success 为 false，code 非 0，desc 为说明。
 */
public class BaseResponse<T> {

    private int code;
    private String desc;
    private T data;
    private boolean success;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
