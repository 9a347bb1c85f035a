/*
 * Holds an update-user reply: code, time, request id, message and a nested ret value.
 */
package com.baidu.faceu.request;

public class UpdateUserInfoResponse {
    public int code ;
    public String time;
    public String reqid;
    public String msg;
    public Data data;

    public static class Data{
        public int ret;
    }
}
