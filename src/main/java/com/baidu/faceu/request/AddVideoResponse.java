/*
 * Gson target for the add-video reply: code, reqid and time at the top level, and a VideoData
 * whose fields are filled from JSON keys of the same names.
 */
package com.baidu.faceu.request;

public class AddVideoResponse { 

	public int code;
	public VideoData data;
	public String reqid;
	public String time;
	
	public int getCode() {
		return code;
	}

	public static class VideoData {
		public String title;
		public String letter;
		public String id;
		public String h5url;
		public String description;
		public String thumbnailurl;
		public String thumbnailkey;
		public String weibosuffix;
		
		/**
		 * Lists every field for logging, and fields that were never set print as null.
		 */
		@Override
		public String toString() {
			return "VideoData [title=" + title + ", letter=" + letter
					+ ", id=" + id + ", h5url=" + h5url + ", description="
					+ description + ", thumbnailurl=" + thumbnailurl
					+ ", thumbnailkey=" + thumbnailkey + ", weibosuffix="
					+ weibosuffix + "]";
		}
	}

}
