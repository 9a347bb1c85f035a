/*
 * Data model that Gson fills from the material query's JSON, matching JSON keys to field names.
 * The top level carries a request id, an integer code, a time string and a data object. That data
 * object wraps the material list, and each material in turn holds a list of head entries.
 */
package com.baidu.faceu.request.material;

import com.baidu.faceu.util.Logger;

import java.util.List;

public class QueryExcellentMaterialResponse {
	/**
	 * Every field is a String, so numeric JSON values arrive as text and callers must parse them.
	 * Gson fills fields by name, so renaming one breaks the mapping to its JSON key.
	 */
	public static class Material {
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
		/**
		 * headcount and head are read separately; nothing here checks that the count matches the
		 * list size.
		 */
		public List<Head> head;
		
		/**
		 * Prints every field. head is printed with List.toString, and since Head defines no
		 * toString, each entry shows only its default object text.
		 */
		@Override
		public String toString() {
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

	/**
	 * The fields are package-private with no accessors, so only Gson's reflection and code in this
	 * package can read them.
	 */
	public static class Head {
		String id;
		String materialid;
		String head;
		String createtime;
		String itime;
		String status;
		String type;
		String thumbnailurl;
		String thumbnailkey;
		String bucket;
		String storagetype;
		String updatetime;
		String materialkey;
	}

	/**
	 * Mirrors the nested data object, whose only mapped key is materiallist.
	 */
	public static class Data {
	    List<Material> materiallist;
	}
	
	public String reqid;
	public int code;
	public Data data;
	public String time;
	
	/**
	 * Returns the list only when it has at least one entry; a missing or empty list yields null
	 * and a log line. data must be non-null, or the first check throws NullPointerException.
	 */
	public List<Material> getMaterialList()
	{
		List<Material> p = null;
		if(null != data.materiallist && data.materiallist.size() > 0)
		{
        	p = data.materiallist;
		}
		else
			Logger.info("TTTT", "no material");
		
		return p;
	}
	
	public int getCode() {
		return code;
	}
	
	public String getTime() {
		return time;
	}
}
