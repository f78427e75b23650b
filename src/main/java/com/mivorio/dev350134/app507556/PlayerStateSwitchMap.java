/*
 * Maps each PlayerState ordinal to a case number from 1 to 4 (Preparing, Stopped, Playing, Paused)
 * so a switch can branch on PlayerState.
 */
package com.mivorio.dev350134.app507556;

final class PlayerStateSwitchMap {
    /**
     * Sized to the current number of constants; any ordinal not set below stays 0.
     */
    static final /* synthetic */ int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayerState = new int[PlayerState.values().length];

    static {
        // Each assignment catches NoSuchFieldError, so a missing constant leaves its slot at 0
        // instead of failing class initialisation.
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Preparing.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Stopped.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Playing.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Paused.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
    }
}
