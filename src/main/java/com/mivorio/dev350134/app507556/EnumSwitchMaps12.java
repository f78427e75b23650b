/*
 * Turns the ordinal of a PlayOrder, CacheError, PlayerState or RepeatMode constant into a case
 * number, so a switch can look up ordinal() in a table. Every table has one slot per enum
 * constant. Listed constants receive 1, 2, 3 in written order, and slots never assigned remain 0.
 */
package com.mivorio.dev350134.app507556;

final class EnumSwitchMaps12 {
    /**
     * Only this table is created at its declaration. The static block creates the other three
     * right before filling them, because each array must exist before its first store.
     */
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder = new int[PlayOrder.values().length];
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$CacheError;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayerState;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode;

    static {
        // A separate try per store means a constant missing from the enum at run time costs only
        // that entry's NoSuchFieldError, and class setup continues.
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SEQUENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SHUFFLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$mivorio$dev350134$app507556$CacheError = new int[CacheError.values().length];
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$CacheError[CacheError.ERROR_SAVING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$CacheError[CacheError.ERROR_LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$CacheError[CacheError.ERROR_EXPANDING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$mivorio$dev350134$app507556$PlayerState = new int[PlayerState.values().length];
        try {
            // Example: Preparing's slot, at whatever ordinal it has, holds 1. Stopped, Playing and
            // Paused hold 2, 3 and 4.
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
        // OFF, ONE_TRACK and ALL_TRACKS map to 1, 2 and 3, like the tables above.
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
