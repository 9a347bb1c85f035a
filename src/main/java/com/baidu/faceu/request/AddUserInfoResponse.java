/*
 * Gson target for the add-user reply: a top-level code, plus data holding an id and a numeric ret.
 */
package com.baidu.faceu.request;

public class AddUserInfoResponse { 

	public int code;
	public Data data;
	public String reqid;
	public String time;
	

	public class Data {
		public String id;
		public int ret;
		
	}

}
