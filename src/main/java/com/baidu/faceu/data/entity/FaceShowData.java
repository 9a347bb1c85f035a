/*
 * Wraps the list of FaceShowEntity records in the worklist field.
 */
package com.baidu.faceu.data.entity;

import java.util.List;

public class FaceShowData {

	public List<FaceShowEntity> worklist;//是 返回值参见worklist
}
