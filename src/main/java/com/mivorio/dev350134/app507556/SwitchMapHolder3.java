/*
 * Holds four lookup tables that turn each constant of ShuffleMode, ErrorState, PlayerState and
 * RepeatMode into a fixed case number starting at 1, indexed by the constant's ordinal. Each table
 * is sized from values().length, so its slots line up with the enum as loaded at run time.
 */
package com.mivorio.dev350134.app507556;

final class SwitchMapHolder3 {
	/**
	 * The ShuffleMode table is built in its declaration; the other three are allocated in the
	 * static block just before they are filled.
	 */
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$ShuffleMode = new int[ShuffleMode.values().length];
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$ErrorState;
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayerState;
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode;

    static {
		// Each store is guarded separately: if a named constant does not exist, NoSuchFieldError
		// is swallowed and that slot stays 0, which matches no case number. For example, with
		// SHUFFLE missing only SEQUENTIAL's slot would hold 1.
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$ShuffleMode[ShuffleMode.SEQUENTIAL.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$ShuffleMode[ShuffleMode.SHUFFLE.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		$SwitchMap$com$mivorio$dev350134$app507556$ErrorState = new int[ErrorState.values().length];
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$ErrorState[ErrorState.ERROR_SAVING.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$ErrorState[ErrorState.ERROR_LOADING.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$ErrorState[ErrorState.ERROR_EXPANDING.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		$SwitchMap$com$mivorio$dev350134$app507556$PlayerState = new int[PlayerState.values().length];
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Preparing.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Stopped.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Playing.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Paused.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
		}
		$SwitchMap$com$mivorio$dev350134$app507556$RepeatMode = new int[RepeatMode.values().length];
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.OFF.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ONE_TRACK.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ALL_TRACKS.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
	}
}
