/*
 * Holds the collect reply as parsed by Gson: a top-level code, msg, reqid and time, plus a nested
 * data object. Gson matches the public field names to JSON keys directly, so renaming a field
 * changes which key it reads. CollectMaterialRequest uses only code, msg and data.
 */
package com.baidu.faceu.request.addmaterial;

public class CollectMaterialResponse {
    public int code;
    public String msg;
    public String reqid;
    public String time;
    /**
     * Null when the reply has no "data" object.
     */
    public CollectMaterial data;

    public static class CollectMaterial {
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
        public String ptsurl;
        public String methodtype;

        /**
         * Lists every field for logging, so it has to be extended whenever a field is added.
         */
        @Override
        public String toString() {
            return "CollectMaterial [user=" + user + ", type=" + type + ", storagetype=" + storagetype + ", bucket="
                            + bucket + ", materialkey=" + materialkey + ", materialurl=" + materialurl
                            + ", materialname=" + materialname + ", sourceid=" + sourceid + ", sourcetype="
                            + sourcetype + ", isrelease=" + isrelease + ", createtime=" + createtime + ", id=" + id
                            + ", materialtype=" + materialtype + ", ptsurl=" + ptsurl + ", methodtype=" + methodtype
                            + "]";
        }

    }

    /**
     * Returns the parsed code, which stays 0 if the JSON omits it.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
