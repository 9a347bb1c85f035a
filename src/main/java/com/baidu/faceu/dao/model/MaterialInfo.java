/*
 * Holds an id, a url and a key as plain public strings, with no behaviour.
 */
package com.baidu.faceu.dao.model;

public class MaterialInfo {
	public String id;
	public String url;
	public String key;
}
