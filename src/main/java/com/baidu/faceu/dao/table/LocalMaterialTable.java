/*
 * Describes the LocalMaterial SQLite table: its name, its create statement, a constant per column
 * and a String field per column to hold one row. Columns follow the field order of LocalMaterial,
 * with isupload and extend1 to extend5 added, and LocalMaterial's activityId has no column here.
 * All columns are varchar, and id is the primary key.
 */
package com.baidu.faceu.dao.table;

/**
 * 
 * 本地素材数据表
 * 
 * 
 */
public class LocalMaterialTable {
	/**
	 * Read once, when CREATE_TABLE_SQL is built at class initialisation, so changing it afterwards
	 * leaves that statement naming the old table.
	 */
	public static String TABLE_NAME = "LocalMaterial";
	public static boolean DEBUG = false;

	/**
	 * Running this on an existing table does nothing, so schema changes here do not alter
	 * databases already created. isupload is text while LocalMaterial holds a boolean, so stored
	 * values go through a string form in both directions.
	 */
	public static String CREATE_TABLE_SQL = "create table if not exists "
			+ TABLE_NAME
			+ "(id varchar primary key,"
			+ "serverid varchar,"
			+ "user varchar,"
			+ "methodtype varchar,"
			+ "groupid varchar,"
			+ "groupname varchar,"
			+ "materialurl varchar,"
			+ "sharenum varchar,"
			+ "usenum varchar,"
			+ "createtime varchar,"
			+ "type varchar,"
			+ "status varchar,"
			+ "isrelease varchar,"
			+ "itime varchar,"
			+ "materialname varchar,"
			+ "posttime varchar,"
			+ "storagetype varchar,"
			+ "bucket varchar,"
			+ "materialkey varchar,"
			+ "width varchar,"
			+ "height varchar,"
			+ "pts varchar,"
			+ "ptsbucket varchar,"
			+ "ptsurl varchar,"
			+ "ptskey varchar,"
			+ "sourceid varchar,"
			+ "sourcetype varchar,"
			+ "materialtype varchar,"
			+ "materialpath varchar,"
			+ "smallmaterialpath varchar,"
			+ "isupload varchar,"
			+ "extend1 varchar,"
			+ "extend2 varchar,"
			+ "extend3 varchar,"
			+ "extend4 varchar," + "extend5 varchar" + ")";

	/**
	 * Each value must equal the matching column name in CREATE_TABLE_SQL for queries built from it
	 * to find the column.
	 */
	public static String COLUMN_ID = "id";
	public static String COLUMN_SERVER_ID = "serverid";
	public static String COLUMN_USER = "user";
	public static String COLUMN_METHOD_TYPE = "methodtype";
	public static String COLUMN_GROUP_ID = "groupid";
	public static String COLUMN_GROUP_NAME = "groupname";
	public static String COLUMN_MATERIAL_URL = "materialurl";
	public static String COLUMN_SHARE_NUM = "sharenum";
	public static String COLUMN_USE_NUM = "usenum";
	public static String COLUMN_CREATE_TIME = "createtime";
	public static String COLUMN_TYPE = "type";
	public static String COLUMN_STATUS = "status";
	public static String COLUMN_IS_RELEASE = "isrelease";
	public static String COLUMN_ITIME = "itime";
	public static String COLUMN_MATERIAL_NAME = "materialname";
	public static String COLUMN_POST_TIME = "posttime";
	public static String COLUMN_STORAGE_TYPE = "storagetype";
	public static String COLUMN_BUCKET = "bucket";
	public static String COLUMN_MATERIAL_KEY = "materialkey";
	public static String COLUMN_WIDTH = "width";
	public static String COLUMN_HEIGHT = "height";
	public static String COLUMN_PTS = "pts";
	public static String COLUMN_PTS_BUCKET = "ptsbucket";
	public static String COLUMN_PTS_URL = "ptsurl";
	public static String COLUMN_PTS_KEY = "ptskey";
	public static String COLUMN_SOURCE_ID = "sourceid";
	public static String COLUMN_SOURCE_TYPE = "sourcetype";
	public static String COLUMN_MATERIAL_TYPE = "materialtype";
	public static String COLUMN_MATERIAL_PATH = "materialpath";
	public static String COLUMN_SMALL_MATERIAL_PATH = "smallmaterialpath";
	public static String COLUMN_IS_UPLOAD = "isupload";
	public static String COLUMN_EXTEND1 = "extend1";
	public static String COLUMN_EXTEND2 = "extend2";
	public static String COLUMN_EXTEND3 = "extend3";
	public static String COLUMN_EXTEND4 = "extend4";
	public static String COLUMN_EXTEND5 = "extend5";

	/**
	 * String holders in the same order as the columns, numeric values and the upload flag
	 * included.
	 */
	public String id;
	public String serverId;
	public String user;
	public String methodType;
	public String groupId;
	public String groupName;
	public String materialUrl;
	public String shareNum;
	public String useNum;
	public String createTime;
	public String type;
	public String status;
	public String isRelease;
	public String itime;
	public String materialName;
	public String postTime;
	public String storageType;
	public String bucket;
	public String materialKey;
	public String width;
	public String height;
	public String pts;
	public String ptsBucket;
	public String ptsUrl;
	public String ptsKey;
	public String sourceId;
	public String sourceType;
	public String materialType;
	public String materialPath;
	public String smallMaterialPath;
	public String isUpload;
	public String extend1;
	public String extend2;
	public String extend3;
	public String extend4;
	public String extend5;

}
