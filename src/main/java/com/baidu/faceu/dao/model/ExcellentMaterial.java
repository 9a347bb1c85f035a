/*
 * Holds one featured material record as plain public strings and carries it between Android
 * components as a Parcelable. Every field is written to and read from a Parcel in the same fixed
 * order, and toString lists them all for logging. Numeric-looking values such as width, height and
 * the counts are kept as text, so readers must parse them themselves.
 */
package com.baidu.faceu.dao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 精选素材实体
 * 
 * 
 */
public class ExcellentMaterial implements Parcelable {
	/**
	 * Every field is a String and may be null, since Parcel writeString and readString carry null
	 * through.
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
	public String smallMaterialPath;
	public String materialPath;
	public String activityId;

	/**
	 * The empty constructor leaves every field null for code that fills the fields in one by one.
	 */
	public ExcellentMaterial() {
	}

	/**
	 * Must read fields in exactly the order writeToParcel writes them, because a Parcel holds no
	 * field names. If width and height were swapped on one side, each record would arrive with its
	 * dimensions exchanged, and an extra or missing read shifts every later field.
	 */
	public ExcellentMaterial(Parcel source) {
		id = source.readString();
		user = source.readString();
		activityType = source.readString();
		methodType = source.readString();
		labelId = source.readString();
		keywords = source.readString();
		groupId = source.readString();
		groupName = source.readString();
		materialUrl = source.readString();
		letter = source.readString();
		letterUrl = source.readString();
		letterKey = source.readString();
		letterBucket = source.readString();
		startPoint = source.readString();
		shareNum = source.readString();
		useNum = source.readString();
		createTime = source.readString();
		type = source.readString();
		status = source.readString();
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
		materialType = source.readString();
		headCount = source.readString();
		smallMaterialPath = source.readString();
		materialPath = source.readString();
		activityId = source.readString();
	}

	/**
	 * Labels are lowercase forms of the field names, in parcel order.
	 */
	@Override
	public String toString() {
		return "ExcellentMaterial [id=" + id + ", user=" + user
				+ ", activitytype=" + activityType + ", methodtype=" + methodType
				+ ", labelid=" + labelId + ", keywords=" + keywords
				+ ", groupid=" + groupId + ", groupname=" + groupName
				+ ", materialurl=" + materialUrl + ", letter=" + letter
				+ ", letterurl=" + letterUrl + ", letterkey=" + letterKey
				+ ", letterbucket=" + letterBucket + ", startpoint=" + startPoint
				+ ", sharenum=" + shareNum + ", usenum=" + useNum
				+ ", createtime=" + createTime + ", type=" + type + ", status="
				+ status + ", itime=" + itime + ", materialname=" + materialName
				+ ", posttime=" + postTime + ", storagetype=" + storageType
				+ ", bucket=" + bucket + ", materialkey=" + materialKey
				+ ", width=" + width + ", height=" + height + ", pts=" + pts
				+ ", ptsbucket=" + ptsBucket + ", ptsurl=" + ptsUrl
				+ ", ptskey=" + ptsKey + ", sourceid=" + sourceId
				+ ", materialtype=" + materialType + ", headcount=" + headCount
				+ ", smallmaterialpath=" + smallMaterialPath
				+ ", materialpath=" + materialPath + ", activityid=" + activityId
				+ "]";
	}

	/**
	 * Zero, because only strings are written and no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * A new field must be added here and in the Parcel constructor at the same position, or
	 * unparceling misplaces values.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(user);
		dest.writeString(activityType);
		dest.writeString(methodType);
		dest.writeString(labelId);
		dest.writeString(keywords);
		dest.writeString(groupId);
		dest.writeString(groupName);
		dest.writeString(materialUrl);
		dest.writeString(letter);
		dest.writeString(letterUrl);
		dest.writeString(letterKey);
		dest.writeString(letterBucket);
		dest.writeString(startPoint);
		dest.writeString(shareNum);
		dest.writeString(useNum);
		dest.writeString(createTime);
		dest.writeString(type);
		dest.writeString(status);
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
		dest.writeString(materialType);
		dest.writeString(headCount);
		dest.writeString(smallMaterialPath);
		dest.writeString(materialPath);
		dest.writeString(activityId);
	}

	/**
	 * Android looks up this public static field, named exactly CREATOR, to rebuild instances from
	 * a Parcel.
	 */
	public static final Parcelable.Creator<ExcellentMaterial> CREATOR = new ExcellentMaterialCreator();
}
