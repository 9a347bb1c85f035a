/*
 * Moves ExcellentMaterial objects to and from the table named by ExcellentMaterialTable, through
 * the shared FaceUDbHelper. Writes turn each object into a ContentValues with one entry per column
 * and hand it to the helper's insert2, batchInsert, update2 or delete2. Reads take a Cursor from
 * query2 and copy each column back into a new object as a string. Rows are matched by COLUMN_ID,
 * and the activityId field is kept in COLUMN_EXTEND3. The write methods are synchronized on the
 * DAO instance; the two query methods are not.
 */
package com.baidu.faceu.dao.material;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.baidu.faceu.dao.FaceUDbHelper;
import com.baidu.faceu.dao.model.ExcellentMaterial;
import com.baidu.faceu.dao.table.ExcellentMaterialTable;
import com.baidu.faceu.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ExcellentMaterialDao {
    /**
     * Holds the simple name of LocalMaterialDao, so log lines from this class carry that tag.
     */
    private static final String TAG = LocalMaterialDao.class.getSimpleName();
    /**
     * Cached by getInstance; it is the only DAO that getInstance ever returns.
     */
    private static ExcellentMaterialDao instance;
    /**
     * Every read and write goes through this helper. Because FaceUDbHelper.getInstance returns one
     * process-wide object, all DAO instances use the same database.
     */
    private FaceUDbHelper database;

    /**
     * Public, so callers can create a DAO without going through getInstance; every DAO made this
     * way still shares the single FaceUDbHelper.
     */
    public ExcellentMaterialDao(Context context) {
        this.database = FaceUDbHelper.getInstance(context);
        Logger.info(TAG, "ServerMaterialDao");
    }

    /**
     * Creates the DAO on the first call and returns that same object afterwards; the context given
     * on later calls is not used.
     */
    public static ExcellentMaterialDao getInstance(Context context) {
        if (instance == null)
            instance = new ExcellentMaterialDao(context);
        return instance;
    }

    /**
     * Copies all 37 fields of material, id included, into one row and inserts it. A null material
     * makes the first field read throw NullPointerException before anything is written.
     */
    public synchronized void insert(ExcellentMaterial material) {
        Logger.info(TAG, "InsertLocalMaterial");
        ContentValues insertValues = new ContentValues();

        // The id goes in as given; the table definition decides whether a repeated id is refused
        // or stored twice.
        insertValues.put(ExcellentMaterialTable.COLUMN_ID, material.id);
        insertValues.put(ExcellentMaterialTable.COLUMN_USER, material.user);
        insertValues.put(ExcellentMaterialTable.COLUMN_ACTIVITY_TYPE, material.activityType);
        insertValues.put(ExcellentMaterialTable.COLUMN_METHOD_TYPE, material.methodType);
        insertValues.put(ExcellentMaterialTable.COLUMN_LABEL_ID, material.labelId);
        insertValues.put(ExcellentMaterialTable.COLUMN_KEYWORDS, material.keywords);
        insertValues.put(ExcellentMaterialTable.COLUMN_GROUP_ID, material.groupId);
        insertValues.put(ExcellentMaterialTable.COLUMN_GROUP_NAME, material.groupName);
        insertValues.put(ExcellentMaterialTable.COLUMN_MATERIAL_URL, material.materialUrl);
        insertValues.put(ExcellentMaterialTable.COLUMN_LETTER, material.letter);
        insertValues.put(ExcellentMaterialTable.COLUMN_LETTER_URL, material.letterUrl);
        insertValues.put(ExcellentMaterialTable.COLUMN_LETTER_KEY, material.letterKey);
        insertValues.put(ExcellentMaterialTable.COLUMN_LETTER_BUCKET, material.letterBucket);
        insertValues.put(ExcellentMaterialTable.COLUMN_START_POINT, material.startPoint);
        insertValues.put(ExcellentMaterialTable.COLUMN_SHARE_NUM, material.shareNum);
        insertValues.put(ExcellentMaterialTable.COLUMN_USE_NUM, material.useNum);
        insertValues.put(ExcellentMaterialTable.COLUMN_CREATE_TIME, material.createTime);
        insertValues.put(ExcellentMaterialTable.COLUMN_TYPE, material.type);
        insertValues.put(ExcellentMaterialTable.COLUMN_STATUS, material.status);
        insertValues.put(ExcellentMaterialTable.COLUMN_ITIME, material.itime);
        insertValues.put(ExcellentMaterialTable.COLUMN_MATERIAL_NAME, material.materialName);
        insertValues.put(ExcellentMaterialTable.COLUMN_POST_TIME, material.postTime);
        insertValues.put(ExcellentMaterialTable.COLUMN_STORAGE_TYPE, material.storageType);
        insertValues.put(ExcellentMaterialTable.COLUMN_BUCKET, material.bucket);
        insertValues.put(ExcellentMaterialTable.COLUMN_MATERIAL_KEY, material.materialKey);
        insertValues.put(ExcellentMaterialTable.COLUMN_WIDTH, material.width);
        insertValues.put(ExcellentMaterialTable.COLUMN_HEIGHT, material.height);
        insertValues.put(ExcellentMaterialTable.COLUMN_PTS, material.pts);
        insertValues.put(ExcellentMaterialTable.COLUMN_PTS_BUCKET, material.ptsBucket);
        insertValues.put(ExcellentMaterialTable.COLUMN_PTS_URL, material.ptsUrl);
        insertValues.put(ExcellentMaterialTable.COLUMN_PTS_KEY, material.ptsKey);
        insertValues.put(ExcellentMaterialTable.COLUMN_SOURCE_ID, material.sourceId);
        insertValues.put(ExcellentMaterialTable.COLUMN_MATERIAL_TYPE, material.materialType);
        insertValues.put(ExcellentMaterialTable.COLUMN_HEAD_COUNT, material.headCount);
        insertValues.put(ExcellentMaterialTable.COLUMN_SMALL_PATH, material.smallMaterialPath);
        insertValues.put(ExcellentMaterialTable.COLUMN_MATERIAL_PATH, material.materialPath);
        // activityId is stored in the EXTEND3 column, and queryAll, queryById and update use the
        // same pairing, so the value survives a round trip.
        insertValues.put(ExcellentMaterialTable.COLUMN_EXTEND3, material.activityId);

        // No nullColumnHack is given; the ContentValues always holds 37 entries, so the row is
        // never empty. The row id returned by insert2 is dropped, and this method returns nothing
        // to the caller.
        this.database.insert2(ExcellentMaterialTable.TABLE_NAME, null, insertValues);
    }

    /**
     * Builds every ContentValues first, then makes one call to FaceUDbHelper.batchInsert, so all
     * rows go in inside a single transaction rather than one per row. For a list of three
     * materials, three ContentValues are built and then committed together; an empty list still
     * begins and commits an empty transaction.
     */
    public synchronized void batchInsert(List<ExcellentMaterial> materialList) {
        Logger.info(TAG, "batchInsertServerMaterial");
        List<ContentValues> insertValuesList = new ArrayList<ContentValues>();
        // A null element in materialList throws NullPointerException on its first field read,
        // before batchInsert runs, so that call writes no rows at all.
        for (ExcellentMaterial material : materialList) {
            ContentValues insertValues = new ContentValues();

            // Same column mapping as insert. A column added to one must also be added here and to
            // the read and update methods, or rows will differ depending on which path wrote them.
            insertValues.put(ExcellentMaterialTable.COLUMN_ID, material.id);
            insertValues.put(ExcellentMaterialTable.COLUMN_USER, material.user);
            insertValues.put(ExcellentMaterialTable.COLUMN_ACTIVITY_TYPE, material.activityType);
            insertValues.put(ExcellentMaterialTable.COLUMN_METHOD_TYPE, material.methodType);
            insertValues.put(ExcellentMaterialTable.COLUMN_LABEL_ID, material.labelId);
            insertValues.put(ExcellentMaterialTable.COLUMN_KEYWORDS, material.keywords);
            insertValues.put(ExcellentMaterialTable.COLUMN_GROUP_ID, material.groupId);
            insertValues.put(ExcellentMaterialTable.COLUMN_GROUP_NAME, material.groupName);
            insertValues.put(ExcellentMaterialTable.COLUMN_MATERIAL_URL, material.materialUrl);
            insertValues.put(ExcellentMaterialTable.COLUMN_LETTER, material.letter);
            insertValues.put(ExcellentMaterialTable.COLUMN_LETTER_URL, material.letterUrl);
            insertValues.put(ExcellentMaterialTable.COLUMN_LETTER_KEY, material.letterKey);
            insertValues.put(ExcellentMaterialTable.COLUMN_LETTER_BUCKET, material.letterBucket);
            insertValues.put(ExcellentMaterialTable.COLUMN_START_POINT, material.startPoint);
            insertValues.put(ExcellentMaterialTable.COLUMN_SHARE_NUM, material.shareNum);
            insertValues.put(ExcellentMaterialTable.COLUMN_USE_NUM, material.useNum);
            insertValues.put(ExcellentMaterialTable.COLUMN_CREATE_TIME, material.createTime);
            insertValues.put(ExcellentMaterialTable.COLUMN_TYPE, material.type);
            insertValues.put(ExcellentMaterialTable.COLUMN_STATUS, material.status);
            insertValues.put(ExcellentMaterialTable.COLUMN_ITIME, material.itime);
            insertValues.put(ExcellentMaterialTable.COLUMN_MATERIAL_NAME, material.materialName);
            insertValues.put(ExcellentMaterialTable.COLUMN_POST_TIME, material.postTime);
            insertValues.put(ExcellentMaterialTable.COLUMN_STORAGE_TYPE, material.storageType);
            insertValues.put(ExcellentMaterialTable.COLUMN_BUCKET, material.bucket);
            insertValues.put(ExcellentMaterialTable.COLUMN_MATERIAL_KEY, material.materialKey);
            insertValues.put(ExcellentMaterialTable.COLUMN_WIDTH, material.width);
            insertValues.put(ExcellentMaterialTable.COLUMN_HEIGHT, material.height);
            insertValues.put(ExcellentMaterialTable.COLUMN_PTS, material.pts);
            insertValues.put(ExcellentMaterialTable.COLUMN_PTS_BUCKET, material.ptsBucket);
            insertValues.put(ExcellentMaterialTable.COLUMN_PTS_URL, material.ptsUrl);
            insertValues.put(ExcellentMaterialTable.COLUMN_PTS_KEY, material.ptsKey);
            insertValues.put(ExcellentMaterialTable.COLUMN_SOURCE_ID, material.sourceId);
            insertValues.put(ExcellentMaterialTable.COLUMN_MATERIAL_TYPE, material.materialType);
            insertValues.put(ExcellentMaterialTable.COLUMN_HEAD_COUNT, material.headCount);
            insertValues.put(ExcellentMaterialTable.COLUMN_SMALL_PATH, material.smallMaterialPath);
            insertValues.put(ExcellentMaterialTable.COLUMN_MATERIAL_PATH, material.materialPath);
            insertValues.put(ExcellentMaterialTable.COLUMN_EXTEND3, material.activityId);

            // Each row gets its own ContentValues, so entries in the list never share state.
            insertValuesList.add(insertValues);
        }
        // A null nullColumnHack, as in insert; the helper logs each new row id but returns none of
        // them.
        database.batchInsert(ExcellentMaterialTable.TABLE_NAME, null, insertValuesList);
    }

    /**
     * Reads every row and every column of the table into new ExcellentMaterial objects, in the
     * order the cursor yields them, which query2 leaves unsorted.
     */
    public List<ExcellentMaterial> queryAll() {
        Logger.info(TAG, "getAllLocalMaterial");
        // Null columns and a null selection ask for all columns of all rows.
        Cursor cursor = this.database.query2(ExcellentMaterialTable.TABLE_NAME, null, null, null);
        Logger.info(TAG, "count : " + cursor.getCount());

        // Stays null only when no cursor comes back; any cursor yields a list, which is empty when
        // the table has no rows.
        List<ExcellentMaterial> materialList = null;
        if (cursor != null) {
            materialList = new ArrayList<ExcellentMaterial>();
            // The count check and moveToFirst guard the do-while, which would otherwise read from
            // a cursor positioned before its first row. With 3 rows the body runs 3 times, and
            // moveToNext returns false after the third.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    ExcellentMaterial material = new ExcellentMaterial();

                    // Each field is read with getString, and its column index is looked up again
                    // for every row; a NULL column gives a null field.
                    material.id = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_ID));
                    material.user = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_USER));
                    material.activityType = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_ACTIVITY_TYPE));
                    material.methodType = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_METHOD_TYPE));
                    material.labelId = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_LABEL_ID));
                    material.keywords = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_KEYWORDS));
                    material.groupId = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_GROUP_ID));
                    material.groupName = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_GROUP_NAME));
                    material.materialUrl = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_MATERIAL_URL));
                    material.letter = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_LETTER));
                    material.letterUrl = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_LETTER_URL));
                    material.letterKey = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_LETTER_KEY));
                    material.letterBucket = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_LETTER_BUCKET));
                    material.startPoint = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_START_POINT));
                    material.shareNum = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_SHARE_NUM));
                    material.useNum = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_USE_NUM));
                    material.createTime = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_CREATE_TIME));
                    material.type = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_TYPE));
                    material.status = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_STATUS));
                    material.itime = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_ITIME));
                    material.materialName = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_MATERIAL_NAME));
                    material.postTime = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_POST_TIME));
                    material.storageType = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_STORAGE_TYPE));
                    material.bucket = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_BUCKET));
                    material.materialKey = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_MATERIAL_KEY));
                    material.width = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_WIDTH));
                    material.height = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_HEIGHT));
                    material.pts = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_PTS));
                    material.ptsBucket = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_PTS_BUCKET));
                    material.ptsUrl = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_PTS_URL));
                    material.ptsKey = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_PTS_KEY));
                    material.sourceId = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_SOURCE_ID));
                    material.materialType = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_MATERIAL_TYPE));
                    material.headCount = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_HEAD_COUNT));
                    material.smallMaterialPath = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_SMALL_PATH));
                    material.materialPath = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_MATERIAL_PATH));
                    material.activityId = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_EXTEND3));
                    // The object is added only after all 37 fields are set.
                    materialList.add(material);
                } while (cursor.moveToNext());
            }
            // Closed inside the null check once every row is copied; the returned objects hold
            // plain strings and no longer need the cursor.
            cursor.close();
        }
        return materialList;
    }

    /**
     * Looks up one row by COLUMN_ID and returns it as a new ExcellentMaterial, or null when no row
     * matches.
     */
    public ExcellentMaterial queryById(String id) {
        Logger.info(TAG, "getLocalMaterialFromDB");
        // The id is bound as a selection argument, so its text is compared as a value rather than
        // pasted into the SQL.
        Cursor cursor = this.database.query2(ExcellentMaterialTable.TABLE_NAME, null,
                ExcellentMaterialTable.COLUMN_ID + "=?", new String[]{id});
        Logger.info(TAG, "count : " + cursor.getCount());

        ExcellentMaterial material = null;
        if (cursor != null) {
            // Only the first matching row is read: if two rows share id "42", the second is
            // ignored. With no match, material stays null.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                material = new ExcellentMaterial();

                // Same column-to-field mapping as queryAll, including activityId taken from
                // EXTEND3.
                material.id = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_ID));
                material.user = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_USER));
                material.activityType = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_ACTIVITY_TYPE));
                material.methodType = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_METHOD_TYPE));
                material.labelId = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_LABEL_ID));
                material.keywords = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_KEYWORDS));
                material.groupId = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_GROUP_ID));
                material.groupName = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_GROUP_NAME));
                material.materialUrl = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_MATERIAL_URL));
                material.letter = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_LETTER));
                material.letterUrl = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_LETTER_URL));
                material.letterKey = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_LETTER_KEY));
                material.letterBucket = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_LETTER_BUCKET));
                material.startPoint = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_START_POINT));
                material.shareNum = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_SHARE_NUM));
                material.useNum = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_USE_NUM));
                material.createTime = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_CREATE_TIME));
                material.type = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_TYPE));
                material.status = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_STATUS));
                material.itime = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_ITIME));
                material.materialName = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_MATERIAL_NAME));
                material.postTime = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_POST_TIME));
                material.storageType = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_STORAGE_TYPE));
                material.bucket = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_BUCKET));
                material.materialKey = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_MATERIAL_KEY));
                material.width = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_WIDTH));
                material.height = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_HEIGHT));
                material.pts = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_PTS));
                material.ptsBucket = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_PTS_BUCKET));
                material.ptsUrl = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_PTS_URL));
                material.ptsKey = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_PTS_KEY));
                material.sourceId = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_SOURCE_ID));
                material.materialType = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_MATERIAL_TYPE));
                material.headCount = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_HEAD_COUNT));
                material.smallMaterialPath = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_SMALL_PATH));
                material.materialPath = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_MATERIAL_PATH));
                material.activityId = cursor.getString(cursor.getColumnIndex(ExcellentMaterialTable.COLUMN_EXTEND3));
            }
            // Closed on both the found and the not-found paths.
            cursor.close();
        }
        return material;
    }

    /**
     * Deletes every row by passing a null where clause and returns how many rows were removed, for
     * example 5 for a table of 5 rows.
     */
    public synchronized int deleteAll() {
        Logger.info(TAG, "deleteAllLocalMaterial");
        return this.database.delete2(ExcellentMaterialTable.TABLE_NAME, null, null);
    }

    /**
     * Returns the number of rows whose COLUMN_ID equals id: 0 when none match, and more than 1 if
     * the id is stored more than once.
     */
    public synchronized int deleteById(String id) {
        Logger.info(TAG, "deleteLocalMaterialById");
        return this.database.delete2(ExcellentMaterialTable.TABLE_NAME, ExcellentMaterialTable.COLUMN_ID + "=?", new String[]{id});
    }

    /**
     * Overwrites every column except COLUMN_ID in the rows whose id equals material.id, and
     * returns the number of rows changed. It never inserts: with material.id "7" and no such row,
     * the result is 0 and the table is unchanged.
     */
    public synchronized int update(ExcellentMaterial material) {
        Logger.info(TAG, "updateLocalMaterialInfo");
        ContentValues values = new ContentValues();

        // COLUMN_ID is left out because it is the match key. The other 36 columns are all written,
        // so a null field in material sets its column to NULL.
        values.put(ExcellentMaterialTable.COLUMN_USER, material.user);
        values.put(ExcellentMaterialTable.COLUMN_ACTIVITY_TYPE, material.activityType);
        values.put(ExcellentMaterialTable.COLUMN_METHOD_TYPE, material.methodType);
        values.put(ExcellentMaterialTable.COLUMN_LABEL_ID, material.labelId);
        values.put(ExcellentMaterialTable.COLUMN_KEYWORDS, material.keywords);
        values.put(ExcellentMaterialTable.COLUMN_GROUP_ID, material.groupId);
        values.put(ExcellentMaterialTable.COLUMN_GROUP_NAME, material.groupName);
        values.put(ExcellentMaterialTable.COLUMN_MATERIAL_URL, material.materialUrl);
        values.put(ExcellentMaterialTable.COLUMN_LETTER, material.letter);
        values.put(ExcellentMaterialTable.COLUMN_LETTER_URL, material.letterUrl);
        values.put(ExcellentMaterialTable.COLUMN_LETTER_KEY, material.letterKey);
        values.put(ExcellentMaterialTable.COLUMN_LETTER_BUCKET, material.letterBucket);
        values.put(ExcellentMaterialTable.COLUMN_START_POINT, material.startPoint);
        values.put(ExcellentMaterialTable.COLUMN_SHARE_NUM, material.shareNum);
        values.put(ExcellentMaterialTable.COLUMN_USE_NUM, material.useNum);
        values.put(ExcellentMaterialTable.COLUMN_CREATE_TIME, material.createTime);
        values.put(ExcellentMaterialTable.COLUMN_TYPE, material.type);
        values.put(ExcellentMaterialTable.COLUMN_STATUS, material.status);
        values.put(ExcellentMaterialTable.COLUMN_ITIME, material.itime);
        values.put(ExcellentMaterialTable.COLUMN_MATERIAL_NAME, material.materialName);
        values.put(ExcellentMaterialTable.COLUMN_POST_TIME, material.postTime);
        values.put(ExcellentMaterialTable.COLUMN_STORAGE_TYPE, material.storageType);
        values.put(ExcellentMaterialTable.COLUMN_BUCKET, material.bucket);
        values.put(ExcellentMaterialTable.COLUMN_MATERIAL_KEY, material.materialKey);
        values.put(ExcellentMaterialTable.COLUMN_WIDTH, material.width);
        values.put(ExcellentMaterialTable.COLUMN_HEIGHT, material.height);
        values.put(ExcellentMaterialTable.COLUMN_PTS, material.pts);
        values.put(ExcellentMaterialTable.COLUMN_PTS_BUCKET, material.ptsBucket);
        values.put(ExcellentMaterialTable.COLUMN_PTS_URL, material.ptsUrl);
        values.put(ExcellentMaterialTable.COLUMN_PTS_KEY, material.ptsKey);
        values.put(ExcellentMaterialTable.COLUMN_SOURCE_ID, material.sourceId);
        values.put(ExcellentMaterialTable.COLUMN_MATERIAL_TYPE, material.materialType);
        values.put(ExcellentMaterialTable.COLUMN_HEAD_COUNT, material.headCount);
        values.put(ExcellentMaterialTable.COLUMN_SMALL_PATH, material.smallMaterialPath);
        values.put(ExcellentMaterialTable.COLUMN_MATERIAL_PATH, material.materialPath);
        values.put(ExcellentMaterialTable.COLUMN_EXTEND3, material.activityId);

        // material.id is the only selection argument.
        return this.database.update2(ExcellentMaterialTable.TABLE_NAME, values,
                ExcellentMaterialTable.COLUMN_ID + "=?", new String[]{material.id});
    }
}
