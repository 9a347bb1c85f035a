/*
 * Carries one video material's fields as plain public strings; nothing here parses or checks their
 * values.
 */
package com.baidu.faceu.data.entity;

import com.baidu.faceu.data.DeepCopyableBean;

public class MyVideoEntity extends DeepCopyableBean {

	public String materialkey;//视频：json存储路径（加bucket就是下载的地址）
	public String materialname;//视频：视频名称
	public String materialurl;//视频：封面图地址
	public String methodtype;//素材类型 0表情素材（此状态2,3无用），1表白，2换装，3背景
	public String ptsurl;//H5路径（新的，以后通过这个字段拿）
}
