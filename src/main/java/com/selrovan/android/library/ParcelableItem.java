/*
 * Gives the data handed between screens an empty Parcelable base. Subclasses that add fields must
 * write them in writeToParcel and read them back in a Parcel constructor in the same order.
 */
package com.selrovan.android.library;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the data handed between screens in a Bundle. It holds no fields of its own, so it writes
 * nothing to a parcel.
 */
public class ParcelableItem implements Parcelable {
	/**
	 * The platform looks up this static field by the name CREATOR when it rebuilds the object from
	 * a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new ParcelCreator();

	public ParcelableItem() {
	}

	public ParcelableItem(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
