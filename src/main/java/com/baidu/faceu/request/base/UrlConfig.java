package com.baidu.faceu.request.base;

/**
 * BASE_URL takes POST params. LAUNCHER_URL carries its query params inline.
 */
public class UrlConfig {
    public final static String BASE_URL = "http://api.example/service/api";
    public final static String LAUNCHER_URL = "http://api.example/service/api?api=activity&act=selcond&wtype=2&wstatus=0";

    /**
     * The image service scales a picture to the size given after "@", e.g. "a.png@h_60,w_60".
     */
    private final static String SMALL_MATERIAL_SUFFIX = "@h_60,w_60";

    public static String getSmallMaterialFromUrl(String materialUrl) {
        if (materialUrl == null || materialUrl.length() == 0) {
            return materialUrl;
        }
        return materialUrl + SMALL_MATERIAL_SUFFIX;
    }
}
