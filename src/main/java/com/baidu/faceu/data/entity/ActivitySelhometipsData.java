/*
 * Holds a list of activity tip entries and their display status string.
 */
package com.baidu.faceu.data.entity;

import com.baidu.faceu.data.DeepCopyableBean;

import java.util.List;

public class ActivitySelhometipsData extends DeepCopyableBean {

	public List<ActivitySelhometipsEntity> activitylist;//是 返回值参见activitylist
	public String activitystatus;//是 返回值参见activitystatus  0不展示启动页；1展示启动页
}
