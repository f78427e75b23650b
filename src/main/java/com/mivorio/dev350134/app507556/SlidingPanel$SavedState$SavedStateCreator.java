/*
 * Builds SlidingPanel$SavedState objects from a Parcel through its (Parcel, byte) constructor,
 * passing 0 for the byte, and makes arrays of them for the Parcelable framework.
 */
package com.mivorio.dev350134.app507556;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SlidingPanel$SavedState from a Parcel.
 */
final class SlidingPanel$SavedState$SavedStateCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		return new SlidingPanel$SavedState(in, (byte) 0);
	}

	@Override
	public Object[] newArray(int size) {
		return new SlidingPanel$SavedState[size];
	}
}
