package com.mivorio.dev350134.app507556;

final class EnumSwitchMaps {
	/**
	 * Maps enum ordinals to switch case numbers so switches keep working if constants are
	 * reordered.
	 */
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$biw = new int[PlayOrder.values().length];
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$bjc;
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$bes;
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$bix;

	static {
		// NoSuchFieldError is swallowed so a constant removed from the enum leaves its slot at 0,
		// meaning no case matches.
		try {$SwitchMap$com$mivorio$dev350134$app507556$biw[PlayOrder.SEQUENTIAL.ordinal()] = 1;} catch (NoSuchFieldError e) {}
		try {$SwitchMap$com$mivorio$dev350134$app507556$biw[PlayOrder.SHUFFLE.ordinal()] = 2;} catch (NoSuchFieldError e) {}
		// Each table is sized to its enum's values().length, so ordinals always index in range.
		$SwitchMap$com$mivorio$dev350134$app507556$bjc = new int[StorageError.values().length];
		try {$SwitchMap$com$mivorio$dev350134$app507556$bjc[StorageError.ERROR_SAVING.ordinal()] = 1;} catch (NoSuchFieldError e) {}
		try {$SwitchMap$com$mivorio$dev350134$app507556$bjc[StorageError.ERROR_LOADING.ordinal()] = 2;} catch (NoSuchFieldError e) {}
		try {$SwitchMap$com$mivorio$dev350134$app507556$bjc[StorageError.ERROR_EXPANDING.ordinal()] = 3;} catch (NoSuchFieldError e) {}
		$SwitchMap$com$mivorio$dev350134$app507556$bes = new int[PlayerState.values().length];
		try {$SwitchMap$com$mivorio$dev350134$app507556$bes[PlayerState.Preparing.ordinal()] = 1;} catch (NoSuchFieldError e) {}
		try {$SwitchMap$com$mivorio$dev350134$app507556$bes[PlayerState.Stopped.ordinal()] = 2;} catch (NoSuchFieldError e) {}
		try {$SwitchMap$com$mivorio$dev350134$app507556$bes[PlayerState.Playing.ordinal()] = 3;} catch (NoSuchFieldError e) {}
		try {$SwitchMap$com$mivorio$dev350134$app507556$bes[PlayerState.Paused.ordinal()] = 4;} catch (NoSuchFieldError e) {}
		$SwitchMap$com$mivorio$dev350134$app507556$bix = new int[RepeatMode.values().length];
		try {$SwitchMap$com$mivorio$dev350134$app507556$bix[RepeatMode.OFF.ordinal()] = 1;} catch (NoSuchFieldError e) {}
		try {$SwitchMap$com$mivorio$dev350134$app507556$bix[RepeatMode.ONE_TRACK.ordinal()] = 2;} catch (NoSuchFieldError e) {}
		try {$SwitchMap$com$mivorio$dev350134$app507556$bix[RepeatMode.ALL_TRACKS.ordinal()] = 3;} catch (NoSuchFieldError e) {}
	}
}
