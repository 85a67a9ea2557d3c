/*
 * Parcelable creator that rebuilds a ParcelableItem through its Parcel constructor and allocates
 * ParcelableItem arrays of the requested size.
 */
package com.selrovan.android.library;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelCreator implements Parcelable.Creator {
	@Override
	public ParcelableItem createFromParcel(Parcel in) {
		return new ParcelableItem(in);
	}

	@Override
	public ParcelableItem[] newArray(int size) {
		return new ParcelableItem[size];
	}
}
