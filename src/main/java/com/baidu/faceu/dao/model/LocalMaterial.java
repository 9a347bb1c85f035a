/*
 * Carries one locally stored material record as public string fields and moves it between
 * components as a Parcel. writeToParcel and the Parcel constructor must write and read the same
 * fields in the same order. CREATOR passes parcels to LocalMaterialCreator, which calls that
 * constructor. compareTo casts its argument and hands it to compareMaterial. That method compares
 * the numbers parseUserId takes from id, or from serverId when an id is missing, and puts the
 * largest first.
 */
package com.baidu.faceu.dao.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.faceu.util.Logger;

/**
 * 本地素材实体
 * 
 * 
 */
public class LocalMaterial implements Parcelable, Comparable {
	private final static String TAG = LocalMaterial.class.getSimpleName();
	public String id;
	public String serverId;
	public String user;
	/**
	 * Instances built with the no-argument constructor start at "0"; the Parcel constructor
	 * overwrites it with whatever was written, null included.
	 */
	public String methodType = "0";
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
	public String materialType = "0";
	public String materialPath;
	public String smallMaterialPath;
	public String activityId = "0";
	/**
	 * Parcelled as an int, 1 for true and 0 for false, while every other field travels as a
	 * string.
	 */
	public boolean isUpload = false;

	/**
	 * The cast is unchecked, so any argument that is not a LocalMaterial throws
	 * ClassCastException; a natural-order sort puts the largest parsed id first.
	 */
	public int compareTo(Object arg0) {
		return compareMaterial((LocalMaterial) arg0);
	}

	public LocalMaterial() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding, dropping or reordering
	 * one read without the matching write shifts every later field.
	 */
	public LocalMaterial(Parcel source) {
		id = source.readString();
		serverId = source.readString();
		user = source.readString();
		methodType = source.readString();
		groupId = source.readString();
		groupName = source.readString();
		materialUrl = source.readString();
		shareNum = source.readString();
		useNum = source.readString();
		createTime = source.readString();
		type = source.readString();
		status = source.readString();
		isRelease = source.readString();
		itime = source.readString();
		materialName = source.readString();
		postTime = source.readString();
		storageType = source.readString();
		bucket = source.readString();
		materialKey = source.readString();
		width = source.readString();
		height = source.readString();
		pts = source.readString();
		ptsBucket = source.readString();
		ptsUrl = source.readString();
		ptsKey = source.readString();
		sourceId = source.readString();
		sourceType = source.readString();
		materialType = source.readString();
		materialPath = source.readString();
		smallMaterialPath = source.readString();
		activityId = source.readString();
		// Any int other than 1 reads back as false.
		isUpload = source.readInt() == 1 ? true : false;
	}

	/**
	 * 比较素材相对顺序 如果this > another, 返回-1 如果this < another, 返回 1 如果this = another, 返回
	 * 0
	 */
	public int compareMaterial(LocalMaterial another) {
		// Returns 1 when this number is smaller, so larger ids sort first. Example: "user_5" and
		// "user_9" parse to 5 and 9; 5 < 9 gives 1, so "user_9" comes before "user_5".
		int flag;
		if (id != null && another.id != null) {
			if (parseUserId(id) < parseUserId(another.id)) {
				flag = 1;
				Logger.info(TAG, "this id : " + id);
				Logger.info(TAG, "another id : " + another.id);
			} else if (parseUserId(id) > parseUserId(another.id)) {
				flag = -1;
				Logger.info(TAG, "this id : " + id);
				Logger.info(TAG, "another id : " + another.id);
			} else {
				flag = 0;
				Logger.info(TAG, "this id : " + id);
				Logger.info(TAG, "another id : " + another.id);
			}
		} else if (serverId != null && another.serverId != null) {
			if (parseUserId(serverId) < parseUserId(another.serverId)) {
				flag = 1;
				Logger.info(TAG, "this serverid : " + serverId);
				Logger.info(TAG, "another serverid : " + another.serverId);
			} else if (parseUserId(serverId) > parseUserId(another.serverId)) {
				flag = -1;
				Logger.info(TAG, "this id : " + serverId);
				Logger.info(TAG, "another serverid : " + another.serverId);
			} else {
				flag = 0;
				Logger.info(TAG, "this id : " + serverId);
				Logger.info(TAG, "another serverid : " + another.serverId);
			}
		} else {
			// With no comparable pair on either side the two count as equal, so a stable sort
			// keeps their input order.
			flag = 0;
		}
		return flag;
	}

	/**
	 * 素材id解析
	 */
	public long parseUserId(String id) {
		// Strips everything up to the first underscore when the text contains "user", then parses
		// the rest as a long. Examples: "user_123" gives 123 and "456" gives 456; "user" with no
		// underscore keeps the whole string (indexOf -1 plus 1 is 0) and fails to parse.
		long userId = 0;
		// A null argument throws NullPointerException here; compareMaterial checks both values for
		// null before calling.
		if (id.length() > 0) {
			if (id.contains("user")) {
				id = id.substring(id.indexOf("_") + 1, id.length());
			} else {
				Logger.info(TAG, "user id is : "
						+ id);
			}
		}
		// Any parse failure, including an empty string or a number beyond the long range, becomes
		// a RuntimeException with a fixed message, which propagates out of compareMaterial and out
		// of any sort using it.
		try {
			userId = Long.parseLong(id);
		} catch (Exception e) {
			throw new RuntimeException("userId is not a number");
		}
		return userId;
	}

	@Override
	public String toString() {
		// Lists every parcelled field under lower-case names that match the LocalMaterial table's
		// column names.
		return "LocalMaterial [id=" + id + ", serverid=" + serverId + ", user="
				+ user + ", methodtype=" + methodType + ", groupid=" + groupId
				+ ", groupname=" + groupName + ", materialurl=" + materialUrl
				+ ", sharenum=" + shareNum + ", usenum=" + useNum
				+ ", createtime=" + createTime + ", type=" + type + ", status="
				+ status + ", isrelease=" + isRelease + ", itime=" + itime
				+ ", materialname=" + materialName + ", posttime=" + postTime
				+ ", storagetype=" + storageType + ", bucket=" + bucket
				+ ", materialkey=" + materialKey + ", width=" + width
				+ ", height=" + height + ", pts=" + pts + ", ptsbucket="
				+ ptsBucket + ", ptsurl=" + ptsUrl + ", ptskey=" + ptsKey
				+ ", sourceid=" + sourceId + ", sourcetype=" + sourceType
				+ ", materialtype=" + materialType + ", materialpath="
				+ materialPath + ", smallmaterialpath=" + smallMaterialPath
				+ ", activityid=" + activityId + ", isupload=" + isUpload + "]";
	}

	/**
	 * No file descriptors are written, so no special content flags are reported.
	 */
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the parcel layout read back by the Parcel constructor; flags is
		// ignored.
		dest.writeString(id);
		dest.writeString(serverId);
		dest.writeString(user);
		dest.writeString(methodType);
		dest.writeString(groupId);
		dest.writeString(groupName);
		dest.writeString(materialUrl);
		dest.writeString(shareNum);
		dest.writeString(useNum);
		dest.writeString(createTime);
		dest.writeString(type);
		dest.writeString(status);
		dest.writeString(isRelease);
		dest.writeString(itime);
		dest.writeString(materialName);
		dest.writeString(postTime);
		dest.writeString(storageType);
		dest.writeString(bucket);
		dest.writeString(materialKey);
		dest.writeString(width);
		dest.writeString(height);
		dest.writeString(pts);
		dest.writeString(ptsBucket);
		dest.writeString(ptsUrl);
		dest.writeString(ptsKey);
		dest.writeString(sourceId);
		dest.writeString(sourceType);
		dest.writeString(materialType);
		dest.writeString(materialPath);
		dest.writeString(smallMaterialPath);
		dest.writeString(activityId);
		dest.writeInt(isUpload == true ? 1 : 0);
	}

	/**
	 * Android finds the factory through this exact field name; it builds instances through the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator<LocalMaterial> CREATOR = new LocalMaterialCreator();
}
