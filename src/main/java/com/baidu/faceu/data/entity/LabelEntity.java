package com.baidu.faceu.data.entity;

import com.baidu.faceu.data.DeepCopyableBean;

/**
 * One label. status and type are numeric codes kept as strings, so compare them with equals.
 */
public class LabelEntity extends DeepCopyableBean {

	public String id;//是   id   返回值参见id
	public String labelcolor;//是 标签颜色
	public String labelid;//是	labelid	标签id
	public String labelname;// 是 labelname 	标签名称
	public String labelselcolor;//是	labelselcolor 	标签选中颜色
	public String searchwords;//是 searchwords	返回值参见 searchwords 	搜索词
	public String status;//	是	status	返回值参见 status 		0：无效1：有效。
	public String type;//	是	type		0：表情1：换装2：表白3：表情素材
	public String itime;//		itime		创建时间
}
