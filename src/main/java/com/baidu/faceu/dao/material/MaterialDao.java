/*
 * Stores materials in the material table. It maps MaterialData objects to and from MaterialTable
 * columns, and every operation goes through the shared FaceUDbHelper. COLUMN_IS_USER_UPLOAD holds
 * materialType, and the queries split rows on it, 1 for local and 0 for server materials. Writes
 * are synchronized on the DAO object while reads are not, and each read builds a fresh
 * MaterialData per row and closes the cursor before returning.
 */
package com.baidu.faceu.dao.material;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.baidu.faceu.dao.FaceUDbHelper;
import com.baidu.faceu.dao.model.MaterialData;
import com.baidu.faceu.dao.table.MaterialTable;
import com.baidu.faceu.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MaterialDao {
	private final static String tag = MaterialDao.class.getSimpleName();
	/**
	 * Obtained from FaceUDbHelper.getInstance, and each query, insert, update and delete in this
	 * class goes through it.
	 */
	private FaceUDbHelper database;
	/**
	 * Set by the first getInstance call, using the Context passed then; contexts passed on later
	 * calls are ignored.
	 */
	private static MaterialDao instance;

	/**
	 * Being public, this constructor also allows separate DAOs, which do not share the
	 * synchronized lock held by the write methods.
	 */
	public MaterialDao(Context context) {
		database = FaceUDbHelper.getInstance(context);
		Logger.info(tag, "MaterialDao");
	}

	public static MaterialDao getInstance(Context context) {
		if (instance == null) {
			instance = new MaterialDao(context);
		}
		return instance;
	}

	/**
	 * insert single material to database
	 * 
	 * @param data
	 *            the MaterialData that include material information
	 */
	public synchronized long insert(MaterialData data) {
		// Each MaterialData field goes to its column; materialType lands in COLUMN_IS_USER_UPLOAD,
		// which the read and delete methods compare with 1 for local and 0 for server rows.
		Logger.info(tag, "insert");
		ContentValues contentValues = new ContentValues();
		contentValues.put(MaterialTable.COLUMN_ID, data.id);
		contentValues.put(MaterialTable.COLUMN_FEATURE_POINT, data.featurePoint);
		contentValues.put(MaterialTable.COLUMN_IS_COMPUTED, data.isComputed);
		contentValues
				.put(MaterialTable.COLUMN_IS_USER_UPLOAD, data.materialType);
		contentValues.put(MaterialTable.COLUMN_MATERIAL_URL, data.materialUrl);
		contentValues.put(MaterialTable.COLUMN_MATERIAL_PATH, data.materialPath);
		contentValues.put(MaterialTable.COLUMN_SMALL_PATH, data.smallMaterialPath);
		contentValues.put(MaterialTable.COLUMN_PTS_URL, data.ptsUrl);
		contentValues.put(MaterialTable.COLUMN_LETTER, data.letter);
		contentValues.put(MaterialTable.COLUMN_GROUP_ID, data.groupId);
		contentValues.put(MaterialTable.COLUMN_METHOD_TYPE, data.methodType);
		// The result of insert2 is returned unchanged.
		return database.insert2(MaterialTable.TABLE_NAME, null,
				contentValues);
	}

	/**
	 * insert materials to database
	 * 
	 * @param list
	 *            the List<MaterialData> that include materials information
	 */
	public synchronized void insertBatch(List<MaterialData> list) {
		Logger.info(tag, "insertBatch");
		// All rows are built first and handed to batchInsert in a single call, using the same
		// column mapping as insert.
		List<ContentValues> dataValues = new ArrayList<ContentValues>();
		// An empty list gives an empty batch, and a null list throws NullPointerException here.
		for (MaterialData material : list) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(MaterialTable.COLUMN_ID, material.id);
			contentValues.put(MaterialTable.COLUMN_FEATURE_POINT,
					material.featurePoint);
			contentValues.put(MaterialTable.COLUMN_IS_COMPUTED, material.isComputed);
			contentValues.put(MaterialTable.COLUMN_IS_USER_UPLOAD,
					material.materialType);
			contentValues.put(MaterialTable.COLUMN_MATERIAL_URL, material.materialUrl);
			contentValues
					.put(MaterialTable.COLUMN_MATERIAL_PATH, material.materialPath);
			contentValues.put(MaterialTable.COLUMN_SMALL_PATH, material.smallMaterialPath);
			contentValues.put(MaterialTable.COLUMN_PTS_URL, material.ptsUrl);
			contentValues.put(MaterialTable.COLUMN_LETTER, material.letter);
			contentValues.put(MaterialTable.COLUMN_GROUP_ID, material.groupId);
			contentValues.put(MaterialTable.COLUMN_METHOD_TYPE, material.methodType);
			dataValues.add(contentValues);
		}
		database.batchInsert(MaterialTable.TABLE_NAME, null, dataValues);
	}

	/**
	 * get local materials from database
	 */
	public List<MaterialData> getLocalMaterialFromDb() {
		Logger.info(tag, "getLocalMaterialFromDb");
		Cursor cursor = null;
		// Selects rows whose COLUMN_IS_USER_UPLOAD is 1, the value this DAO treats as local
		// materials.
		cursor = database.query2(MaterialTable.TABLE_NAME,
				null, MaterialTable.COLUMN_IS_USER_UPLOAD + "=?",
				new String[] { String.valueOf(1) });
		// A null cursor yields null rather than an empty list, so callers must handle both.
		if (cursor != null) {
			List<MaterialData> list = new ArrayList<MaterialData>();
			// With zero matching rows, the empty list is returned.
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					// The do-while reads the row the cursor is on, then advances until moveToNext
					// returns false, so every row is read once.
					do {
						MaterialData data = new MaterialData();
						data.id = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_ID));
						data.featurePoint = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_FEATURE_POINT));
						data.materialUrl = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_MATERIAL_URL));
						data.materialPath = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_MATERIAL_PATH));
						data.materialType = cursor.getInt(cursor
								.getColumnIndex(MaterialTable.COLUMN_IS_USER_UPLOAD));
						data.smallMaterialPath = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_SMALL_PATH));
						data.isComputed = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_IS_COMPUTED));
						// Local rows read only these eight columns; letter, groupId and methodType
						// keep their MaterialData defaults, unlike the server and all-material
						// reads.
						data.ptsUrl = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_PTS_URL));
						list.add(data);
					} while (cursor.moveToNext());
				}
			}
			// getString returns String values, so the list stays usable after the cursor is
			// closed.
			cursor.close();
			return list;
		}
		return null;
	}

	/**
	 * get server side materials from database
	 */
	public List<MaterialData> getServerMaterialFromDb() {
		Logger.info(tag, "getServerMaterialFromDb");
		Cursor cursor = null;
		// Selects rows whose COLUMN_IS_USER_UPLOAD is 0, the server materials.
		cursor = database.query2(MaterialTable.TABLE_NAME,
				null, MaterialTable.COLUMN_IS_USER_UPLOAD + "=?",
				new String[] { String.valueOf(0) });
		if (cursor != null) {
			List<MaterialData> list = new ArrayList<MaterialData>();
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						MaterialData data = new MaterialData();
						data.id = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_ID));
						data.featurePoint = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_FEATURE_POINT));
						data.materialUrl = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_MATERIAL_URL));
						data.materialPath = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_MATERIAL_PATH));
						data.materialType = cursor.getInt(cursor
								.getColumnIndex(MaterialTable.COLUMN_IS_USER_UPLOAD));
						data.smallMaterialPath = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_SMALL_PATH));
						data.isComputed = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_IS_COMPUTED));
						data.ptsUrl = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_PTS_URL));
						// Server rows also fill letter, groupId and methodType, all eleven columns
						// written by insert.
						data.letter = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_LETTER));
						data.groupId = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_GROUP_ID));
						data.methodType = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_METHOD_TYPE));
						list.add(data);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			return list;
		}
		return null;
	}

	/**
	 * get all materials from database
	 */
	public List<MaterialData> getAllMaterial() {
		Logger.info(tag, "getAllMaterial");
		Cursor cursor = null;
		// No selection and no arguments, so local and server rows both come back in one list.
		cursor = database.query2(MaterialTable.TABLE_NAME,
				null, null, null);
		if (cursor != null) {
			List<MaterialData> list = new ArrayList<MaterialData>();
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						MaterialData data = new MaterialData();
						data.id = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_ID));
						data.featurePoint = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_FEATURE_POINT));
						data.materialUrl = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_MATERIAL_URL));
						data.materialPath = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_MATERIAL_PATH));
						data.materialType = cursor.getInt(cursor
								.getColumnIndex(MaterialTable.COLUMN_IS_USER_UPLOAD));
						data.smallMaterialPath = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_SMALL_PATH));
						data.isComputed = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_IS_COMPUTED));
						data.ptsUrl = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_PTS_URL));
						data.letter = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_LETTER));
						data.groupId = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_GROUP_ID));
						data.methodType = cursor.getString(cursor
								.getColumnIndex(MaterialTable.COLUMN_METHOD_TYPE));
						list.add(data);
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			return list;
		}
		return null;
	}

	/**
	 * 
	 * @param materialId
	 *            the id of material that want to get
	 */
	public MaterialData getMaterialData(String materialId) {
		Logger.info(tag, "getMaterialData");
		Cursor cursor = null;
		// Created before the query, so an id with no row returns an empty MaterialData rather than
		// null.
		MaterialData data = new MaterialData();
		cursor = database.query2(MaterialTable.TABLE_NAME,
				null, MaterialTable.COLUMN_ID + "=?",
				new String[] { materialId });
		Logger.info(tag, "count : " + cursor.getCount());
		if (cursor != null) {
			Logger.info(tag, "cursor is not null ");
			// moveToFirst is called here inside the log and again below; both place the cursor on
			// the first row.
			Logger.info(tag, "cursor move to first " + cursor.moveToFirst());
			if (cursor.getCount() > 0) {
				// If several rows share the id, only the first one is read.
				if (cursor.moveToFirst()) {
					data.id = cursor.getString(cursor
							.getColumnIndex(MaterialTable.COLUMN_ID));
					Logger.info(tag, "id :  " + data.id);
					data.featurePoint = cursor.getString(cursor
							.getColumnIndex(MaterialTable.COLUMN_FEATURE_POINT));
					Logger.info(tag, "featurePoint :  " + data.featurePoint);
					data.materialUrl = cursor.getString(cursor
							.getColumnIndex(MaterialTable.COLUMN_MATERIAL_URL));

					Logger.info(tag, "materialUrl :  " + data.materialUrl);
					data.materialPath = cursor
							.getString(cursor
									.getColumnIndex(MaterialTable.COLUMN_MATERIAL_PATH));
					Logger.info(tag, "materialPath :  " + data.materialPath);
					data.materialType = cursor
							.getInt(cursor
									.getColumnIndex(MaterialTable.COLUMN_IS_USER_UPLOAD));
					Logger.info(tag, "materialtype :  " + data.materialType);
					data.smallMaterialPath = cursor.getString(cursor
							.getColumnIndex(MaterialTable.COLUMN_SMALL_PATH));

					Logger.info(tag, "smallPath :  " + data.smallMaterialPath);
					data.isComputed = cursor.getString(cursor
							.getColumnIndex(MaterialTable.COLUMN_IS_COMPUTED));
					Logger.info(tag, "isComputed :  " + data.isComputed);
					data.ptsUrl = cursor.getString(cursor
							.getColumnIndex(MaterialTable.COLUMN_PTS_URL));
					Logger.info(tag, "ptsUrl :  " + data.ptsUrl);
					data.letter = cursor.getString(cursor
							.getColumnIndex(MaterialTable.COLUMN_LETTER));
					Logger.info(tag, "letter :  " + data.letter);
					data.groupId = cursor.getString(cursor
							.getColumnIndex(MaterialTable.COLUMN_GROUP_ID));
					Logger.info(tag, "groupId :  " + data.groupId);
					data.methodType = cursor.getString(cursor
							.getColumnIndex(MaterialTable.COLUMN_METHOD_TYPE));
					Logger.info(tag, "methodtype :  " + data.methodType);
				}
			}
			cursor.close();
		}
		// Never null: a miss shows up as a MaterialData whose fields are all left at their
		// defaults.
		return data;
	}

	/**
	 * delete all materials from database
	 */
	public synchronized int deleteAllMaterial() {
		Logger.info(tag, "deleteAllMaterial");
		// A null where clause makes delete2 remove every row, local and server alike, and the
		// result comes back unchanged.
		return database.delete2(MaterialTable.TABLE_NAME, null, null);
	}

	/**
	 * delete server materials from database
	 */
	public synchronized int deleteServerMaterial() {
		Logger.info(tag, "deleteServerMaterial");
		// Only rows with COLUMN_IS_USER_UPLOAD 0 are removed, so local materials survive, as
		// MaterialRefreshTask needs after a database upgrade.
		return database.delete2(MaterialTable.TABLE_NAME,
				MaterialTable.COLUMN_IS_USER_UPLOAD + "=?",
				new String[] { String.valueOf(0) });
	}

	/**
	 * 
	 * @param materialId
	 *            the id of material that want to delete
	 */
	public synchronized int deleteMaterialById(String materialId) {
		Logger.info(tag, "deleteMaterialById");
		// An id that matches nothing deletes nothing, and duplicate ids are all removed together.
		return database.delete2(MaterialTable.TABLE_NAME,
				MaterialTable.COLUMN_ID + "=?", new String[] { materialId });
	}

	/**
	 * 
	 * @param data
	 *            the MaterialData that include the attribute that be changed
	 */
	public synchronized int updateMaterialInfo(MaterialData data) {
		Logger.info(tag, "updateMaterialInfo");
		// COLUMN_ID is left out of the values and used only in the where clause, so the id itself
		// never changes. Every other column is overwritten, including with null where a data field
		// is null.
		ContentValues values = new ContentValues();
		values.put(MaterialTable.COLUMN_FEATURE_POINT, data.featurePoint);
		values.put(MaterialTable.COLUMN_IS_COMPUTED, data.isComputed);
		values.put(MaterialTable.COLUMN_IS_USER_UPLOAD,
				data.materialType);
		values.put(MaterialTable.COLUMN_MATERIAL_URL, data.materialUrl);
		values.put(MaterialTable.COLUMN_MATERIAL_PATH, data.materialPath);
		values.put(MaterialTable.COLUMN_SMALL_PATH, data.smallMaterialPath);
		values.put(MaterialTable.COLUMN_PTS_URL, data.ptsUrl);
		values.put(MaterialTable.COLUMN_LETTER, data.letter);
		values.put(MaterialTable.COLUMN_GROUP_ID, data.groupId);
		values.put(MaterialTable.COLUMN_METHOD_TYPE, data.methodType);
		// The row is chosen by data.id; when no row matches, nothing is updated and update2's
		// result is returned as is.
		return database.update2(MaterialTable.TABLE_NAME,
				values, MaterialTable.COLUMN_ID + "=?",
				new String[] { data.id });
	}
}
