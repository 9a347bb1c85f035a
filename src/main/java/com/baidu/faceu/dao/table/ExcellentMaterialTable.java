/*
 * Describes the ExcellentMaterial SQLite table: its name, its create statement, a constant per
 * column name and a String field per column to hold one row. The COLUMN_ constants only work in
 * queries if each equals the name written in CREATE_TABLE_SQL. Every column is declared varchar
 * and held as a String, numeric ones such as width, sharenum and headcount included, and id is the
 * primary key.
 */
package com.baidu.faceu.dao.table;

/**
 * 
 * 素材数据表
 * 
 * 
 */
public class ExcellentMaterialTable {
	/**
	 * Read once, when CREATE_TABLE_SQL is concatenated at class initialisation, so reassigning
	 * this public non-final field later does not change that statement.
	 */
	public static String TABLE_NAME = "ExcellentMaterial";
	public static boolean DEBUG = false;

	/**
	 * Because of if not exists, the statement does nothing when the table already exists, so
	 * columns added here never reach an existing database through it. Since id is the primary key,
	 * a second row with the same id conflicts on insert. The space before keywords is ignored by
	 * SQL, so the column is still named keywords.
	 */
	public static String CREATE_TABLE_SQL = "create table if not exists "
			+ TABLE_NAME
			+ "(id varchar primary key,"
			+ "user varchar,"
			+ "activitytype varchar,"
			+ "methodtype varchar,"
			+ "labelid varchar,"
			+ " keywords varchar,"
			+ "groupid varchar,"
			+ "groupname varchar,"
			+ "materialurl varchar,"
			+ "letter varchar,"
			+ "letterurl varchar,"
			+ "letterkey varchar,"
			+ "letterbucket varchar,"
			+ "startpoint varchar,"
			+ "sharenum varchar,"
			+ "usenum varchar,"
			+ "createtime varchar,"
			+ "type varchar,"
			+ "status varchar,"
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
			+ "materialtype varchar,"
			+ "headcount varchar,"
			+ "smallpath varchar,"
			+ "materialpath varchar,"
			+ "extend1 varchar,"
			+ "extend2 varchar,"
			+ "extend3 varchar,"
			+ "extend4 varchar," + "extend5 varchar" + ")";

	/**
	 * Each value must match a column name in CREATE_TABLE_SQL exactly, or queries built from it
	 * name a column the table does not have.
	 */
	public static String COLUMN_ID = "id";
	public static String COLUMN_USER = "user";
	public static String COLUMN_ACTIVITY_TYPE = "activitytype";
	public static String COLUMN_METHOD_TYPE = "methodtype";
	public static String COLUMN_LABEL_ID = "labelid";
	public static String COLUMN_KEYWORDS = "keywords";
	public static String COLUMN_GROUP_ID = "groupid";
	public static String COLUMN_GROUP_NAME = "groupname";
	public static String COLUMN_MATERIAL_URL = "materialurl";
	public static String COLUMN_LETTER = "letter";
	public static String COLUMN_LETTER_URL = "letterurl";
	public static String COLUMN_LETTER_KEY = "letterkey";
	public static String COLUMN_LETTER_BUCKET = "letterbucket";
	public static String COLUMN_START_POINT = "startpoint";
	public static String COLUMN_SHARE_NUM = "sharenum";
	public static String COLUMN_USE_NUM = "usenum";
	public static String COLUMN_CREATE_TIME = "createtime";
	public static String COLUMN_TYPE = "type";
	public static String COLUMN_STATUS = "status";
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
	public static String COLUMN_MATERIAL_TYPE = "materialtype";
	public static String COLUMN_HEAD_COUNT = "headcount";
	public static String COLUMN_SMALL_PATH = "smallpath";
	public static String COLUMN_MATERIAL_PATH = "materialpath";
	/**
	 * extend1 to extend5 are plain varchar columns with matching String fields below.
	 */
	public static String COLUMN_EXTEND1 = "extend1";
	public static String COLUMN_EXTEND2 = "extend2";
	public static String COLUMN_EXTEND3 = "extend3";
	public static String COLUMN_EXTEND4 = "extend4";
	public static String COLUMN_EXTEND5 = "extend5";

	/**
	 * One public String per column in schema order, so a row can be held column by column; even
	 * numeric values such as width, height and shareNum stay text, and the code reading the row
	 * has to parse them.
	 */
	public String id;
	public String user;
	public String activityType;
	public String methodType;
	public String labelId;
	public String keywords;
	public String groupId;
	public String groupName;
	public String materialUrl;
	public String letter;
	public String letterUrl;
	public String letterKey;
	public String letterBucket;
	public String startPoint;
	public String shareNum;
	public String useNum;
	public String createTime;
	public String type;
	public String status;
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
	public String materialType;
	public String headCount;
	public String smallPath;
	public String materialPath;
	public String extend1;
	public String extend2;
	public String extend3;
	public String extend4;
	public String extend5;

}
