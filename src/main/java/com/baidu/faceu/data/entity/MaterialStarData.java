/*
 * Wraps the list of MaterialStarEntity records in the materiallist field.
 */
package com.baidu.faceu.data.entity;

import java.util.List;

public class MaterialStarData {

	public List<MaterialStarEntity> materiallist;
}
