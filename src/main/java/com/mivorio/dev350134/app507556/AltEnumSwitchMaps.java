/*
 * Builds four lookup tables, one each for PlayOrder, StorageError, PlayerState and RepeatMode.
 * Each table is indexed by a constant's ordinal() and holds a fixed 1-based case number for that
 * constant. All four are filled once, in the static initializer when the class first loads, and
 * are only read after that. Each array is sized from values().length, so any constant not named
 * here keeps the default 0.
 */
package com.mivorio.dev350134.app507556;

final class AltEnumSwitchMaps
{
	/**
	 * This table is sized at its declaration; the other three are allocated inside the static
	 * block just before being filled.
	 */
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder = new int[PlayOrder.values().length];
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$StorageError;
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayerState;
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode;

	static
	{
		// Each assignment sits in its own try, so a NoSuchFieldError for one missing constant
		// leaves only that entry at 0 and the rest of the table still gets filled.
		try
		{
			$SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SEQUENTIAL.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) { }
		try
		{
			$SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SHUFFLE.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) { }
		$SwitchMap$com$mivorio$dev350134$app507556$StorageError = new int[StorageError.values().length];
		try
		{
			$SwitchMap$com$mivorio$dev350134$app507556$StorageError[StorageError.ERROR_SAVING.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) { }
		try
		{
			$SwitchMap$com$mivorio$dev350134$app507556$StorageError[StorageError.ERROR_LOADING.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) { }
		try
		{
			$SwitchMap$com$mivorio$dev350134$app507556$StorageError[StorageError.ERROR_EXPANDING.ordinal()] = 3;
		}
		catch (NoSuchFieldError e) { }
		$SwitchMap$com$mivorio$dev350134$app507556$PlayerState = new int[PlayerState.values().length];
		try
		{
			$SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Preparing.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) { }
		try
		{
			$SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Stopped.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) { }
		try
		{
			$SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Playing.ordinal()] = 3;
		}
		catch (NoSuchFieldError e) { }
		try
		{
			$SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Paused.ordinal()] = 4;
		}
		catch (NoSuchFieldError e) { }
		$SwitchMap$com$mivorio$dev350134$app507556$RepeatMode = new int[RepeatMode.values().length];
		try
		{
			$SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.OFF.ordinal()] = 1;
		}
		catch (NoSuchFieldError e) { }
		try
		{
			// For example, indexing with RepeatMode.ONE_TRACK.ordinal() reads back 2, wherever
			// that constant sits in the enum.
			$SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ONE_TRACK.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) { }
		try
		{
			$SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ALL_TRACKS.ordinal()] = 3;
		}
		catch (NoSuchFieldError e) { }
	}

	AltEnumSwitchMaps()
	{
	}
}
