/*
 * Maps each player enum constant to a fixed case number for switch statements.
 */
package com.mivorio.dev350134.app507556;

// Ordinal lookup tables used by switch statements over the player enums.
final class EnumSwitchMaps8 {
	/**
	 * Each array is indexed by the constant's ordinal and holds a case number from 1; ordinals
	 * that are not assigned stay 0 and fall to the default branch.
	 */
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder = new int[PlayOrder.values().length];
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlaylistError;
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayerState;
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode;

	static {
		// The NoSuchFieldError catch means a constant missing at runtime only leaves its slot at 0
		// and does not fail class initialization.
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SEQUENTIAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SHUFFLE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$com$mivorio$dev350134$app507556$PlaylistError = new int[PlaylistError.values().length];
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlaylistError[PlaylistError.ERROR_SAVING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlaylistError[PlaylistError.ERROR_LOADING.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlaylistError[PlaylistError.ERROR_EXPANDING.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		// For example, PlayerState.Paused always maps to 4 here, whatever its ordinal is, so
		// reordering the enum keeps switch cases stable.
		$SwitchMap$com$mivorio$dev350134$app507556$PlayerState = new int[PlayerState.values().length];
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Preparing.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Stopped.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Playing.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Paused.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$com$mivorio$dev350134$app507556$RepeatMode = new int[RepeatMode.values().length];
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.OFF.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ONE_TRACK.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ALL_TRACKS.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}
}
