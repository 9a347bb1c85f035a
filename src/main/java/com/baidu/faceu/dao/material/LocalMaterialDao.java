/*
 * Stores and loads LocalMaterial records in a single SQLite table through the shared
 * FaceUDbHelper, translating each record to and from ContentValues and Cursor rows. Writes
 * (insert, batchInsert, update, updateByMaterialKey, batchUpdate) copy the object's fields into
 * ContentValues keyed by LocalMaterialTable column names and pass them to the helper. The query
 * methods build a WHERE clause with ? placeholders and matching arguments, then walk the returned
 * Cursor and rebuild one LocalMaterial per row. The field-to-column mapping is written out
 * separately in every write and read method, so a column added to the table has to be added in
 * each of them to round-trip. Every public instance method is synchronized on the DAO object, so
 * calls through one instance run one at a time.
 */
package com.baidu.faceu.dao.material;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.baidu.faceu.dao.FaceUDbHelper;
import com.baidu.faceu.dao.model.LocalMaterial;
import com.baidu.faceu.dao.table.LocalMaterialTable;
import com.baidu.faceu.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access object for the LocalMaterialTable table; callers usually reach it through
 * getInstance so all of them share one object and therefore one lock.
 */
public class LocalMaterialDao {

	/**
	 * Set once in the constructor and used by every read, write and delete; all database work in
	 * this class goes through this helper and its insert2, query2, update2, delete2, batchInsert
	 * and batchUpdate methods.
	 */
	private FaceUDbHelper dbHelper;
	/**
	 * Tag passed to Logger on every call, taken from the simple class name so the log lines read
	 * as LocalMaterialDao.
	 */
	private static final String TAG = LocalMaterialDao.class.getSimpleName();
	
	/**
	 * Lazily created shared instance, written and read only inside the static synchronized
	 * getInstance, so two threads racing on the first call still end up with the same object.
	 */
	private static LocalMaterialDao instance;
	
	/**
	 * Public, so code can still build extra instances that bypass getInstance; each such instance
	 * has its own monitor, and its synchronized methods do not block calls made on the shared
	 * instance.
	 */
	public LocalMaterialDao(Context context){
		dbHelper = FaceUDbHelper.getInstance(context);
		Logger.info(TAG, "LocalMaterialDao");
	}
	
	/**
	 * Creates the DAO on the first call and returns the same object afterwards. Only the context
	 * given on that first call reaches the constructor; contexts passed on later calls are
	 * ignored, because the null check skips construction once the instance exists.
	 */
	public static synchronized LocalMaterialDao getInstance(Context context) {
		if(instance==null) {
			instance = new LocalMaterialDao(context);
		}
		return instance;
	}
	
	/**
	 * Writes one material as a new row. Every field, including the row id, is copied into
	 * ContentValues, and the result of insert2 is returned unchanged, so callers get whatever row
	 * value or error code the helper reports.
	 */
	public synchronized long insert(LocalMaterial mMaterial) {
		Logger.info(TAG, "InsertLocalMaterial");
		ContentValues values = new ContentValues();
		
		// The id is supplied by the caller rather than generated here; getById, deleteById, update
		// and batchUpdate all later find the row by this same value.
		values.put(LocalMaterialTable.COLUMN_ID, mMaterial.id);
		values.put(LocalMaterialTable.COLUMN_SERVER_ID, mMaterial.serverId);
		values.put(LocalMaterialTable.COLUMN_USER, mMaterial.user);
		values.put(LocalMaterialTable.COLUMN_METHOD_TYPE, mMaterial.methodType);
		values.put(LocalMaterialTable.COLUMN_GROUP_ID, mMaterial.groupId);
		values.put(LocalMaterialTable.COLUMN_GROUP_NAME, mMaterial.groupName);
		values.put(LocalMaterialTable.COLUMN_MATERIAL_URL, mMaterial.materialUrl);
		values.put(LocalMaterialTable.COLUMN_SHARE_NUM, mMaterial.shareNum);
		values.put(LocalMaterialTable.COLUMN_USE_NUM, mMaterial.useNum);
		values.put(LocalMaterialTable.COLUMN_CREATE_TIME, mMaterial.createTime);
		values.put(LocalMaterialTable.COLUMN_TYPE, mMaterial.type);
		values.put(LocalMaterialTable.COLUMN_STATUS, mMaterial.status);
		values.put(LocalMaterialTable.COLUMN_IS_RELEASE, mMaterial.isRelease);
		values.put(LocalMaterialTable.COLUMN_ITIME, mMaterial.itime);
		values.put(LocalMaterialTable.COLUMN_MATERIAL_NAME, mMaterial.materialName);
		values.put(LocalMaterialTable.COLUMN_POST_TIME, mMaterial.postTime);
		values.put(LocalMaterialTable.COLUMN_STORAGE_TYPE, mMaterial.storageType);
		values.put(LocalMaterialTable.COLUMN_BUCKET, mMaterial.bucket);
		values.put(LocalMaterialTable.COLUMN_MATERIAL_KEY, mMaterial.materialKey);
		values.put(LocalMaterialTable.COLUMN_WIDTH, mMaterial.width);
		values.put(LocalMaterialTable.COLUMN_HEIGHT, mMaterial.height);
		values.put(LocalMaterialTable.COLUMN_PTS, mMaterial.pts);
		values.put(LocalMaterialTable.COLUMN_PTS_BUCKET, mMaterial.ptsBucket);
		values.put(LocalMaterialTable.COLUMN_PTS_URL, mMaterial.ptsUrl);
		values.put(LocalMaterialTable.COLUMN_PTS_KEY, mMaterial.ptsKey); 
		values.put(LocalMaterialTable.COLUMN_SOURCE_ID, mMaterial.sourceId);
		values.put(LocalMaterialTable.COLUMN_SOURCE_TYPE, mMaterial.sourceType);
		values.put(LocalMaterialTable.COLUMN_MATERIAL_TYPE, mMaterial.materialType);
		values.put(LocalMaterialTable.COLUMN_MATERIAL_PATH, mMaterial.materialPath);
		values.put(LocalMaterialTable.COLUMN_SMALL_MATERIAL_PATH, mMaterial.smallMaterialPath);
		// The activityId field is stored in the generic COLUMN_EXTEND3 column; every read method
		// maps that column back to activityId, so both sides must change together if the column is
		// reassigned.
		values.put(LocalMaterialTable.COLUMN_EXTEND3, mMaterial.activityId);
		// isUpload is a boolean on the object, while the query filters compare this column with
		// the strings "1" and "0" and the readers treat only "1" as true, so the stored form must
		// stay compatible with that text.
		values.put(LocalMaterialTable.COLUMN_IS_UPLOAD, mMaterial.isUpload);
		
		// The second argument is passed as null; the table name and values are the only inputs the
		// helper receives for this row.
		return dbHelper.insert2(LocalMaterialTable.TABLE_NAME, null, values);
	}
	
	/**
	 * Builds one ContentValues per material, in list order, and hands the whole list to the helper
	 * in a single batchInsert call. The list must not be null, because its size is logged before
	 * the loop. Nothing is returned, so callers cannot see per-row results here.
	 */
	public synchronized void batchInsert(List<LocalMaterial> datas) {
		Logger.info(TAG, "batchInsertLocalMaterial");
		Logger.info(TAG, "datas size : " + datas.size());
		List<ContentValues> valueList = new ArrayList<ContentValues>();
		// Each element's toString is logged before conversion, so a very large batch produces one
		// log line per material plus the size lines before and after the loop.
		for(LocalMaterial material : datas) {
			Logger.info(TAG, material.toString());
			
			ContentValues values = new ContentValues();
			
			// The column mapping in this loop body repeats the one in insert line for line;
			// keeping the two in step is what makes a material stored by either path look the same
			// when read back.
			values.put(LocalMaterialTable.COLUMN_ID, material.id);
			values.put(LocalMaterialTable.COLUMN_SERVER_ID, material.serverId);
			values.put(LocalMaterialTable.COLUMN_USER, material.user);
			values.put(LocalMaterialTable.COLUMN_METHOD_TYPE, material.methodType);
			values.put(LocalMaterialTable.COLUMN_GROUP_ID, material.groupId);
			values.put(LocalMaterialTable.COLUMN_GROUP_NAME, material.groupName);
			values.put(LocalMaterialTable.COLUMN_MATERIAL_URL, material.materialUrl);
			values.put(LocalMaterialTable.COLUMN_SHARE_NUM, material.shareNum);
			values.put(LocalMaterialTable.COLUMN_USE_NUM, material.useNum);
			values.put(LocalMaterialTable.COLUMN_CREATE_TIME, material.createTime);
			values.put(LocalMaterialTable.COLUMN_TYPE, material.type);
			values.put(LocalMaterialTable.COLUMN_STATUS, material.status);
			values.put(LocalMaterialTable.COLUMN_IS_RELEASE, material.isRelease);
			values.put(LocalMaterialTable.COLUMN_ITIME, material.itime);
			values.put(LocalMaterialTable.COLUMN_MATERIAL_NAME, material.materialName);
			values.put(LocalMaterialTable.COLUMN_POST_TIME, material.postTime);
			values.put(LocalMaterialTable.COLUMN_STORAGE_TYPE, material.storageType);
			values.put(LocalMaterialTable.COLUMN_BUCKET, material.bucket);
			values.put(LocalMaterialTable.COLUMN_MATERIAL_KEY, material.materialKey);
			values.put(LocalMaterialTable.COLUMN_WIDTH, material.width);
			values.put(LocalMaterialTable.COLUMN_HEIGHT, material.height);
			values.put(LocalMaterialTable.COLUMN_PTS, material.pts);
			values.put(LocalMaterialTable.COLUMN_PTS_BUCKET, material.ptsBucket);
			values.put(LocalMaterialTable.COLUMN_PTS_URL, material.ptsUrl);
			values.put(LocalMaterialTable.COLUMN_PTS_KEY, material.ptsKey); 
			values.put(LocalMaterialTable.COLUMN_SOURCE_ID, material.sourceId);
			values.put(LocalMaterialTable.COLUMN_SOURCE_TYPE, material.sourceType);
			values.put(LocalMaterialTable.COLUMN_MATERIAL_TYPE, material.materialType);
			values.put(LocalMaterialTable.COLUMN_MATERIAL_PATH, material.materialPath);
			values.put(LocalMaterialTable.COLUMN_SMALL_MATERIAL_PATH, material.smallMaterialPath);
			values.put(LocalMaterialTable.COLUMN_EXTEND3, material.activityId);
			values.put(LocalMaterialTable.COLUMN_IS_UPLOAD, material.isUpload);
			
			// Appending in loop order keeps valueList index i matched to datas index i, so with
			// three materials the helper receives three ContentValues in the same order.
			valueList.add(values);
		}
		
		// Logs the size of valueList; after the loop it holds one ContentValues per input element,
		// so it always matches the earlier datas size line.
		Logger.info(TAG, "batchInsertLocalMaterial valueList size : " + valueList.size());
		
		// The table name, a null second argument and the full list go to the helper in one call;
		// any grouping into a transaction is left to the helper.
		dbHelper.batchInsert(LocalMaterialTable.TABLE_NAME, null, valueList);
	}
	
	/**
	 * Returns every row of the table as LocalMaterial objects, in the order the cursor yields
	 * them. The result is an empty list when the table has no rows, and the method only returns
	 * null when query2 returns a null cursor.
	 */
	public synchronized List<LocalMaterial> getAll() {
		Logger.info(TAG, "getAllLocalMaterial");
		
		// Stays null only on the early-return path; once a cursor exists a list is always created,
		// so callers can tell an empty table from a missing cursor.
		List<LocalMaterial> materialList = null;
		
		// Passing null for both the selection and its arguments puts no WHERE restriction on the
		// query, which is what makes this method return all rows.
		Cursor cursor = dbHelper.query2(LocalMaterialTable.TABLE_NAME, 
									null, 
									null, 
									null);
		
		Logger.info(TAG, " getAllLocalMaterialFromDB count : " + cursor.getCount());
		
		if(cursor == null ) {
			return null;
		}
		
		// Created before the row check so a query with no matches still returns an empty list
		// rather than null.
		materialList = new ArrayList<LocalMaterial>(); 
		
		// moveToFirst is called only when getCount is positive, and the do-while then reads the
		// current row before each moveToNext, so with three rows the body runs exactly three times
		// and stops when moveToNext returns false.
		if(cursor.getCount() > 0 && cursor.moveToFirst()) {
           do {
        	   // A fresh object per row means each list entry is independent; reusing one object
        	   // here would leave every entry pointing at the values of the last row.
        	   LocalMaterial localMaterial = new LocalMaterial();
        	   
        	   // Each value is looked up by column name on every row, so the mapping does not
        	   // depend on the column order of the table or the query.
        	   localMaterial.id = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_ID));
        	   localMaterial.serverId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SERVER_ID));
        	   localMaterial.user = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_USER));
        	   localMaterial.methodType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_METHOD_TYPE));
        	   localMaterial.groupId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_GROUP_ID));
        	   localMaterial.groupName = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_GROUP_NAME));
        	   localMaterial.materialUrl = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_URL));
        	   // shareNum, useNum, width, height and the time fields are all read with getString,
        	   // so they reach the object as text whatever type SQLite stored them with.
        	   localMaterial.shareNum = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SHARE_NUM));
        	   localMaterial.useNum = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_USE_NUM));
        	   localMaterial.createTime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_CREATE_TIME));
        	   localMaterial.type = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_TYPE));
        	   localMaterial.status = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_STATUS));
        	   localMaterial.isRelease = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_IS_RELEASE));
        	   localMaterial.itime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_ITIME));
        	   localMaterial.materialName = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_NAME));
        	   localMaterial.postTime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_POST_TIME));
        	   localMaterial.storageType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_STORAGE_TYPE));
        	   localMaterial.bucket = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_BUCKET));
        	   localMaterial.materialKey = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_KEY));
        	   localMaterial.width = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_WIDTH));
        	   localMaterial.height = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_HEIGHT));
        	   localMaterial.pts = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS));
        	   localMaterial.ptsBucket = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_BUCKET));
        	   localMaterial.ptsUrl = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_URL));
        	   localMaterial.ptsKey = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_KEY));
        	   localMaterial.sourceId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SOURCE_ID));
        	   localMaterial.sourceType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SOURCE_TYPE));
        	   localMaterial.materialType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_TYPE));
        	   localMaterial.materialPath = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_PATH));
        	   localMaterial.smallMaterialPath = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SMALL_MATERIAL_PATH));
        	   // COLUMN_EXTEND3 is read back into activityId, mirroring the write side in insert,
        	   // batchInsert and the update methods.
        	   localMaterial.activityId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_EXTEND3));
        	   // Only the exact text "1" yields true; "0" or any other stored text becomes false,
        	   // which matches the "1"/"0" flags used by the isUpload filters below.
        	   localMaterial.isUpload = (cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_IS_UPLOAD)).equals("1") ? true : false);
        	   
        	   materialList.add(localMaterial);
        	   // Logs each rebuilt object after it is added, so the log shows every row the method
        	   // returns.
        	   Logger.info(TAG, localMaterial.toString());
           } while(cursor.moveToNext());
		}
		
		// Closing here, after all rows are copied into plain objects, releases the cursor; the
		// returned list keeps no reference to it.
		cursor.close();
		return materialList;
	}
	
	/**
	 * Returns the rows whose upload column equals the flag for isUpload, built with the same row
	 * mapping as getAll. As there, the result is an empty list when nothing matches and null only
	 * when query2 returns no cursor.
	 */
	public synchronized List<LocalMaterial> getByIsUpload(boolean isUpload) {
		List<LocalMaterial> materialList = null;
		
		// Converts the boolean to the text the column is compared with: true becomes "1" and false
		// becomes "0", so getByIsUpload(false) selects rows stored with "0".
		String uploadFlag = isUpload ? "1" : "0";
		Logger.info(TAG, "getLocalMaterialByIsUpload");
		
		// The flag is bound through the ? placeholder instead of being joined into the SQL text,
		// and the selection has a single placeholder to match the one-element argument array.
		Cursor cursor = dbHelper.query2(LocalMaterialTable.TABLE_NAME, 
									null, 
									LocalMaterialTable.COLUMN_IS_UPLOAD+"=? ", 
									new String[]{uploadFlag});
		Logger.info(TAG, "getLocalMaterialByIsUpload count : " + cursor.getCount());
		
		if(cursor == null ) {
			return null;
		}
		
		materialList = new ArrayList<LocalMaterial>(); 
		
		// Same guard and loop as in getAll: rows are read only when the cursor is non-empty and
		// positioned on its first row.
		if(cursor.getCount() > 0 && cursor.moveToFirst()) {
           do {
        	   LocalMaterial localMaterial = new LocalMaterial();
        	   
        	   localMaterial.id = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_ID));
        	   localMaterial.serverId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SERVER_ID));
        	   localMaterial.user = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_USER));
        	   localMaterial.methodType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_METHOD_TYPE));
        	   localMaterial.groupId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_GROUP_ID));
        	   localMaterial.groupName = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_GROUP_NAME));
        	   localMaterial.materialUrl = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_URL));
        	   localMaterial.shareNum = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SHARE_NUM));
        	   localMaterial.useNum = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_USE_NUM));
        	   localMaterial.createTime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_CREATE_TIME));
        	   localMaterial.type = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_TYPE));
        	   localMaterial.status = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_STATUS));
        	   localMaterial.isRelease = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_IS_RELEASE));
        	   localMaterial.itime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_ITIME));
        	   localMaterial.materialName = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_NAME));
        	   localMaterial.postTime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_POST_TIME));
        	   localMaterial.storageType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_STORAGE_TYPE));
        	   localMaterial.bucket = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_BUCKET));
        	   localMaterial.materialKey = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_KEY));
        	   localMaterial.width = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_WIDTH));
        	   localMaterial.height = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_HEIGHT));
        	   localMaterial.pts = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS));
        	   localMaterial.ptsBucket = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_BUCKET));
        	   localMaterial.ptsUrl = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_URL));
        	   localMaterial.ptsKey = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_KEY));
        	   localMaterial.sourceId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SOURCE_ID));
        	   localMaterial.sourceType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SOURCE_TYPE));
        	   localMaterial.materialType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_TYPE));
        	   localMaterial.materialPath = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_PATH));
        	   localMaterial.smallMaterialPath = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SMALL_MATERIAL_PATH));
        	   localMaterial.activityId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_EXTEND3));
        	   // Because the filter already fixed this column, every object in the returned list
        	   // carries isUpload equal to the requested flag.
        	   localMaterial.isUpload = (cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_IS_UPLOAD)).equals("1") ? true : false);
        	   
        	   materialList.add(localMaterial);
        	   Logger.info(TAG, localMaterial.toString());
           } while(cursor.moveToNext());
		}
		
		// The cursor is closed before the list is returned; the early null return above never
		// reaches this line because there is no cursor to close.
		cursor.close();
		return materialList;
	}
	
	/**
	 * Returns all rows whose user column equals the given string, mapped exactly as in getAll; an
	 * empty list means no row has that user.
	 */
	public synchronized List<LocalMaterial> getByUser(String user) {
		List<LocalMaterial> materialList = null;
		
		Logger.info(TAG, "getLocalMaterialByIsUpload");
		
		// The user value is passed as the single bound argument for COLUMN_USER=?, so it is
		// matched as a whole value and never parsed as SQL.
		Cursor cursor = dbHelper.query2(LocalMaterialTable.TABLE_NAME, 
									null, 
									LocalMaterialTable.COLUMN_USER+"=? ", 
									new String[]{user});
		Logger.info(TAG, " getLocalMaterialByUser count : " + cursor.getCount());
		
		if(cursor == null ) {
			return null;
		}
		
		// From here on the method cannot return null; at worst it returns an empty list.
		materialList = new ArrayList<LocalMaterial>(); 
		
		// The do-while visits each matching row once; with two rows for the user, the list ends
		// with two entries in cursor order.
		if(cursor.getCount() > 0 && cursor.moveToFirst()) {
           do {
        	   LocalMaterial localMaterial = new LocalMaterial();
        	   
        	   localMaterial.id = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_ID));
        	   localMaterial.serverId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SERVER_ID));
        	   localMaterial.user = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_USER));
        	   localMaterial.methodType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_METHOD_TYPE));
        	   localMaterial.groupId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_GROUP_ID));
        	   localMaterial.groupName = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_GROUP_NAME));
        	   localMaterial.materialUrl = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_URL));
        	   localMaterial.shareNum = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SHARE_NUM));
        	   localMaterial.useNum = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_USE_NUM));
        	   localMaterial.createTime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_CREATE_TIME));
        	   localMaterial.type = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_TYPE));
        	   localMaterial.status = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_STATUS));
        	   localMaterial.isRelease = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_IS_RELEASE));
        	   localMaterial.itime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_ITIME));
        	   localMaterial.materialName = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_NAME));
        	   localMaterial.postTime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_POST_TIME));
        	   localMaterial.storageType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_STORAGE_TYPE));
        	   localMaterial.bucket = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_BUCKET));
        	   localMaterial.materialKey = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_KEY));
        	   localMaterial.width = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_WIDTH));
        	   localMaterial.height = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_HEIGHT));
        	   localMaterial.pts = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS));
        	   localMaterial.ptsBucket = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_BUCKET));
        	   localMaterial.ptsUrl = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_URL));
        	   localMaterial.ptsKey = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_KEY));
        	   localMaterial.sourceId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SOURCE_ID));
        	   localMaterial.sourceType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SOURCE_TYPE));
        	   localMaterial.materialType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_TYPE));
        	   localMaterial.materialPath = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_PATH));
        	   localMaterial.smallMaterialPath = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SMALL_MATERIAL_PATH));
        	   localMaterial.activityId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_EXTEND3));
        	   localMaterial.isUpload = (cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_IS_UPLOAD)).equals("1") ? true : false);
        	   
        	   materialList.add(localMaterial);
        	   Logger.info(TAG, localMaterial.toString());
           } while(cursor.moveToNext());
		}
		
		// Closed after the loop so every row has been copied before the cursor's resources are
		// released.
		cursor.close();
		return materialList;
	}
	
	/**
	 * Returns the rows that match both the upload flag and the user; both conditions must hold
	 * because they are joined with and.
	 */
	public synchronized List<LocalMaterial> getByIsUploadAndUser(boolean isUpload, String user) {
		List<LocalMaterial> materialList = null;
		
		// Same conversion as in getByIsUpload: true gives "1", false gives "0".
		String uploadFlag = isUpload ? "1" : "0";
		Logger.info(TAG, "getLocalMaterialByIsUpload");
		
		// Arguments bind to placeholders by position, so the array order must follow the clause
		// order: with isUpload false and user "u1" the query binds "0" to the upload column and
		// "u1" to the user column.
		Cursor cursor = dbHelper.query2(LocalMaterialTable.TABLE_NAME, 
									null, 
									LocalMaterialTable.COLUMN_IS_UPLOAD+"=? and "+LocalMaterialTable.COLUMN_USER+"=?", 
									new String[]{uploadFlag, user});
		Logger.info(TAG, " getLocalMaterialByIsUploadAndUser count : " + cursor.getCount());
		
		if(cursor == null ) {
			return null;
		}
		
		materialList = new ArrayList<LocalMaterial>(); 
		
		// Rows are mapped the same way as in the other query methods, one new LocalMaterial per
		// row in cursor order.
		if(cursor.getCount() > 0 && cursor.moveToFirst()) {
           do {
        	   LocalMaterial localMaterial = new LocalMaterial();
        	   
        	   localMaterial.id = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_ID));
        	   localMaterial.serverId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SERVER_ID));
        	   localMaterial.user = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_USER));
        	   localMaterial.methodType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_METHOD_TYPE));
        	   localMaterial.groupId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_GROUP_ID));
        	   localMaterial.groupName = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_GROUP_NAME));
        	   localMaterial.materialUrl = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_URL));
        	   localMaterial.shareNum = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SHARE_NUM));
        	   localMaterial.useNum = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_USE_NUM));
        	   localMaterial.createTime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_CREATE_TIME));
        	   localMaterial.type = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_TYPE));
        	   localMaterial.status = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_STATUS));
        	   localMaterial.isRelease = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_IS_RELEASE));
        	   localMaterial.itime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_ITIME));
        	   localMaterial.materialName = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_NAME));
        	   localMaterial.postTime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_POST_TIME));
        	   localMaterial.storageType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_STORAGE_TYPE));
        	   localMaterial.bucket = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_BUCKET));
        	   localMaterial.materialKey = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_KEY));
        	   localMaterial.width = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_WIDTH));
        	   localMaterial.height = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_HEIGHT));
        	   localMaterial.pts = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS));
        	   localMaterial.ptsBucket = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_BUCKET));
        	   localMaterial.ptsUrl = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_URL));
        	   localMaterial.ptsKey = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_KEY));
        	   localMaterial.sourceId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SOURCE_ID));
        	   localMaterial.sourceType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SOURCE_TYPE));
        	   localMaterial.materialType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_TYPE));
        	   localMaterial.materialPath = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_PATH));
        	   localMaterial.smallMaterialPath = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SMALL_MATERIAL_PATH));
        	   localMaterial.activityId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_EXTEND3));
        	   localMaterial.isUpload = (cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_IS_UPLOAD)).equals("1") ? true : false);
        	   
        	   materialList.add(localMaterial);
        	   Logger.info(TAG, localMaterial.toString());
           } while(cursor.moveToNext());
		}
		
		// The list is returned after the cursor is closed; a call with no matching rows gets an
		// empty list.
		cursor.close();
		return materialList;
	}
	
	/**
	 * Narrows getByIsUploadAndUser further by requiring the status column to equal the given
	 * status string as well.
	 */
	public synchronized List<LocalMaterial> getByIsUploadAndUserAndStatus(boolean isUpload, String user, String status) {
		List<LocalMaterial> materialList = null;
		
		// The flag becomes "1" or "0" before binding, like the other isUpload filters.
		String uploadFlag = isUpload ? "1" : "0";
		Logger.info(TAG, "getLocalMaterialByIsUpload");
		
		// Three placeholders take three arguments in order; for example (true, "u1", "2") binds
		// "1" to the upload column, "u1" to the user column and "2" to the status column, and a
		// row must match all three.
		Cursor cursor = dbHelper.query2(LocalMaterialTable.TABLE_NAME, 
									null, 
									LocalMaterialTable.COLUMN_IS_UPLOAD+"=? and "+
									LocalMaterialTable.COLUMN_USER+"=? and "+
									LocalMaterialTable.COLUMN_STATUS+"=?", 
									new String[]{uploadFlag, user, status});
		Logger.info(TAG, " getLocalMaterialByIsUploadAndUserAndStatus count : " + cursor.getCount());
		
		if(cursor == null ) {
			return null;
		}
		
		materialList = new ArrayList<LocalMaterial>(); 
		
		// The row mapping below is the shared one, so status in each result equals the requested
		// value.
		if(cursor.getCount() > 0 && cursor.moveToFirst()) {
           do {
        	   LocalMaterial localMaterial = new LocalMaterial();
        	   
        	   localMaterial.id = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_ID));
        	   localMaterial.serverId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SERVER_ID));
        	   localMaterial.user = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_USER));
        	   localMaterial.methodType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_METHOD_TYPE));
        	   localMaterial.groupId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_GROUP_ID));
        	   localMaterial.groupName = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_GROUP_NAME));
        	   localMaterial.materialUrl = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_URL));
        	   localMaterial.shareNum = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SHARE_NUM));
        	   localMaterial.useNum = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_USE_NUM));
        	   localMaterial.createTime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_CREATE_TIME));
        	   localMaterial.type = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_TYPE));
        	   localMaterial.status = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_STATUS));
        	   localMaterial.isRelease = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_IS_RELEASE));
        	   localMaterial.itime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_ITIME));
        	   localMaterial.materialName = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_NAME));
        	   localMaterial.postTime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_POST_TIME));
        	   localMaterial.storageType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_STORAGE_TYPE));
        	   localMaterial.bucket = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_BUCKET));
        	   localMaterial.materialKey = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_KEY));
        	   localMaterial.width = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_WIDTH));
        	   localMaterial.height = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_HEIGHT));
        	   localMaterial.pts = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS));
        	   localMaterial.ptsBucket = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_BUCKET));
        	   localMaterial.ptsUrl = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_URL));
        	   localMaterial.ptsKey = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_KEY));
        	   localMaterial.sourceId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SOURCE_ID));
        	   localMaterial.sourceType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SOURCE_TYPE));
        	   localMaterial.materialType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_TYPE));
        	   localMaterial.materialPath = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_PATH));
        	   localMaterial.smallMaterialPath = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SMALL_MATERIAL_PATH));
        	   localMaterial.activityId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_EXTEND3));
        	   localMaterial.isUpload = (cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_IS_UPLOAD)).equals("1") ? true : false);
        	   
        	   materialList.add(localMaterial);
        	   Logger.info(TAG, localMaterial.toString());
           } while(cursor.moveToNext());
		}
		
		// Closing here mirrors the other query methods; the returned objects hold copied strings
		// only.
		cursor.close();
		return materialList;
	}
	
	/**
	 * Returns the rows with the given user and status, without filtering on the upload flag, so
	 * uploaded and not-yet-uploaded rows both appear.
	 */
	public synchronized List<LocalMaterial> getByUserAndStatus(String user, String status) {
		List<LocalMaterial> materialList = null;
		
		Logger.info(TAG, "getLocalMaterialByIsUpload");
		
		// The two conditions are joined with and, and the arguments follow the order user then
		// status to match the placeholders.
		Cursor cursor = dbHelper.query2(LocalMaterialTable.TABLE_NAME, 
									null, 
									LocalMaterialTable.COLUMN_USER+"=?"+" and "+LocalMaterialTable.COLUMN_STATUS+"=?", 
									new String[]{user, status});
		Logger.info(TAG, "getLocalMaterialByUserAndStatus count : " + cursor.getCount());
		
		if(cursor == null ) {
			return null;
		}
		
		materialList = new ArrayList<LocalMaterial>(); 
		
		// Same non-empty check and do-while traversal as the other list queries.
		if(cursor.getCount() > 0 && cursor.moveToFirst()) {
           do {
        	   LocalMaterial localMaterial = new LocalMaterial();
        	   
        	   localMaterial.id = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_ID));
        	   localMaterial.serverId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SERVER_ID));
        	   localMaterial.user = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_USER));
        	   localMaterial.methodType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_METHOD_TYPE));
        	   localMaterial.groupId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_GROUP_ID));
        	   localMaterial.groupName = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_GROUP_NAME));
        	   localMaterial.materialUrl = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_URL));
        	   localMaterial.shareNum = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SHARE_NUM));
        	   localMaterial.useNum = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_USE_NUM));
        	   localMaterial.createTime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_CREATE_TIME));
        	   localMaterial.type = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_TYPE));
        	   localMaterial.status = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_STATUS));
        	   localMaterial.isRelease = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_IS_RELEASE));
        	   localMaterial.itime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_ITIME));
        	   localMaterial.materialName = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_NAME));
        	   localMaterial.postTime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_POST_TIME));
        	   localMaterial.storageType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_STORAGE_TYPE));
        	   localMaterial.bucket = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_BUCKET));
        	   localMaterial.materialKey = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_KEY));
        	   localMaterial.width = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_WIDTH));
        	   localMaterial.height = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_HEIGHT));
        	   localMaterial.pts = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS));
        	   localMaterial.ptsBucket = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_BUCKET));
        	   localMaterial.ptsUrl = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_URL));
        	   localMaterial.ptsKey = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_KEY));
        	   localMaterial.sourceId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SOURCE_ID));
        	   localMaterial.sourceType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SOURCE_TYPE));
        	   localMaterial.materialType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_TYPE));
        	   localMaterial.materialPath = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_PATH));
        	   localMaterial.smallMaterialPath = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SMALL_MATERIAL_PATH));
        	   localMaterial.activityId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_EXTEND3));
        	   localMaterial.isUpload = (cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_IS_UPLOAD)).equals("1") ? true : false);
        	   
        	   materialList.add(localMaterial);
        	   Logger.info(TAG, localMaterial.toString());
           } while(cursor.moveToNext());
		}
		
		// The cursor is released before the list goes back to the caller.
		cursor.close();
		return materialList;
	}
	
	/**
	 * Looks up one material by its id and returns a single object instead of a list.
	 */
	public synchronized LocalMaterial getById(String id) {
		// Remains null both when query2 gives no cursor and when no row has this id, so callers
		// see the same null for both cases.
		LocalMaterial localMaterial = null;
		
		Logger.info(TAG, "getLocalMaterialFromDB");
		
		// The id is bound to one placeholder, so the lookup matches the whole stored value.
		Cursor cursor = dbHelper.query2(LocalMaterialTable.TABLE_NAME, 
										null, 
										LocalMaterialTable.COLUMN_ID+"=?", 
										new String[]{id});
		
		Logger.info(TAG, " getLocalMaterialFromDById count : " + cursor.getCount());
		
		if(cursor == null) {
			return localMaterial;
		}
		
		// Only the first row is read; if several rows shared this id, the rest are ignored and the
		// cursor's first row wins.
		if(cursor.getCount()>0 && cursor.moveToFirst()){
			
			localMaterial = new LocalMaterial();
			
			// The mapping matches the list queries, so an object from getById has the same field
			// values as the same row returned by getAll.
			localMaterial.id = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_ID));
        	localMaterial.serverId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SERVER_ID));
        	localMaterial.user = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_USER));
        	localMaterial.methodType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_METHOD_TYPE));
        	localMaterial.groupId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_GROUP_ID));
        	localMaterial.groupName = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_GROUP_NAME));
        	localMaterial.materialUrl = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_URL));
        	localMaterial.shareNum = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SHARE_NUM));
        	localMaterial.useNum = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_USE_NUM));
        	localMaterial.createTime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_CREATE_TIME));
        	localMaterial.type = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_TYPE));
        	localMaterial.status = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_STATUS));
        	localMaterial.isRelease = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_IS_RELEASE));
        	localMaterial.itime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_ITIME));
        	localMaterial.materialName = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_NAME));
        	localMaterial.postTime = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_POST_TIME));
        	localMaterial.storageType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_STORAGE_TYPE));
        	localMaterial.bucket = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_BUCKET));
        	localMaterial.materialKey = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_KEY));
        	localMaterial.width = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_WIDTH));
        	localMaterial.height = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_HEIGHT));
        	localMaterial.pts = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS));
        	localMaterial.ptsBucket = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_BUCKET));
        	localMaterial.ptsUrl = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_URL));
        	localMaterial.ptsKey = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_PTS_KEY));
        	localMaterial.sourceId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SOURCE_ID));
        	localMaterial.sourceType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SOURCE_TYPE));
        	localMaterial.materialType = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_TYPE));
        	localMaterial.materialPath = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_MATERIAL_PATH));
        	localMaterial.smallMaterialPath = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_SMALL_MATERIAL_PATH));
        	localMaterial.activityId = cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_EXTEND3));
        	localMaterial.isUpload = (cursor.getString(cursor.getColumnIndex(LocalMaterialTable.COLUMN_IS_UPLOAD)).equals("1") ? true : false);
		}
		
		// Closed whether or not a row was found, so the no-match path also releases the cursor.
		cursor.close();
		
		return localMaterial;
	}
	
	/**
	 * 删除所有表中的数据
	 */
	public synchronized int deleteAll(){
		// The result of delete2 is returned unchanged as the method's int result.
		Logger.info(TAG, "deleteAllLocalMaterial");
		// A null selection with null arguments places no condition on the delete, so every row in
		// the table is removed.
		return dbHelper.delete2(LocalMaterialTable.TABLE_NAME, null ,null);
	}
	
	/**
	 * 根据material key删除表中的指定数据项
	 */
	public synchronized int deleteByMaterialKey(String key){
		// Deletes by material key rather than by id, so every row that shares the key is removed
		// in one call.
		Logger.info(TAG, "deleteLocalMaterialByMaterialKey");
		// The key is bound to the single placeholder; the int from delete2 goes straight back to
		// the caller.
		return dbHelper.delete2(LocalMaterialTable.TABLE_NAME, LocalMaterialTable.COLUMN_MATERIAL_KEY+"=?" ,new String[]{key});
	}
	
	/**
	 * Removes the row or rows whose id column equals the given id and returns the int from
	 * delete2.
	 */
	public synchronized int deleteById(String id){
		Logger.info(TAG, "deleteLocalMaterialById");
		return dbHelper.delete2(LocalMaterialTable.TABLE_NAME, LocalMaterialTable.COLUMN_ID+"=?" ,new String[]{id});
	}
	
	/**
	 * 更新指定数据项内容
	 */
	public synchronized int update(LocalMaterial localMaterial) {
		// The whole object is logged before writing, so the log shows every field that is about to
		// be stored.
		Logger.info(TAG, "updateLocalMaterialInfo \uff1a " + localMaterial.toString());
		ContentValues values = new ContentValues();
		
		// COLUMN_ID is left out of these values on purpose of the lookup: the row is found by id
		// in the WHERE clause, so the id itself is never rewritten by this method while every
		// other column is replaced.
		values.put(LocalMaterialTable.COLUMN_SERVER_ID, localMaterial.serverId);
		values.put(LocalMaterialTable.COLUMN_USER, localMaterial.user);
		values.put(LocalMaterialTable.COLUMN_METHOD_TYPE, localMaterial.methodType);
		values.put(LocalMaterialTable.COLUMN_GROUP_ID, localMaterial.groupId);
		values.put(LocalMaterialTable.COLUMN_GROUP_NAME, localMaterial.groupName);
		values.put(LocalMaterialTable.COLUMN_MATERIAL_URL, localMaterial.materialUrl);
		values.put(LocalMaterialTable.COLUMN_SHARE_NUM, localMaterial.shareNum);
		values.put(LocalMaterialTable.COLUMN_USE_NUM, localMaterial.useNum);
		values.put(LocalMaterialTable.COLUMN_CREATE_TIME, localMaterial.createTime);
		values.put(LocalMaterialTable.COLUMN_TYPE, localMaterial.type);
		values.put(LocalMaterialTable.COLUMN_STATUS, localMaterial.status);
		values.put(LocalMaterialTable.COLUMN_IS_RELEASE, localMaterial.isRelease);
		values.put(LocalMaterialTable.COLUMN_ITIME, localMaterial.itime);
		values.put(LocalMaterialTable.COLUMN_MATERIAL_NAME, localMaterial.materialName);
		values.put(LocalMaterialTable.COLUMN_POST_TIME, localMaterial.postTime);
		values.put(LocalMaterialTable.COLUMN_STORAGE_TYPE, localMaterial.storageType);
		values.put(LocalMaterialTable.COLUMN_BUCKET, localMaterial.bucket);
		values.put(LocalMaterialTable.COLUMN_MATERIAL_KEY, localMaterial.materialKey);
		values.put(LocalMaterialTable.COLUMN_WIDTH, localMaterial.width);
		values.put(LocalMaterialTable.COLUMN_HEIGHT, localMaterial.height);
		values.put(LocalMaterialTable.COLUMN_PTS, localMaterial.pts);
		values.put(LocalMaterialTable.COLUMN_PTS_BUCKET, localMaterial.ptsBucket);
		values.put(LocalMaterialTable.COLUMN_PTS_URL, localMaterial.ptsUrl);
		values.put(LocalMaterialTable.COLUMN_PTS_KEY, localMaterial.ptsKey); 
		values.put(LocalMaterialTable.COLUMN_SOURCE_ID, localMaterial.sourceId);
		values.put(LocalMaterialTable.COLUMN_SOURCE_TYPE, localMaterial.sourceType);
		values.put(LocalMaterialTable.COLUMN_MATERIAL_TYPE, localMaterial.materialType);
		values.put(LocalMaterialTable.COLUMN_MATERIAL_PATH, localMaterial.materialPath);
		values.put(LocalMaterialTable.COLUMN_SMALL_MATERIAL_PATH, localMaterial.smallMaterialPath);
		values.put(LocalMaterialTable.COLUMN_EXTEND3, localMaterial.activityId);
		// As in insert, the boolean upload flag is written here and read back elsewhere by
		// comparing the stored text with "1".
		values.put(LocalMaterialTable.COLUMN_IS_UPLOAD, localMaterial.isUpload);
		
		// The WHERE clause binds localMaterial.id, so only rows whose id equals the object's id
		// are changed, and the int from update2 is returned to the caller.
		return dbHelper.update2(LocalMaterialTable.TABLE_NAME, 
									values, 
									LocalMaterialTable.COLUMN_ID+"=?", 
									new String[]{localMaterial.id});
	}
	
	/**
	 * Writes every field of the object, id included, into all rows whose material key equals the
	 * object's key, and returns the result described by the comment on the result field.
	 */
	public synchronized int updateByMaterialKey(LocalMaterial localMaterial) {
		// Stays 0 when no row matches and is -1 when the try block throws.
		int result = 0;
		try {
			Logger.info(TAG, "updateLocalMaterialInfo");
			Logger.info(TAG, "update id is : " + localMaterial.id);
			Logger.info(TAG, "update key is : " + localMaterial.materialKey);
			
			ContentValues values = new ContentValues();
			
			// Unlike update, this method writes COLUMN_ID too, so a matched row takes on the
			// object's id; if several rows share the key they all receive the same id.
			values.put(LocalMaterialTable.COLUMN_ID, localMaterial.id);
			values.put(LocalMaterialTable.COLUMN_SERVER_ID, localMaterial.serverId);
			values.put(LocalMaterialTable.COLUMN_USER, localMaterial.user);
			values.put(LocalMaterialTable.COLUMN_METHOD_TYPE, localMaterial.methodType);
			values.put(LocalMaterialTable.COLUMN_GROUP_ID, localMaterial.groupId);
			values.put(LocalMaterialTable.COLUMN_GROUP_NAME, localMaterial.groupName);
			values.put(LocalMaterialTable.COLUMN_MATERIAL_URL, localMaterial.materialUrl);
			values.put(LocalMaterialTable.COLUMN_SHARE_NUM, localMaterial.shareNum);
			values.put(LocalMaterialTable.COLUMN_USE_NUM, localMaterial.useNum);
			values.put(LocalMaterialTable.COLUMN_CREATE_TIME, localMaterial.createTime);
			values.put(LocalMaterialTable.COLUMN_TYPE, localMaterial.type);
			values.put(LocalMaterialTable.COLUMN_STATUS, localMaterial.status);
			values.put(LocalMaterialTable.COLUMN_IS_RELEASE, localMaterial.isRelease);
			values.put(LocalMaterialTable.COLUMN_ITIME, localMaterial.itime);
			values.put(LocalMaterialTable.COLUMN_MATERIAL_NAME, localMaterial.materialName);
			values.put(LocalMaterialTable.COLUMN_POST_TIME, localMaterial.postTime);
			values.put(LocalMaterialTable.COLUMN_STORAGE_TYPE, localMaterial.storageType);
			values.put(LocalMaterialTable.COLUMN_BUCKET, localMaterial.bucket);
			values.put(LocalMaterialTable.COLUMN_MATERIAL_KEY, localMaterial.materialKey);
			values.put(LocalMaterialTable.COLUMN_WIDTH, localMaterial.width);
			values.put(LocalMaterialTable.COLUMN_HEIGHT, localMaterial.height);
			values.put(LocalMaterialTable.COLUMN_PTS, localMaterial.pts);
			values.put(LocalMaterialTable.COLUMN_PTS_BUCKET, localMaterial.ptsBucket);
			values.put(LocalMaterialTable.COLUMN_PTS_URL, localMaterial.ptsUrl);
			values.put(LocalMaterialTable.COLUMN_PTS_KEY, localMaterial.ptsKey); 
			values.put(LocalMaterialTable.COLUMN_SOURCE_ID, localMaterial.sourceId);
			values.put(LocalMaterialTable.COLUMN_SOURCE_TYPE, localMaterial.sourceType);
			values.put(LocalMaterialTable.COLUMN_MATERIAL_TYPE, localMaterial.materialType);
			values.put(LocalMaterialTable.COLUMN_MATERIAL_PATH, localMaterial.materialPath);
			values.put(LocalMaterialTable.COLUMN_SMALL_MATERIAL_PATH, localMaterial.smallMaterialPath);
			values.put(LocalMaterialTable.COLUMN_EXTEND3, localMaterial.activityId);
			values.put(LocalMaterialTable.COLUMN_IS_UPLOAD, localMaterial.isUpload);
			
			// Every row sharing this material key gets the same values. The returned value is the
			// count from update2. If anything inside the try throws, including a null
			// localMaterial, result is -1.
			result = dbHelper.update2(LocalMaterialTable.TABLE_NAME, 
										values, 
										LocalMaterialTable.COLUMN_MATERIAL_KEY+"=?", 
										new String[]{localMaterial.materialKey});
		} catch (Exception e) {
			// The stack trace is printed and the error is turned into the -1 result instead of
			// being thrown to the caller.
			e.printStackTrace();
			result = -1;
		}
		
		return result;
	}
	
	/**
	 * Converts each material into ContentValues in list order and passes the list, together with
	 * one WHERE clause and a single argument, to the helper's batchUpdate. The list must not be
	 * null, since its size is logged first.
	 */
	public synchronized void batchUpdate(List<LocalMaterial> datas, String id) {
		Logger.info(TAG, "batchUpdateLocalMaterialInfo data list size : " + datas.size());
		
		List<ContentValues> valueList = new ArrayList<ContentValues>();
		
		for(LocalMaterial localMaterial : datas) {
			Logger.info(TAG, "updateLocalMaterialInfo");
			
			ContentValues values = new ContentValues();
			
			// Each ContentValues includes COLUMN_ID, so whatever rows the helper updates with an
			// entry also receive that entry's id.
			values.put(LocalMaterialTable.COLUMN_ID, localMaterial.id);
			values.put(LocalMaterialTable.COLUMN_SERVER_ID, localMaterial.serverId);
			values.put(LocalMaterialTable.COLUMN_USER, localMaterial.user);
			values.put(LocalMaterialTable.COLUMN_METHOD_TYPE, localMaterial.methodType);
			values.put(LocalMaterialTable.COLUMN_GROUP_ID, localMaterial.groupId);
			values.put(LocalMaterialTable.COLUMN_GROUP_NAME, localMaterial.groupName);
			values.put(LocalMaterialTable.COLUMN_MATERIAL_URL, localMaterial.materialUrl);
			values.put(LocalMaterialTable.COLUMN_SHARE_NUM, localMaterial.shareNum);
			values.put(LocalMaterialTable.COLUMN_USE_NUM, localMaterial.useNum);
			values.put(LocalMaterialTable.COLUMN_CREATE_TIME, localMaterial.createTime);
			values.put(LocalMaterialTable.COLUMN_TYPE, localMaterial.type);
			values.put(LocalMaterialTable.COLUMN_STATUS, localMaterial.status);
			values.put(LocalMaterialTable.COLUMN_IS_RELEASE, localMaterial.isRelease);
			values.put(LocalMaterialTable.COLUMN_ITIME, localMaterial.itime);
			values.put(LocalMaterialTable.COLUMN_MATERIAL_NAME, localMaterial.materialName);
			values.put(LocalMaterialTable.COLUMN_POST_TIME, localMaterial.postTime);
			values.put(LocalMaterialTable.COLUMN_STORAGE_TYPE, localMaterial.storageType);
			values.put(LocalMaterialTable.COLUMN_BUCKET, localMaterial.bucket);
			values.put(LocalMaterialTable.COLUMN_MATERIAL_KEY, localMaterial.materialKey);
			values.put(LocalMaterialTable.COLUMN_WIDTH, localMaterial.width);
			values.put(LocalMaterialTable.COLUMN_HEIGHT, localMaterial.height);
			values.put(LocalMaterialTable.COLUMN_PTS, localMaterial.pts);
			values.put(LocalMaterialTable.COLUMN_PTS_BUCKET, localMaterial.ptsBucket);
			values.put(LocalMaterialTable.COLUMN_PTS_URL, localMaterial.ptsUrl);
			values.put(LocalMaterialTable.COLUMN_PTS_KEY, localMaterial.ptsKey); 
			values.put(LocalMaterialTable.COLUMN_SOURCE_ID, localMaterial.sourceId);
			values.put(LocalMaterialTable.COLUMN_SOURCE_TYPE, localMaterial.sourceType);
			values.put(LocalMaterialTable.COLUMN_MATERIAL_TYPE, localMaterial.materialType);
			values.put(LocalMaterialTable.COLUMN_MATERIAL_PATH, localMaterial.materialPath);
			values.put(LocalMaterialTable.COLUMN_SMALL_MATERIAL_PATH, localMaterial.smallMaterialPath);
			values.put(LocalMaterialTable.COLUMN_EXTEND3, localMaterial.activityId);
			values.put(LocalMaterialTable.COLUMN_IS_UPLOAD, localMaterial.isUpload);
			
			// valueList keeps the order of datas, one ContentValues per material.
			valueList.add(values);
		}
		
		// The same selection, COLUMN_ID=?, and the same one-element argument array holding the id
		// parameter go with the whole list; how each ContentValues is applied against that
		// condition is decided by the helper.
		dbHelper.batchUpdate(LocalMaterialTable.TABLE_NAME, 
								valueList, 
								LocalMaterialTable.COLUMN_ID+"=?",
								new String[]{id});
	}
}
