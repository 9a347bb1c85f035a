/*
 * A user-info reply held in plain public fields: a status code, time and request id at the top,
 * and under data a list of user records whose fields are all strings. The four getters read only
 * the first record of that list. They give null when data, the list or the value is missing, or
 * when the value is an empty string, so callers need only one null test.
 */
package com.baidu.faceu.request;

import java.util.List;

/** 
 * class desc: 用户信息户籍服务器请求回来的数据
 */
public class QueryUserInfoRespnose {

	public int code;
    public String time;
    public String reqid;
    public Data data;
    

    public static class Data {
        public List<User> userlist;

        public static class User {
            public String id;
            public String user;
            public String name;
            public String picturekey;
            public String storagetype;
            public String bucket;
            public String pictureurl;
            public String itime;
            public String status;
        }
    }
    
    /**
     * Reads the record's user field, not its id field. For example, a first record with user ""
     * gives null, and an empty userlist gives null without reading any record.
     */
    public String getUserID(){
    	if(data == null || data.userlist == null || data.userlist.size() <= 0){
    		return null;
    	}
    	String id = data.userlist.get(0).user;
    	if(id != null && id.length() == 0){
    		return null;
    	}
    	return id;
    }
    
    public String getUserName(){
    	if(data == null || data.userlist == null || data.userlist.size() <= 0){
    		return null;
    	}
    	String name = data.userlist.get(0).name;
    	if(name != null && name.length() == 0){
    		return null;
    	}
    	return name;
    }
    
    public String getPicKey(){
    	if(data == null || data.userlist == null || data.userlist.size() <= 0){
    		return null;
    	}
    	String pickey = data.userlist.get(0).picturekey;
    	if(pickey != null && pickey.length() == 0){
    		return null;
    	}
    	return pickey;
    }
    
    public String getPicUrl(){
    	if(data == null || data.userlist == null || data.userlist.size() <= 0){
    		return null;
    	}
    	String picurl = data.userlist.get(0).pictureurl;
    	if(picurl != null && picurl.length() == 0){
    		return null;
    	}
    	return picurl;
    }
    
}
