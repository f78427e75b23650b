/*
 * Holds lookup tables that map the constants of four enums to small case numbers starting at 1.
 * With them, switches over ShuffleMode, StorageError, PlayerState and RepeatMode can branch on
 * plain ints indexed by ordinal. Each table is sized to its enum's constant count at run time and
 * filled once in the static initializer.
 */
package com.mivorio.dev350134.app507556;

final class EnumSwitchMaps17
{

    /**
     * Only this table is created at its declaration. The other three are allocated inside the
     * static block just before they are filled.
     */
    static final int $SwitchMap$com$mivorio$dev350134$app507556$ShuffleMode[] = new int[ShuffleMode.values().length];
    static final int $SwitchMap$com$mivorio$dev350134$app507556$StorageError[];
    static final int $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[];
    static final int $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[];

    static 
    {
        // Each assignment has its own catch. A constant missing at run time raises
        // NoSuchFieldError, which leaves only its slot at 0 while the rest still get filled; 0
        // matches no case number.
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$ShuffleMode[ShuffleMode.SEQUENTIAL.ordinal()] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$ShuffleMode[ShuffleMode.SHUFFLE.ordinal()] = 2;
        }
        catch(NoSuchFieldError nosuchfielderror1) { }
        $SwitchMap$com$mivorio$dev350134$app507556$StorageError = new int[StorageError.values().length];
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$StorageError[StorageError.ERROR_SAVING.ordinal()] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror2) { }
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$StorageError[StorageError.ERROR_LOADING.ordinal()] = 2;
        }
        catch(NoSuchFieldError nosuchfielderror3) { }
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$StorageError[StorageError.ERROR_EXPANDING.ordinal()] = 3;
        }
        catch(NoSuchFieldError nosuchfielderror4) { }
        $SwitchMap$com$mivorio$dev350134$app507556$PlayerState = new int[PlayerState.values().length];
        try
        {
            // Example: Preparing maps to 1 and Paused to 4 whatever their ordinals are, so
            // reordering PlayerState does not change the case numbers.
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Preparing.ordinal()] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror5) { }
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Stopped.ordinal()] = 2;
        }
        catch(NoSuchFieldError nosuchfielderror6) { }
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Playing.ordinal()] = 3;
        }
        catch(NoSuchFieldError nosuchfielderror7) { }
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Paused.ordinal()] = 4;
        }
        catch(NoSuchFieldError nosuchfielderror8) { }
        $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode = new int[RepeatMode.values().length];
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.OFF.ordinal()] = 1;
        }
        catch(NoSuchFieldError nosuchfielderror9) { }
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ONE_TRACK.ordinal()] = 2;
        }
        catch(NoSuchFieldError nosuchfielderror10) { }
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ALL_TRACKS.ordinal()] = 3;
        }
        catch(NoSuchFieldError nosuchfielderror11) { }
    }
}
