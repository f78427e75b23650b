/*
 * Lookup tables that give each constant of PlayOrder, StorageError, PlayerState and RepeatMode a
 * fixed case number, indexed by ordinal, so a switch over these enums can use
 * table[value.ordinal()]. Each table is sized to its enum's values().length, and any slot not
 * filled stays 0, which matches no case. The tables are built once, in the static initializer,
 * when the class is first used.
 */
package com.mivorio.dev350134.app507556;

final class EnumSwitchMaps9 {
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder = new int[PlayOrder.values().length];
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$StorageError;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayerState;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode;

    static {
        // Each assignment has its own try, so a constant missing from the enum at run time
        // (NoSuchFieldError) only leaves that slot at 0 while the rest are still filled.
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SEQUENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // SHUFFLE maps to 2 whatever its ordinal is, so reordering the enum does not change
            // the case numbers.
            $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SHUFFLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // The other three tables are created inside the static block, right before their entries
        // are filled.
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
        $SwitchMap$com$mivorio$dev350134$app507556$PlayerState = new int[PlayerState.values().length];
        try {
            // PlayerState cases run 1 to 4 in the order Preparing, Stopped, Playing, Paused.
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
