/*
 * Holds lookup tables that turn the ordinal of a ShuffleMode, StorageError, PlayerState or
 * RepeatMode constant into a small case number. This lets a switch branch on those enums through a
 * plain int array. The tables are filled once, when the class is first initialized.
 */
package com.mivorio.dev350134.app507556;

final class AudioEnumSwitchMap2
{
    static final int $SwitchMap$com$mivorio$dev350134$app507556$ShuffleMode[];
    static final int $SwitchMap$com$mivorio$dev350134$app507556$StorageError[];
    static final int $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[];
    static final int $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[];

    /**
     * Each array is sized to its enum's values().length, and its slots default to 0. The listed
     * constants receive 1, 2, 3 or 4 in listing order; for example,
     * RepeatMode.ALL_TRACKS.ordinal() indexes to 3.
     */
    static 
    {
        $SwitchMap$com$mivorio$dev350134$app507556$ShuffleMode = new int[ShuffleMode.values().length];
        // Each assignment has its own try block. A constant absent from the enum at run time
        // throws NoSuchFieldError, which leaves that slot at 0 while the remaining entries are
        // still filled.
        try { $SwitchMap$com$mivorio$dev350134$app507556$ShuffleMode[ShuffleMode.SEQUENTIAL.ordinal()] = 1; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$mivorio$dev350134$app507556$ShuffleMode[ShuffleMode.SHUFFLE.ordinal()] = 2; } catch (NoSuchFieldError ignored) { }
        $SwitchMap$com$mivorio$dev350134$app507556$StorageError = new int[StorageError.values().length];
        try { $SwitchMap$com$mivorio$dev350134$app507556$StorageError[StorageError.ERROR_SAVING.ordinal()] = 1; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$mivorio$dev350134$app507556$StorageError[StorageError.ERROR_LOADING.ordinal()] = 2; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$mivorio$dev350134$app507556$StorageError[StorageError.ERROR_EXPANDING.ordinal()] = 3; } catch (NoSuchFieldError ignored) { }
        $SwitchMap$com$mivorio$dev350134$app507556$PlayerState = new int[PlayerState.values().length];
        try { $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Preparing.ordinal()] = 1; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Stopped.ordinal()] = 2; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Playing.ordinal()] = 3; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Paused.ordinal()] = 4; } catch (NoSuchFieldError ignored) { }
        $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode = new int[RepeatMode.values().length];
        try { $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.OFF.ordinal()] = 1; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ONE_TRACK.ordinal()] = 2; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ALL_TRACKS.ordinal()] = 3; } catch (NoSuchFieldError ignored) { }
    }
}
