/*
 * Builds four int tables, one per enum type, that turn a constant's ordinal into a small case
 * number so other code can switch on that number. Each table is sized to its enum's current
 * constant count and filled once in the static block when the class first loads. Slots for
 * constants not listed here keep the default 0.
 */
package com.mivorio.dev350134.app507556;

/**
 * Lookup tables mapping enum constants to switch case indices.
 *
 */
final class SwitchMapHolder2 {
    /**
     * Only this table is sized where it is declared; the other three are created in the static
     * block just before they are filled.
     */
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$ShuffleMode = new int[ShuffleMode.values().length];
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlaylistError;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayerState;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode;

    static {
        // A NoSuchFieldError means the named constant is absent from the enum at run time. The
        // catch skips it and leaves its slot at 0 rather than failing class loading.
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$ShuffleMode[ShuffleMode.SEQUENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$ShuffleMode[ShuffleMode.SHUFFLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$mivorio$dev350134$app507556$PlaylistError = new int[PlaylistError.values().length];
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlaylistError[PlaylistError.ERROR_SAVING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlaylistError[PlaylistError.ERROR_LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlaylistError[PlaylistError.ERROR_EXPANDING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Numbers follow listing order, not ordinals, so PlayerState.Paused maps to 4 whatever its
        // ordinal is.
        $SwitchMap$com$mivorio$dev350134$app507556$PlayerState = new int[PlayerState.values().length];
        try {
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
            // ALL_TRACKS gets 3, the last RepeatMode case.
            $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ALL_TRACKS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
