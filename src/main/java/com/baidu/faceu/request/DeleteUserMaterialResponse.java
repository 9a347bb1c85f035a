/*
 * Gson target for the material update reply. getRet returns data.ret only for code 0 with data
 * present, and -1 otherwise.
 */
package com.baidu.faceu.request;

public class DeleteUserMaterialResponse {

	public int code;
	public Data data;
	public String reqid;
	public String time;
	


	public int getCode() {
		return code;
	}
	
	public String getTime() {
		return time;
	}
	
	public int getRet() {
		if (code == 0 && data != null) {
			return data.ret;
		}
		return -1;
	}

	public static class Data {
		public int ret;

	}

}
