/*
 * Plain data holders that Gson fills from the home material query response. The top level carries
 * code, time and reqid plus a Data object whose three lists hold user, activity and star
 * materials. Gson matches JSON keys to field names exactly, so renaming a field leaves it unset
 * without error. Nearly all values are kept as Strings, so numeric JSON values arrive as their
 * text: a width of 640 becomes "640".
 */
package com.baidu.faceu.request.material;

import java.util.List;

public class QueryAllMarerialResponse {

    /**
     * QueryAllMaterialRequest parses these but does not consult them; it decides success only by
     * whether data is present.
     */
    public int code;
    public String time;
    public String reqid;
    public Data data;

    /**
     * Any list is null when its key is missing from the JSON. QueryAllMaterialRequest hands the
     * user and star lists on unchanged, so callers must allow null.
     */
    public static class Data {
        public List<UserMaterial> usermateriallist;
        public List<ActivityMaterial> activitylist;
        public List<StarMaterial> starmateriallist;
    }

    /**
     * Declares no fields, so Gson turns each activity entry into an empty object and drops its
     * contents.
     */
    public static class ActivityMaterial {

    }

    /**
     * Fields are package-private and there is no toString. Gson still sets them by reflection, but
     * printing a StarMaterial shows each Head only by its default Object text.
     */
    public static class Head {
        String id;
        String materialid;
        String head;
        String thumbnailurl;
        String bucket;
        String storagetype;
        String materialkey;
        String type;
        String status;
        String thumbnailkey;
        String createtime;
        String itime;
        String updatetime;
    }

    public static class StarMaterial {
        public String id;
        public String user;
        public String activitytype;
        public String activityid;
        public String methodtype;
        public String labelid;
        public String keywords;
        public String groupid;
        public String groupname;
        public String materialurl;
        public String letter;
        public String letterurl;
        public String letterkey;
        public String letterbucket;
        public String startpoint;
        public String sharenum;
        public String usenum;
        public String createtime;
        public String type;
        public String status;
        public String itime;
        public String materialname;
        public String posttime;
        public String storagetype;
        public String bucket;
        public String materialkey;
        public String width;
        public String height;
        public String pts;
        public String ptsbucket;
        public String ptsurl;
        public String ptskey;
        public String sourceid;
        public String materialtype;
        public String headcount;

        public List<Head> head;

        @Override
        public String toString() {
            // Labels the output "Material" rather than the class name and lists every field in
            // declaration order, ending with the head list.
            return "Material [id=" + id + ", user=" + user + ", activitytype="
                    + activitytype + ", activityid=" + activityid
                    + ", methodtype=" + methodtype + ", labelid=" + labelid
                    + ", keywords=" + keywords + ", groupid=" + groupid
                    + ", groupname=" + groupname + ", materialurl="
                    + materialurl + ", letter=" + letter + ", letterurl="
                    + letterurl + ", letterkey=" + letterkey
                    + ", letterbucket=" + letterbucket + ", startpoint="
                    + startpoint + ", sharenum=" + sharenum + ", usenum="
                    + usenum + ", createtime=" + createtime + ", type=" + type
                    + ", status=" + status + ", itime=" + itime
                    + ", materialname=" + materialname + ", posttime="
                    + posttime + ", storagetype=" + storagetype + ", bucket="
                    + bucket + ", materialkey=" + materialkey + ", width="
                    + width + ", height=" + height + ", pts=" + pts
                    + ", ptsbucket=" + ptsbucket + ", ptsurl=" + ptsurl
                    + ", ptskey=" + ptskey + ", sourceid=" + sourceid
                    + ", materialtype=" + materialtype + ", headcount="
                    + headcount + ", head=" + head + "]";
        }

    }

    public static class UserMaterial {
        public String id;
        public String user;
        /**
         * Gson builds this class through its implicit no-argument constructor, so this "0"
         * default, like those on materialtype and isupload, remains whenever the JSON omits the
         * key.
         */
        public String methodtype = "0";
        public String groupid;
        public String groupname;
        public String materialurl;
        public String sharenum;
        public String usenum;
        public String createtime;
        public String type;
        public String status;
        public String isrelease;
        public String itime;
        public String materialname;
        public String posttime;
        public String storagetype;
        public String bucket;
        public String materialkey;
        public String width;
        public String height;
        public String pts;
        public String ptsbucket;
        public String ptsurl;
        public String ptskey;
        public String sourceid;
        public String sourcetype;
        public String materialtype = "0";
        public String activityid;
        public String materialpath;        // 本地路径
        public String smallmaterialpath;   // 缩略图本地路径
        public String isupload = "0";      // 是否已经上传

        @Override
        public String toString() {
            // Output starts with "UserMaterial [" and ends with the local path fields and the
            // upload flag, printed alongside the server fields.
            return "UserMaterial [id=" + id + ", user=" + user
                    + ", methodtype=" + methodtype + ", groupid=" + groupid
                    + ", groupname=" + groupname + ", materialurl="
                    + materialurl + ", sharenum=" + sharenum + ", usenum="
                    + usenum + ", createtime=" + createtime + ", type=" + type
                    + ", status=" + status + ", isrelease=" + isrelease
                    + ", itime=" + itime + ", materialname=" + materialname
                    + ", posttime=" + posttime + ", storagetype=" + storagetype
                    + ", bucket=" + bucket + ", materialkey=" + materialkey
                    + ", width=" + width + ", height=" + height + ", pts="
                    + pts + ", ptsbucket=" + ptsbucket + ", ptsurl=" + ptsurl
                    + ", ptskey=" + ptskey + ", sourceid=" + sourceid
                    + ", sourcetype=" + sourcetype + ", materialtype="
                    + materialtype + ", materialpath=" + materialpath
                    + ", smallmaterialpath=" + smallmaterialpath
                    + ", isupload=" + isupload + "]";
        }
    }
}
