/*
 * Rebuilds MaterialData objects from a Parcel and allocates arrays of them. createFromParcel goes
 * through readMaterial to MaterialData's Parcel constructor, and newArray goes through
 * createArray.
 */
package com.baidu.faceu.dao.model;

import android.os.Parcel;
import android.os.Parcelable;

class MaterialDataCreator implements Parcelable.Creator {
	public MaterialData createFromParcel(Parcel source) {
		return readMaterial(source);
	}

	public MaterialData[] newArray(int size) {
		return createArray(size);
	}

	public MaterialData[] createArray(int size) {
		return new MaterialData[size];
	}

	public MaterialData readMaterial(Parcel source) {
		return new MaterialData(source);
	}
}
