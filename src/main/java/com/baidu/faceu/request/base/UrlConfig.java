package com.baidu.faceu.request.base;

/**
 * BASE_URL takes POST params. LAUNCHER_URL carries its query params inline.
 */
public class UrlConfig {
    public final static String BASE_URL = "http://api.example/service/api";
    public final static String LAUNCHER_URL = "http://api.example/service/api?api=activity&act=selcond&wtype=2&wstatus=0";
}
