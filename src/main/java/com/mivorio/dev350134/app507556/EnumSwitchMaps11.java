/*
 * Builds four lookup tables, one each for PlayOrder, StorageError, PlayerState and RepeatMode.
 * Each table maps a constant's ordinal() to a fixed 1-based case number. All four are filled once,
 * in the static initializer when the class first loads, and are only read afterwards. Every array
 * is sized from values().length, so any constant not assigned below keeps the default value 0.
 */
package com.mivorio.dev350134.app507556;

final class EnumSwitchMaps11
{
	/**
	 * Only this table is allocated at its declaration; the other three are created in the static
	 * block right before their entries are set.
	 */
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder = new int[PlayOrder.values().length];
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$StorageError;
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayerState;
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode;

	static
	{
		// Each assignment has its own try, so a NoSuchFieldError for one absent constant leaves
		// just that entry at 0 while the remaining entries are still written.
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
			// For example, indexing with PlayerState.Paused.ordinal() returns 4, regardless of
			// where Paused is declared in its enum.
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
			$SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ONE_TRACK.ordinal()] = 2;
		}
		catch (NoSuchFieldError e) { }
		try
		{
			$SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ALL_TRACKS.ordinal()] = 3;
		}
		catch (NoSuchFieldError e) { }
	}

	EnumSwitchMaps11()
	{
	}
}
