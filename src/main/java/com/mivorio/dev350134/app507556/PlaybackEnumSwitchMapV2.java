/*
 * Builds an ordinal-indexed int table for each of four enums, each as long as its enum's values()
 * array. Every listed constant gets a case number, starting at 1 in the order written here.
 * Branching on table[value.ordinal()] keeps case selection stable even if an enum's constants are
 * reordered.
 */
package com.mivorio.dev350134.app507556;

// Ordinal lookup tables for the switches over the player's enums.
final class PlaybackEnumSwitchMapV2 {

	/**
	 * Initialized at its declaration, which runs ahead of the static block; the remaining tables
	 * are allocated inside the block.
	 */
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlaybackOrder = new int[PlaybackOrder.values().length];
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$StorageError;
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayerState;
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode;

	static {
		// Every store has its own try, so a constant absent at run time raises NoSuchFieldError
		// only for that entry. Its slot stays at the int default 0, which no case uses, and the
		// class still initializes.
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlaybackOrder[PlaybackOrder.SEQUENTIAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlaybackOrder[PlaybackOrder.SHUFFLE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$mivorio$dev350134$app507556$StorageError = new int[StorageError.values().length];
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$StorageError[StorageError.ERROR_SAVING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$StorageError[StorageError.ERROR_LOADING.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$StorageError[StorageError.ERROR_EXPANDING.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		// Example: PlayerState.Paused maps to 4 and Preparing maps to 1, independent of their
		// ordinals.
		$SwitchMap$com$mivorio$dev350134$app507556$PlayerState = new int[PlayerState.values().length];
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Preparing.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Stopped.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Playing.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Paused.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$mivorio$dev350134$app507556$RepeatMode = new int[RepeatMode.values().length];
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.OFF.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ONE_TRACK.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ALL_TRACKS.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}

}
