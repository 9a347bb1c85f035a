/*
 * Rebuilds LocalMaterial objects from a Parcel and allocates arrays of them. The interface methods
 * only delegate: readMaterial calls LocalMaterial's Parcel constructor, and createArray allocates
 * the array.
 */
package com.baidu.faceu.dao.model;

import android.os.Parcel;
import android.os.Parcelable;

class LocalMaterialCreator implements Parcelable.Creator {
	@Override
	public LocalMaterial createFromParcel(Parcel source) {
		return readMaterial(source);
	}

	@Override
	public LocalMaterial[] newArray(int size) {
		return createArray(size);
	}

	public LocalMaterial[] createArray(int size) {
		return new LocalMaterial[size];
	}

	public LocalMaterial readMaterial(Parcel source) {
		return new LocalMaterial(source);
	}
}
