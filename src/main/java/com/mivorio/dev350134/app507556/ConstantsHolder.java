package com.mivorio.dev350134.app507556;

/**
 * Cannot be built from outside the package; the byte constructor is the only way in.
 */
public final class ConstantsHolder {

	private ConstantsHolder() {
	}

	// Package-level entry to the private constructor
	ConstantsHolder(byte unused) {
		this();
	}
}
