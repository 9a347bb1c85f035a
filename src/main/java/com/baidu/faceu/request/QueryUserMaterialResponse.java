/*
 * Holds a material-query reply in plain public fields: a status code, time and request id, and
 * under data a list of UserMaterial records. QueryUserMaterialRequest fills it with Gson from the
 * reply text and reads data.materiallist and time directly. getMaterialList gives the same list
 * but turns an empty one into null.
 */
package com.baidu.faceu.request;

import com.baidu.faceu.util.Logger;

import java.util.List;

public class QueryUserMaterialResponse {

    public int code;
    public String time;
    public String reqid;
    public Data data;

    public static class Data {
        public List<UserMaterial> materiallist;
    }

    /**
     * One material record, with every value kept as a string, numbers included.
     */
    public static class UserMaterial {
        public String id;
        public String user;
        public String methodtype;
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
        public String materialtype;
        public String materialpath;
        public String smallmaterialpath;
        public String isupload;
        public String activityid;

	    /**
	     * Gson calls this no-argument constructor, so methodtype, materialtype and isupload keep
	     * "0" when the reply leaves those keys out.
	     */
	    public UserMaterial(){
		    methodtype = "0";
			materialtype = "0";
			isupload = "0";
	    }

        /**
         * Used for logging; activityid is the one field not printed.
         */
        @Override
        public String toString() {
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

    public int getCode(){
        return code;
    }

    /**
     * data must be non-null, since it is read without a check. A null list and an empty list both
     * give null and log "no user material".
     */
    public List<UserMaterial> getMaterialList(){
        List<UserMaterial> list = null;
        if(data.materiallist != null && data.materiallist.size() > 0){
            list = data.materiallist;
        }else {
            Logger.info("TTTT", "no user material");
        }

        return list;
    }
}
