/*
 * Gson target for an add-image reply. getRet yields data.ret only when code is 0 and both data and
 * ret are present, and null otherwise.
 */
package com.baidu.faceu.request;

public class AddUserImageResponse { 

	public int code;
	public Data data;
	public String reqid;
	public String time;
	


	public int getCode() {
		return code;
	}

	public String getRet() {
		if (code == 0 && data != null && data.ret != null) {
			return data.ret;
		}
		return null;
	}

	public static class Data {
		public String ret;

	}

}
