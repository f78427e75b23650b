/*
 * Builds four int arrays once, when the class is initialised. They turn the ordinal of a
 * PlayOrder, ErrorType, PlayerState or RepeatMode constant into a fixed case number starting at 1.
 * A switch can then branch on these stable numbers instead of on ordinals, which change if the
 * enum's constants are reordered.
 */
package com.mivorio.dev350134.app507556;

/**
 * Ordinal lookup tables used by switch statements over the player enums.
 */
final class EnumSwitchMapsOne {
    /**
     * Each array is sized from values().length, so every ordinal has a slot. Constants not listed
     * below keep 0, which matches no numbered case.
     */
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder = new int[PlayOrder.values().length];
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$ErrorType;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayerState;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode;

    static {
        // Each entry has its own try block. If a named constant no longer exists at run time, the
        // NoSuchFieldError is swallowed, that slot stays 0 and the remaining entries are still
        // filled.
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SEQUENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SHUFFLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // The other three arrays are created inside the static block, while PlayOrder's is created
        // by its field initializer, which runs first.
        $SwitchMap$com$mivorio$dev350134$app507556$ErrorType = new int[ErrorType.values().length];
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$ErrorType[ErrorType.ERROR_SAVING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$ErrorType[ErrorType.ERROR_LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$ErrorType[ErrorType.ERROR_EXPANDING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$mivorio$dev350134$app507556$PlayerState = new int[PlayerState.values().length];
        try {
            // Case numbers follow the order listed here, not the ordinals: if Paused were ordinal
            // 0, slot 0 would hold 4.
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
