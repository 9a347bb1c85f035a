/*
 * Rebuilds ExcellentMaterial objects from a Parcel and allocates arrays of them. The two interface
 * methods only delegate: readMaterial calls ExcellentMaterial's Parcel constructor, and
 * createArray allocates an array.
 */
package com.baidu.faceu.dao.model;

import android.os.Parcel;
import android.os.Parcelable;

class ExcellentMaterialCreator implements Parcelable.Creator {
	@Override
	public ExcellentMaterial createFromParcel(Parcel source) {
		return readMaterial(source);
	}

	@Override
	public ExcellentMaterial[] newArray(int size) {
		return createArray(size);
	}

	public ExcellentMaterial[] createArray(int size) {
		return new ExcellentMaterial[size];
	}

	public ExcellentMaterial readMaterial(Parcel source) {
		return new ExcellentMaterial(source);
	}
}
