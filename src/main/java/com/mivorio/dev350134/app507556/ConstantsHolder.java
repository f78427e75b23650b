package com.mivorio.dev350134.app507556;

/**
 * Cannot be built from outside the package; the byte constructor is the only way in.
 * Holds one shared PlayerUtils instance, created when the class loads.
 */
public final class ConstantsHolder {

	private ConstantsHolder() {
	}

	// Package-level entry to the private constructor
	ConstantsHolder(byte unused) {
		this();
	}

	public static final PlayerUtils defaultInstance = new PlayerUtils((byte) 0);
}
