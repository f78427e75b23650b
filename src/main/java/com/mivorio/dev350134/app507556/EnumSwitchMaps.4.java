package com.mivorio.dev350134.app507556;

/**
 * Tables from each enum's ordinal to a fixed case number for switch statements. Each lookup stays
 * valid even if an enum's declared order changes.
 */
final class EnumSwitchMaps {
    /**
     * Sized by values().length; an ordinal with no mapping holds 0, which matches no case.
     */
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder = new int[PlayOrder.values().length];
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$CacheError;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayerState;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode;

    static {
        // Each entry is set in its own try. A constant missing at run time raises
        // NoSuchFieldError, which is ignored, so the other entries still load.
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SEQUENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SHUFFLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        // Each table is created just before its entries are filled.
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

        // Numbers here are case labels only. They say nothing about how the player moves between
        // states.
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

        // Same scheme: OFF is 1, ONE_TRACK is 2, ALL_TRACKS is 3.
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
