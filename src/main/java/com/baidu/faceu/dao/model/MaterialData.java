/*
 * Holds one material as shown in the app: numeric type fields, local and remote paths, and usage
 * counts. It passes between components as a Parcel, and writeToParcel and the Parcel constructor
 * must match field for field. title, userId and selected are not parcelled, so after a round trip
 * title is null, userId is "0" and selected is 0. compareTo casts and defers to compareMaterial,
 * which sorts by materialType and breaks ties by parsed id for type 0 or by share count otherwise.
 * The parse helpers turn id and time strings into numbers.
 */
package com.baidu.faceu.dao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.faceu.util.Logger;

import java.util.Calendar;

/**
 * 素材数据实体
 * 
 * 
 */
public class MaterialData implements Parcelable, Comparable {
	public final static String TAG = MaterialData.class.getSimpleName();
	public String id;
	public String title;
	/**
	 * Primary sort key, ascending; for equal types, 0 selects the tie-break by id and any other
	 * value the tie-break by shareNum.
	 */
	public int materialType;
	public int sourceType;
	public String methodType = "0";
	public String isComputed;
	public String materialUrl;
	public String smallMaterialUrl;
	public String materialPath;
	public String smallMaterialPath;
	public String featurePoint;
	public String ptsUrl;
	public String letter;
	public String groupId;
	/**
	 * -1 marks an unset count; compareMaterial sorts by share count only when this side's value is
	 * 0 or more.
	 */
	public int shareNum = -1;
	public int isImageRequest = 0;
	public int isPtsRequest = 0;
	public String userId = "0";
	/**
	 * 1 while the item is selected in the material strip, else 0. Not stored or parcelled.
	 */
	public int selected = 0;

	/**
	 * The cast is unchecked, so an argument that is not a MaterialData throws ClassCastException.
	 */
	@Override
	public int compareTo(Object arg0) {
		return compareMaterial((MaterialData) arg0);
	}

	public MaterialData() {
		Logger.debug("sel", "MaterialData construct");
	}

	/**
	 * Reads in writeToParcel's order; the field initializers still run first, which is what leaves
	 * userId at "0" and selected at 0.
	 */
	public MaterialData(Parcel source) {
		id = source.readString();
		materialType = source.readInt();
		sourceType = source.readInt();
		isComputed = source.readString();
		materialUrl = source.readString();
		smallMaterialUrl = source.readString();
		materialPath = source.readString();
		smallMaterialPath = source.readString();
		featurePoint = source.readString();
		ptsUrl = source.readString();
		letter = source.readString();
		groupId = source.readString();
		methodType = source.readString();
		shareNum = source.readInt();
		isImageRequest = source.readInt();
		isPtsRequest = source.readInt();
	}

	/**
	 * 比较素材顺序
	 */
	public int compareMaterial(MaterialData another) {
		// Example: types 0 and 2 return -1, so every type-0 item comes before every type-2 item.
		if (materialType < another.materialType) {
			return -1;
		} else if (materialType > another.materialType) {
			return 1;
		} else {
			// Type-0 items are ordered by the number in their id, larger first. The "user" and
			// non-"user" branches below differ only in logging, since parseUserId itself strips
			// the prefix.
			if (materialType == 0) {
				Logger.info(TAG, " sort local material with not upload");
				if (id != null && id.contains("user")) {
					if (id.contains("user")) {
						Logger.info(TAG,
								"compare to the user unupload");
						if (parseUserId(id) < parseUserId(another.id)) {
							Logger.info(TAG, "this id : " + id);
							Logger.info(TAG, "another id : " + another.id);
							return 1;
						} else if (parseUserId(id) > parseUserId(another.id)) {
							Logger.info(TAG, "this id : " + id);
							Logger.info(TAG, "another id : " + another.id);
							return -1;
						} else {
							Logger.info(TAG, "this id : " + id);
							Logger.info(TAG, "another id : " + another.id);
							return 0;
						}
					} else {
						return 0;
					}
				} else if (id != null && !id.contains("user")) {
					Logger.info(TAG, " sort local material with  upload");
					if (parseUserId(id) < parseUserId(another.id)) {
						Logger.info(TAG, "this id : " + id);
						Logger.info(TAG, "another id : " + another.id);
						return 1;
					} else if (parseUserId(id) > parseUserId(another.id)) {
						Logger.info(TAG, "this id : " + id);
						Logger.info(TAG, "another id : " + another.id);
						return -1;
					} else {
						Logger.info(TAG, "this id : " + id);
						Logger.info(TAG, "another id : " + another.id);
						return 0;
					}
				} else {
					// A null id on this side compares equal to anything.
					return 0;
				}

			} else {
				Logger.info(TAG,
						"this share number : " + shareNum);
				Logger.info(TAG,
						"another share number : " + another.shareNum);
				// Only this object's count is checked before comparing. Example: 5 against 8
				// returns -1 and 5 against -1 returns 1, so larger counts sort later.
				if (shareNum != -1 && shareNum >= 0) {
					Logger.info(TAG, "go sort with share number");
					if (shareNum > another.shareNum) {
						return 1;
					} else if (shareNum < another.shareNum) {
						return -1;
					} else {
						return 0;
					}

				} else {
					Logger.info(TAG, "do not sort with share number");
					return 0;
				}
			}
		}
	}

	/**
	 * 素材id解析
	 */
	public long parseUserId(String id) {
		// "user_42" yields 42 and "42" yields 42; text that is still not a number after stripping,
		// or an empty string, throws RuntimeException, and null throws NullPointerException at
		// length().
		long userId = 0;
		if (id.length() > 0) {
			if (id.contains("user")) {
				id = id.substring(id.indexOf("_") + 1, id.length());
			} else {
				Logger.info(TAG, "user id is : "
						+ id);
			}
		}
		try {
			userId = Long.parseLong(id);
		} catch (Exception e) {
			throw new RuntimeException("userId is not a number");
		}
		return userId;
	}

	/**
	 * Parses plain digits with no prefix stripping; any failure, null included, becomes the same
	 * RuntimeException.
	 */
	public int parseIntId(String id) {
		int userId = 0;

		try {
			userId = Integer.parseInt(id);
		} catch (Exception e) {
			throw new RuntimeException("userId is not a number");
		}
		return userId;
	}

	/**
	 * Converts a millisecond string to whole seconds by integer division, e.g. "1500000000999"
	 * gives 1500000000; null or empty falls back to the current time in seconds.
	 */
	public long parseTimestamp(String str) {
		long timestamp = 0;
		try {
			if (str != null && str.length() > 0) {
				timestamp = Long.parseLong(str) / 1000;
			} else {
				// no value given: use the current time in seconds
				timestamp = (Calendar.getInstance().getTimeInMillis()) / 1000;
			}
		} catch (Exception e) {
			throw new RuntimeException("userId is not a number");
		}
		return timestamp;
	}

	@Override
	public String toString() {
		return "MaterialData [id=" + id + ", materialtype=" + materialType
				+ ", materialUrl=" + materialUrl + ", smallMaterialUrl="
				+ smallMaterialUrl + ", materialPath=" + materialPath
				+ ", smallMaterialPath=" + smallMaterialPath
				+ ", isComputed=" + isComputed + ", featurePoint="
				+ featurePoint + ", ptsurl=" + ptsUrl + ",letter =" + letter
				+ ",groupId =" + groupId + ",methodtype =" + methodType
				+ ",sharenum =" + shareNum + ",isImageRequest =" + isImageRequest
				+ ",isPtsRequest =" + isPtsRequest + "]";
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * This write order is the parcel layout; the Parcel constructor reads the same sequence, and
	 * title, userId and selected are left out.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeInt(materialType);
		dest.writeInt(sourceType);
		dest.writeString(isComputed);
		dest.writeString(materialUrl);
		dest.writeString(smallMaterialUrl);
		dest.writeString(materialPath);
		dest.writeString(this.smallMaterialPath);
		dest.writeString(featurePoint);
		dest.writeString(ptsUrl);
		dest.writeString(letter);
		dest.writeString(groupId);
		dest.writeString(methodType);
		dest.writeInt(shareNum);
		dest.writeInt(isImageRequest);
		dest.writeInt(isPtsRequest);
	}

	/**
	 * Android finds the factory through this exact field name when it rebuilds instances from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<MaterialData> CREATOR = new MaterialDataCreator();
}
