/*
 * Gson maps the guide reply JSON onto these fields: a code, a time string, a request id and a data
 * object holding the guide list. Gson binds the fields by name and none are annotated, so each
 * field name must match its JSON key. QueryActivityGuideRequest reads code, time and
 * data.activitylist.
 */
package com.baidu.faceu.request;

import com.baidu.faceu.util.Logger;

import java.util.List;

public class QueryActivityGuideResponse {
    private static final String TAG = QueryActivityGuideResponse.class
            .getSimpleName();
    /**
     * Stays 0 when the JSON has no code key, because the int keeps its default.
     */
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
     * Returns nothing; it only logs "no activity" when data or its list is null.
     */
    public void getAcitivityList() {
        if (data == null || (data != null && data.activitylist == null)) {
            Logger.info(TAG, "no activity");
        }
    }

    /**
     * Wrapper for the data key; activitylist stays null when the JSON has no such array.
     */
    public class Data {
        public List<GuideList> activitylist;
    }

    /**
     * One guide entry. Every value, including times, colors and flags, is kept as the JSON string
     * and is not converted.
     */
    public static class GuideList {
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

        /**
         * Labels the output "ActivityList" and prints every field, with null fields shown as
         * "null".
         */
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
