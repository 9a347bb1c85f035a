/*
 * Holds the reply to adding a material in plain public fields: a status code, time, request id and
 * a single AddedMaterial record under data. AddUserMaterialRequest fills it with Gson and passes
 * data and getTime() to its callback.
 */
package com.baidu.faceu.request.addmaterial;

/**
 * 上传成功一个素材信息
 */

public class AddMaterialResponse {

    public int code;
    public String time;
    public String reqid;
    public AddedMaterial data;

    public static class AddedMaterial {
        public String user;
        public String type;
        public String storagetype;
        public String bucket;
        public String materialkey;
        public String materialurl;
        public String materialname;
        public String sourceid;
        public String sourcetype;
        public String isrelease;
        public String createtime;
        public String id;
        public String materialtype;

        /**
         * The text begins with "UserMaterial [" and is what the add request logs after a
         * successful parse.
         */
        @Override
        public String toString() {
            return "UserMaterial [user=" + user + ", type=" + type
                    + ", storagetype=" + storagetype + ", bucket=" + bucket
                    + ", materialkey=" + materialkey + ", materialurl="
                    + materialurl + ", materialname=" + materialname
                    + ", sourceid=" + sourceid + ", sourcetype=" + sourcetype
                    + ", isrelease=" + isrelease + ", createtime=" + createtime
                    + ", id=" + id + ", materialtype=" + materialtype +
                    "]";

        }
    }

    /**
     * Calls data.toString(), so data must be non-null here.
     */
    @Override
    public String toString() {
        return "AddMaterialResponse [code=" + code + ", time=" + time
                + ", reqid=" + reqid + ", data="
                + data.toString() + "]";
    }

    public int getCode() {
        return code;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns data unchanged, or null when the reply had no data object.
     */
    public AddedMaterial getUserMaterial() {
        if (null != data && null != data) {
            return data;
        } else {
            return null;
        }
    }

}
