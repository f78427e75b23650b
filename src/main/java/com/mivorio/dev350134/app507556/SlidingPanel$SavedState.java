/*
 * Carries one int of sliding panel state through a Parcel on top of the base view state; the int
 * is written and read in the same order, after the base state.
 */
package com.mivorio.dev350134.app507556;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * state holder for sliding panel
 */
class SlidingPanel$SavedState extends View.BaseSavedState {
	int savedValue;

	private SlidingPanel$SavedState(Parcel in) {
		super(in);
		savedValue = in.readInt();
	}

	SlidingPanel$SavedState(Parcel in, byte unused) {
		this(in);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(savedValue);
	}

	public static final Parcelable.Creator CREATOR = new SlidingPanel$SavedState$SavedStateCreator();
}
