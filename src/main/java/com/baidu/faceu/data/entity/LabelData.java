/*
 * Wraps the list of LabelEntity records in the labellist field.
 */
package com.baidu.faceu.data.entity;

import java.util.List;

public class LabelData {

	public List<LabelEntity> labellist;
}
