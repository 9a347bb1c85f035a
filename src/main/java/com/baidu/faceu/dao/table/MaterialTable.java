/*
 * Describes the Material SQLite table: its name, its create statement, its column constants and
 * one field per column. Unlike the other two tables, isuserupload is an integer column held in an
 * int field, and methodtype comes last, after extend3. Because of if not exists, the create
 * statement leaves an existing table untouched.
 */
package com.baidu.faceu.dao.table;

/**
 * 
 * 素材数据表
 * 
 * 
 */
public class MaterialTable {
	public static String TABLE_NAME = "Material";

	/**
	 * The space before materialpath is ignored by SQL, so the column name still matches
	 * COLUMN_MATERIAL_PATH; id is the primary key, and duplicate ids conflict.
	 */
	public static String CREATE_TABLE_SQL = "create table if not exists "
			+ TABLE_NAME + "(id varchar primary key,"
			+ "isuserupload integer," + "iscomputed varchar,"
			+ "materialurl varchar," + "smallpath varchar,"
			+ " materialpath varchar," + "featurepoint varchar,"
			+ "ptsurl varchar," + "letter varchar," + "groupid varchar,"
			+ "extend1 varchar," + "extend2 varchar," + "extend3 varchar," + "methodtype varchar)";

	public static String COLUMN_ID = "id";
	public static String COLUMN_IS_USER_UPLOAD = "isuserupload";
	public static String COLUMN_IS_COMPUTED = "iscomputed";
	public static String COLUMN_MATERIAL_URL = "materialurl";
	public static String COLUMN_SMALL_PATH = "smallpath";
	public static String COLUMN_MATERIAL_PATH = "materialpath";
	public static String COLUMN_FEATURE_POINT = "featurepoint";
	public static String COLUMN_PTS_URL = "ptsurl";
	public static String COLUMN_LETTER = "letter";
	public static String COLUMN_GROUP_ID = "groupid";
	public static String COLUMN_METHOD_TYPE = "methodtype";
	public static String COLUMN_EXTEND1 = "extend1";
	public static String COLUMN_EXTEND2 = "extend2";
	public static String COLUMN_EXTEND3 = "extend3";

	public String id;
	/**
	 * An int, matching the integer type of the isuserupload column.
	 */
	public int isUserUpload;
	public String isComputed;
	public String materialUrl;
	public String smallPath;
	public String materialPath;
	public String featurePoint;
	public String ptsUrl;
	public String letter;
	public String groupId;
	public String methodType;
	public String extend1;
	public String extend2;
	public String extend3;

}
