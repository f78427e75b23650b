/*
 * Builds lookup tables that turn an enum constant's ordinal into a fixed case number starting at
 * 1, so a lookup yields the same number whatever order the enum declares its constants in. Each
 * table is sized by values().length so every ordinal indexes inside it, and any constant not
 * listed keeps the default 0. Static field initializers and static blocks run once, when the class
 * is first initialized, in textual order, which is why some arrays are created at their
 * declarations and filled in the block after them.
 */
package com.mivorio.dev350134.app507556;

final class EnumSwitchMaps {
    static final int[] playOrderMap;
    static final int[] playlistStatusMap;
    static final int[] playerStateMap;
    static final int[] repeatModeMap;

    static
    {
        // Example: if PlayOrder declared SHUFFLE before SEQUENTIAL, this array would end as {2,
        // 1}, and looking up SEQUENTIAL.ordinal() would still give 1.
        playOrderMap = new int[PlayOrder.values().length];
        // NoSuchFieldError is raised if the constant is absent from the enum class present at
        // runtime; catching it leaves that slot 0 and lets the remaining entries still be filled.
        try { playOrderMap[PlayOrder.SEQUENTIAL.ordinal()] = 1; }
        catch(NoSuchFieldError e) { }
        try { playOrderMap[PlayOrder.SHUFFLE.ordinal()] = 2; }
        catch(NoSuchFieldError e) { }
        // Only the three error constants get numbers 1 to 3; any other PlaylistStatus constant
        // reads 0.
        playlistStatusMap = new int[PlaylistStatus.values().length];
        try { playlistStatusMap[PlaylistStatus.ERROR_SAVING.ordinal()] = 1; }
        catch(NoSuchFieldError e) { }
        try { playlistStatusMap[PlaylistStatus.ERROR_LOADING.ordinal()] = 2; }
        catch(NoSuchFieldError e) { }
        try { playlistStatusMap[PlaylistStatus.ERROR_EXPANDING.ordinal()] = 3; }
        catch(NoSuchFieldError e) { }
        // Preparing, Stopped, Playing and Paused map to 1 through 4 in that order.
        playerStateMap = new int[PlayerState.values().length];
        try { playerStateMap[PlayerState.Preparing.ordinal()] = 1; }
        catch(NoSuchFieldError e) { }
        try { playerStateMap[PlayerState.Stopped.ordinal()] = 2; }
        catch(NoSuchFieldError e) { }
        try { playerStateMap[PlayerState.Playing.ordinal()] = 3; }
        catch(NoSuchFieldError e) { }
        try { playerStateMap[PlayerState.Paused.ordinal()] = 4; }
        catch(NoSuchFieldError e) { }
        // OFF, ONE_TRACK and ALL_TRACKS map to 1, 2 and 3.
        repeatModeMap = new int[RepeatMode.values().length];
        try { repeatModeMap[RepeatMode.OFF.ordinal()] = 1; }
        catch(NoSuchFieldError e) { }
        try { repeatModeMap[RepeatMode.ONE_TRACK.ordinal()] = 2; }
        catch(NoSuchFieldError e) { }
        try { repeatModeMap[RepeatMode.ALL_TRACKS.ordinal()] = 3; }
        catch(NoSuchFieldError e) { }
    }

	/**
	 * Created at its declaration, which must stay above the block below since that block writes
	 * into it before creating any other array.
	 */
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$biw = new int[PlayOrder.values().length];
	/**
	 * Assigned in the block below; this table is keyed by StorageError rather than PlaylistStatus.
	 */
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$bjc;
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$bes;
	static final int[] $SwitchMap$com$mivorio$dev350134$app507556$bix;

	static {
		try {$SwitchMap$com$mivorio$dev350134$app507556$biw[PlayOrder.SEQUENTIAL.ordinal()] = 1;} catch (NoSuchFieldError e) {}
		try {$SwitchMap$com$mivorio$dev350134$app507556$biw[PlayOrder.SHUFFLE.ordinal()] = 2;} catch (NoSuchFieldError e) {}
		// StorageError's three named constants get 1 to 3, the same numbers playlistStatusMap
		// gives the same constant names.
		$SwitchMap$com$mivorio$dev350134$app507556$bjc = new int[StorageError.values().length];
		try {$SwitchMap$com$mivorio$dev350134$app507556$bjc[StorageError.ERROR_SAVING.ordinal()] = 1;} catch (NoSuchFieldError e) {}
		try {$SwitchMap$com$mivorio$dev350134$app507556$bjc[StorageError.ERROR_LOADING.ordinal()] = 2;} catch (NoSuchFieldError e) {}
		try {$SwitchMap$com$mivorio$dev350134$app507556$bjc[StorageError.ERROR_EXPANDING.ordinal()] = 3;} catch (NoSuchFieldError e) {}
		// Gives PlayerState the same numbers as playerStateMap, and the RepeatMode table below
		// matches repeatModeMap.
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

    /**
     * Like the biw table, created at its declaration because the next block fills it before
     * creating the other three arrays.
     */
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder = new int[PlayOrder.values().length];
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$CacheError;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayerState;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode;

    static {
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SEQUENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SHUFFLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        // Numbers CacheError's three named constants 1 to 3, as for PlaylistStatus and
        // StorageError above.
        $SwitchMap$com$mivorio$dev350134$app507556$CacheError = new int[CacheError.values().length];

        try {
            $SwitchMap$com$mivorio$dev350134$app507556$CacheError[CacheError.ERROR_SAVING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$mivorio$dev350134$app507556$CacheError[CacheError.ERROR_LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$mivorio$dev350134$app507556$CacheError[CacheError.ERROR_EXPANDING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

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
