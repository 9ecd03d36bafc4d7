package com.seldeno.next.bean;

/** Answer of a report request: the server's status code, 200 when it was taken. */
public class BaseResponseInfo {
    private int status;

    public int getStatus() {
        return status;
    }
}
