package com.baidu.faceu.data.entity;

import com.baidu.faceu.data.DeepCopyableBean;

/**
 * Praise state of one work; PraiseStateCallback reads both fields as strings.
 */
public class PraiseStateEntity extends DeepCopyableBean {

	public String praisenum;//是 返回值参见praisenum
	public String status;//是 返回值参见status  status 1为点赞
}
