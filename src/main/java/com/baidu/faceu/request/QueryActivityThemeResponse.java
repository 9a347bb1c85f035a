/*
 * Gson target for the theme reply: a top-level code, time and request id, and a data object with
 * the activity list, a boolean status and an md5 string. getActivityStatus turns a missing data
 * object into false, so callers need no null check for the status. They still need one for the
 * list. Gson binds fields to JSON keys by name.
 */
package com.baidu.faceu.request;

import com.baidu.faceu.util.Logger;

import java.util.List;

/**
 * 活动状态
 */
public class QueryActivityThemeResponse {
    private static final String TAG = QueryActivityThemeResponse.class
            .getSimpleName();
    private int code;
    private String time;
    private String reqid;
    public Data data;

    /**
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * Logs "no activity" when data or its list is null and returns nothing.
     */
    public void getAcitivityList() {
        if (data == null || (data != null && data.activitylist == null)) {
            Logger.info(TAG, "no activity");
        }
    }

    /**
     * Returns false both when data is missing and when the key is absent, because a primitive
     * boolean defaults to false, so the two cases look the same here.
     */
    public boolean getActivityStatus() {
        return data != null ? data.activitystatus : false;
    }

    public class Data {
        public List<ActivityList> activitylist;
        public boolean activitystatus;
        public String md5;
    }

    /**
     * Has the same fields as the guide entry, and every value stays a string.
     */
    public static class ActivityList {
        public String id;
        public String type;
        public String typename;
        public String status;
        public String itime;
        public String materialids;
        public String title;
        public String titlecolor;
        public String content;
        public String contentcolor;
        public String imageurl;
        public String detailimageurl;
        public String activityurl;
        public String buttontitle;
        public String coordinate;
        public String starttime;
        public String endtime;
        public String number;
        public String client;
        public String version;
        public String intervaltime;
        public String displaytime;
        public String isshow;
        public String isspread;
        public String flag;
        public String sort;

        @Override
        public String toString() {
            return "ActivityList [id=" + id + ", type=" + type + ", typename="
                    + typename + ", status=" + status + ", itime=" + itime
                    + ", materialids=" + materialids + ", title=" + title
                    + ", titlecolor=" + titlecolor + ", content=" + content
                    + ", contentcolor=" + contentcolor + ", imageurl="
                    + imageurl + ", detailimageurl=" + detailimageurl
                    + ", activityurl=" + activityurl + ", buttontitle="
                    + buttontitle + ", coordinate=" + coordinate
                    + ", starttime=" + starttime + ", endtime=" + endtime
                    + ", number=" + number + ", client=" + client
                    + ", version=" + version + ", intervaltime=" + intervaltime
                    + ", displaytime=" + displaytime + ", isshow=" + isshow
                    + ", isspread=" + isspread + ", flag=" + flag + ", sort="
                    + sort + "]";
        }

    }

    /**
     * @return the time
     */
    public String getTime() {
        return time;
    }
}
