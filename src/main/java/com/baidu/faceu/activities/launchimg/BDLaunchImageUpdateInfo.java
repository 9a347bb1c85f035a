/*
 * Gson target for the launch image API response: top-level status fields plus data.ret, the list
 * of image entries. Field names must match the JSON keys because Gson binds by name.
 */
package com.baidu.faceu.activities.launchimg;

import com.baidu.faceu.util.Logger;

import java.util.List;

public class BDLaunchImageUpdateInfo {
	public String reqid; 
    public int    code;
    public String time;
    
    public Data data;

    /**
     * Returns null, not an empty list, when data or ret is missing or empty.
     */
    public List<LaunchImgInfo> getMaterialList() {
        List<LaunchImgInfo> retList = null;
        if (data != null && data.ret != null && data.ret.size() > 0) {
            retList = data.ret;
        } else {
            Logger.info("TTTT", "no material");
        }
        return retList;
    }
    
    public int getCode() {
    	return code;
    }
    
	public static class Data {
		/**
		 * Package-private; BDLaunchImageManager reads it directly.
		 */
		List<LaunchImgInfo> ret;
	}
	
	/**
	 * Only id, imageurl, starttime and endtime are used for downloading and scheduling, and only
	 * those four survive a save and load through BDLaunchImageUpdateService.
	 */
	public static class LaunchImgInfo{
		public String id;
		public String type;
		public String status;
		public String itime;
		public String materialids;
		public String title;
		public String content;
		public String imageurl;
		public String detailimageurl;
		public String activityurl;
		public String buttontitle;
		public String coordinate;
		/**
		 * Decimal seconds since the epoch, compared inclusively with endtime.
		 */
		public String starttime;
		public String endtime;
		public String number;
		public String client;
		public String version;
		
		@Override
		public String toString() {
			return "LaunchImgInfo [id=" + id + ", type=" + type + ", status="
					+ status + ", itime=" + itime + ", materialids="
					+ materialids + ", title=" + title + ", content=" + content
					+ ", imageurl=" + imageurl + ", detailimageurl="
					+ detailimageurl + ", activityurl=" + activityurl
					+ ", buttontitle=" + buttontitle + ", coordinate="
					+ coordinate + ", starttime=" + starttime + ", endtime="
					+ endtime + ", number=" + number + ", client=" + client
					+ ", version=" + version + "]";
		}
	}
	
}
