package com.baidu.faceu.data.entity;

import com.baidu.faceu.data.DeepCopyableBean;

/**
 * One shown work. Every field, sizes and counts included, is a string. worktype decides whether
 * workurl holds JSON or a video address.
 */
public class FaceShowEntity extends DeepCopyableBean {

	public String createtime;//返回值参见createtime
	public String height;//返回值参见height
	public String id;//返回值参见id
	public String letter;//返回值参见letter
	public String materialid;//返回值参见materialid
	public String materialtype;//返回值参见materialtype
	public String name;//返回值参见name
	public String h5url;//返回值参见h5url
	public String praisenum;//返回值参见praisenum
	public String status;//返回值参见status
	public String thumbnailurl;//返回值参见thumbnailurl
	public String user;//返回值参见user
	public String userpic;//返回值参见userpic
	public String width;//返回值参见width
	public String workid;//作品id 返回值参见workid //视频才有workid
	public String worktype;//返回值参见worktype 0 图片；1视频
	public String workurl;//返回值参见workurl // 地址（图片为json；视频为地址）
}
