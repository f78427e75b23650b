/*
 * Builds, once at class initialization, int tables that map each listed ShuffleMode, StorageError,
 * PlayerState and RepeatMode constant's ordinal to a case number starting at 1. A switch over
 * those enums can then index the array instead of comparing constants.
 */
package com.mivorio.dev350134.app507556;

final class AudioEnumSwitchMap22
{
    static final int $SwitchMap$com$mivorio$dev350134$app507556$ShuffleMode[];
    static final int $SwitchMap$com$mivorio$dev350134$app507556$StorageError[];
    static final int $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[];
    static final int $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[];

    /**
     * Arrays start at the size of values() with every slot 0. Constants get consecutive numbers in
     * the order written, so PlayerState.Paused.ordinal() maps to 4 and an unlisted constant maps
     * to 0.
     */
    static 
    {
        $SwitchMap$com$mivorio$dev350134$app507556$ShuffleMode = new int[ShuffleMode.values().length];
        // Each store is guarded separately. If a named constant no longer exists, the
        // NoSuchFieldError is swallowed, only that slot stays 0, and table construction continues
        // with the next line.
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
