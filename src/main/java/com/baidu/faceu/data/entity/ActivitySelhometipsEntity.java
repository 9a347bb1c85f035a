package com.baidu.faceu.data.entity;

import com.baidu.faceu.data.DeepCopyableBean;

/**
 * One activity start page entry, holding its id and image address as strings.
 */
public class ActivitySelhometipsEntity extends DeepCopyableBean {

	public String id;//是 id 活动id （活动启动页id）
	public String tipsimageurl;//是 启动页图片地址
}
