/*
 * Holds lookup tables that turn the ordinal of a PlayOrder, PlaylistStatus, PlayerState or
 * RepeatMode constant into a small fixed case number, so code can branch on a number that does not
 * depend on declaration order. Each array is sized to its enum's constant count and filled once in
 * the static initializer. Slots that are never assigned keep the default 0.
 */
package com.mivorio.dev350134.app507556;

final class ModeSwitchMap {
    /**
     * Indexed by PlayOrder.ordinal(), with SEQUENTIAL mapped to 1 and SHUFFLE to 2.
     */
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder = new int[PlayOrder.values().length];
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlaylistStatus;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayerState;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode;

    static {
        // Each store has its own try, so a constant missing from the enum at run time raises a
        // NoSuchFieldError. That error is caught, leaving only that slot at 0 while the remaining
        // stores still run.
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SEQUENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            // ignored
        }

        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SHUFFLE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            // ignored
        }

        // This final field is created only inside the static block. ERROR_SAVING maps to 1,
        // ERROR_LOADING to 2, ERROR_EXPANDING to 3, and any other status to 0.
        $SwitchMap$com$mivorio$dev350134$app507556$PlaylistStatus = new int[PlaylistStatus.values().length];

        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlaylistStatus[PlaylistStatus.ERROR_SAVING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            // ignored
        }

        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlaylistStatus[PlaylistStatus.ERROR_LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            // ignored
        }

        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlaylistStatus[PlaylistStatus.ERROR_EXPANDING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            // ignored
        }

        // Preparing maps to 1, Stopped to 2, Playing to 3 and Paused to 4. For example, if Playing
        // had ordinal 0, slot 0 would hold 3.
        $SwitchMap$com$mivorio$dev350134$app507556$PlayerState = new int[PlayerState.values().length];

        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Preparing.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            // ignored
        }

        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Stopped.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            // ignored
        }

        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Playing.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            // ignored
        }

        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Paused.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
            // ignored
        }

        // OFF maps to 1, ONE_TRACK to 2 and ALL_TRACKS to 3; a RepeatMode constant not listed here
        // reads as 0.
        $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode = new int[RepeatMode.values().length];

        try {
            $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            // ignored
        }

        try {
            $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ONE_TRACK.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            // ignored
        }

        try {
            $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ALL_TRACKS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            // ignored
        }
    }
}
