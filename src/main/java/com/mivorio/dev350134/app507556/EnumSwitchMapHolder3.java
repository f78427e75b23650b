/*
 * Builds lookup tables from enum ordinals to small case numbers, for switch statements over four
 * enums. Each array is sized to its enum's constant count, so a constant with no entry maps to 0.
 * Each store sits in its own try, so a constant missing at run time throws NoSuchFieldError, which
 * leaves only that slot at 0 instead of failing class initialisation.
 */
package com.mivorio.dev350134.app507556;

/**
 * Maps enum constants to switch case indices.
 */
final class EnumSwitchMapHolder3 {
	/**
	 * Field initialisers and the static block run in text order, so this array exists before the
	 * block fills it.
	 */
	static final int[] PLAY_ORDER = new int[PlayOrder.values().length];
	static final int[] STORAGE_ERROR;
	static final int[] PLAYER_STATE;
	static final int[] REPEAT_MODE;

	static {
		try {
			PLAY_ORDER[PlayOrder.SEQUENTIAL.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			PLAY_ORDER[PlayOrder.SHUFFLE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// Case numbers restart at 1 in every table, so 0 always means no case; for example,
		// ERROR_LOADING maps to 2 whatever its ordinal is.
		STORAGE_ERROR = new int[StorageError.values().length];
		try {
			STORAGE_ERROR[StorageError.ERROR_SAVING.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			STORAGE_ERROR[StorageError.ERROR_LOADING.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			STORAGE_ERROR[StorageError.ERROR_EXPANDING.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		PLAYER_STATE = new int[PlayerState.values().length];
		try {
			PLAYER_STATE[PlayerState.Preparing.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			PLAYER_STATE[PlayerState.Stopped.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			PLAYER_STATE[PlayerState.Playing.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			PLAYER_STATE[PlayerState.Paused.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		REPEAT_MODE = new int[RepeatMode.values().length];
		try {
			REPEAT_MODE[RepeatMode.OFF.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			REPEAT_MODE[RepeatMode.ONE_TRACK.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			REPEAT_MODE[RepeatMode.ALL_TRACKS.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
