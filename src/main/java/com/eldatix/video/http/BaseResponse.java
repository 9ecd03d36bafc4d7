package com.eldatix.video.http;

import java.io.Serializable;

/**
 * 视频接口的统一响应: code 为 0 表示成功, data 是结果.
 */
public class BaseResponse<T> implements Serializable {
    private int code = -1;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public T getData() {
        return data;
    }
}
