/*
 * Holds tables that map the ordinals of PlayOrder, LoadStatus, PlayerState and RepeatMode to small
 * case numbers starting at 1, for use as switch keys. Each array is sized by its enum's values()
 * and is filled once, in the static initializer, when the class loads.
 */
package com.mivorio.dev350134.app507556;

final class AltPlaybackSwitchMaps {
    /**
     * Indexed by ordinal. SEQUENTIAL gives 1 and SHUFFLE gives 2, and any other slot keeps the
     * default 0.
     */
    static final int[] PLAY_ORDER_SWITCH_MAP = new int[PlayOrder.values().length];
    static final int[] LOAD_STATUS_SWITCH_MAP;
    static final int[] SWITCH_MAP;
    static final int[] REPEAT_MODE_SWITCH_MAP;

    static {
        // If a constant is missing at run time, NoSuchFieldError is caught and dropped. That slot
        // stays 0 and the later assignments still run.
        try {
            PLAY_ORDER_SWITCH_MAP[PlayOrder.SEQUENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            PLAY_ORDER_SWITCH_MAP[PlayOrder.SHUFFLE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        LOAD_STATUS_SWITCH_MAP = new int[LoadStatus.values().length];

        try {
            // ERROR_SAVING, ERROR_LOADING and ERROR_EXPANDING map to 1, 2 and 3. Other statuses
            // read 0.
            LOAD_STATUS_SWITCH_MAP[LoadStatus.ERROR_SAVING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            LOAD_STATUS_SWITCH_MAP[LoadStatus.ERROR_LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            LOAD_STATUS_SWITCH_MAP[LoadStatus.ERROR_EXPANDING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        SWITCH_MAP = new int[PlayerState.values().length];

        try {
            // Preparing, Stopped, Playing and Paused map to 1 through 4. For example,
            // SWITCH_MAP[PlayerState.Paused.ordinal()] is 4.
            SWITCH_MAP[PlayerState.Preparing.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            SWITCH_MAP[PlayerState.Stopped.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            SWITCH_MAP[PlayerState.Playing.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            SWITCH_MAP[PlayerState.Paused.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        REPEAT_MODE_SWITCH_MAP = new int[RepeatMode.values().length];

        try {
            // OFF, ONE_TRACK and ALL_TRACKS map to 1, 2 and 3.
            REPEAT_MODE_SWITCH_MAP[RepeatMode.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            REPEAT_MODE_SWITCH_MAP[RepeatMode.ONE_TRACK.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            REPEAT_MODE_SWITCH_MAP[RepeatMode.ALL_TRACKS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

    }
}
