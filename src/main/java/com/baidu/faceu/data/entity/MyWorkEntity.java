/*
 * Holds one work record as public string fields and keeps its like count as decimal text. Each of
 * the three count helpers parses praisenum and falls back to 0 when it is null or not an integer.
 * The two that change the count write the result back as text, so a bad stored value is replaced
 * rather than kept.
 */
package com.baidu.faceu.data.entity;

import com.baidu.faceu.data.DeepCopyableBean;

public class MyWorkEntity extends DeepCopyableBean {

	public String createtime;//返回值参见createtime
	public String height;//返回值参见height
	public String id;//返回值参见id
	public String letter;//返回值参见letter
	public String materialid;//返回值参见materialid
	public String materialpath;//工程文件路径
	public String materialtype;//返回值参见materialtype
	public String name;//返回值参见name
	public String imageurl;//返回值参见imageurl  ///// 图片返回值字段
	public String h5url;//返回值参见h5url
	public String praisenum;//返回值参见praisenum
	public String status;//返回值参见status  //  0：无效1：有效
	public String thumbnailurl;//返回值参见thumbnailurl
	public String videokey;//返回值参见videokey  ///// 视频返回值字段
	public String videourl;//返回值参见videourl  ///// 视频返回值字段
	public String user;//返回值参见user
	public String userpic;//返回值参见userpic
	public String materialurl;//返回值参见materialurl
	public String width;//返回值参见width
	public String workid;//作品id 返回值参见workid //视频才有workid
	public int fileType;//数据类型  0为图片（非工程文件）    1为视频（非工程文件）    2为视频（工程文件，仅本地）    3为图片（工程文件，仅本地）
	
	/**
	 * Adding 3 to "12" stores "15"; adding 3 to null or "abc" stores "3".
	 */
	public void addPraisenum(int praisenum) {
		int value = 0;
		try {
			value = Integer.parseInt(this.praisenum);
		} catch (Exception e) {
		}
		value += praisenum;
		
		this.praisenum = String.valueOf(value);
	}
	
	/**
	 * There is no floor at zero: removing 1 from "0" stores "-1".
	 */
	public void removePraisenum(int praisenum) {
		int value = 0;
		try {
			value = Integer.parseInt(this.praisenum);
		} catch (Exception e) {
		}
		value -= praisenum;
		
		this.praisenum = String.valueOf(value);
	}
	
	/**
	 * Gives the same parsed count without changing the field, so an empty or non-numeric value
	 * reads as 0.
	 */
	public int getPraisenum() {
		int value = 0;
		try {
			value = Integer.parseInt(praisenum);
		} catch (Exception e) {
		}
		return value;
	}
	
	/**
	 * Returns the opposite of status: "1" gives "0", and any other value, null included, gives
	 * "1".
	 */
	public String getModifyStatus() {
		String modifyStatus = "1";
		if(status!=null && status.equals("1")){
			modifyStatus = "0";
		}
		return modifyStatus;
	}
}
