package com.mivorio.dev350134.app507556;

/**
 * Holds no state and cannot be built from outside the package except through the byte constructor.
 */
public final class PlayerUtils {
    private PlayerUtils() {
    }

    // Package-level entry to the private constructor.
    PlayerUtils(byte b) {
        this();
    }
}
