/*
 * Gson target for the status reply: code, time and request id at the top level, with data holding
 * activitystatus as a string rather than a boolean.
 */
package com.baidu.faceu.request;

// 获取节日活动状态的返回
public class QueryStpringStatusResponse {
	private static final String TAG = QueryStpringStatusResponse.class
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
	
	public class Data {
		/** 
		 * 活动状态
		 * */
		public String activitystatus;
	}
	
	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}
}
