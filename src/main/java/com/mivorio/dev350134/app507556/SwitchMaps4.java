/*
 * Lookup tables that map each constant's ordinal to a fixed case number from 1 up, for switches
 * over PlayOrder, PlaylistError, PlayerState and RepeatMode. A switch indexes an array with
 * constant.ordinal() and branches on the stored number, so the case numbers do not depend on the
 * constants' order in the enum. Each store sits in its own try that catches NoSuchFieldError, so a
 * constant missing at run time leaves its slot at 0 instead of failing class initialization.
 */
package com.mivorio.dev350134.app507556;

final class SwitchMaps4 {
    /**
     * Each array is sized by values().length, so every ordinal has a slot; a slot nothing writes
     * stays 0 and matches no numbered case. Example: PlayerState.Paused maps to 4, and a fifth
     * PlayerState constant would map to 0.
     */
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder = new int[PlayOrder.values().length];
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlaylistError;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayerState;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode;

    static {
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SEQUENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SHUFFLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // The other three arrays are created inside the static block, each just before its own
        // stores.
        $SwitchMap$com$mivorio$dev350134$app507556$PlaylistError = new int[PlaylistError.values().length];
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlaylistError[PlaylistError.ERROR_SAVING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlaylistError[PlaylistError.ERROR_LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlaylistError[PlaylistError.ERROR_EXPANDING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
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
