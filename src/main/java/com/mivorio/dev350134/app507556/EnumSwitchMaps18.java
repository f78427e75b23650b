/*
 * Builds four int tables, one per enum, that map each constant's ordinal() to a small case number
 * starting at 1, so a switch over one of these enums can read the table and branch on that number.
 */
package com.mivorio.dev350134.app507556;

// Ordinal lookup tables for switch statements over these enums.
final class EnumSwitchMaps18 {

    /**
     * Each array is sized by values().length, so every ordinal has a slot; a slot not filled below
     * stays 0, a number no entry here uses.
     */
    static final int[] SWITCH_MAP_PLAY_ORDER = new int[PlayOrder.values().length];
    static final int[] SWITCH_MAP_PLAYLIST_ERROR;
    static final int[] SWITCH_MAP_PLAYER_STATE;
    static final int[] SWITCH_MAP_REPEAT_MODE;

    static {
        // NoSuchFieldError is raised if a named constant no longer exists in the enum at run time;
        // catching it leaves that slot 0 so class initialization still completes. For example,
        // SEQUENTIAL's ordinal gets 1 and SHUFFLE's gets 2.
        try {
            SWITCH_MAP_PLAY_ORDER[PlayOrder.SEQUENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SWITCH_MAP_PLAY_ORDER[PlayOrder.SHUFFLE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        // Each remaining table is allocated just before its entries are written, since its final
        // field is assigned only once, here.
        SWITCH_MAP_PLAYLIST_ERROR = new int[PlaylistError.values().length];
        try {
            SWITCH_MAP_PLAYLIST_ERROR[PlaylistError.ERROR_SAVING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SWITCH_MAP_PLAYLIST_ERROR[PlaylistError.ERROR_LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SWITCH_MAP_PLAYLIST_ERROR[PlaylistError.ERROR_EXPANDING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        SWITCH_MAP_PLAYER_STATE = new int[PlayerState.values().length];
        try {
            SWITCH_MAP_PLAYER_STATE[PlayerState.Preparing.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SWITCH_MAP_PLAYER_STATE[PlayerState.Stopped.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SWITCH_MAP_PLAYER_STATE[PlayerState.Playing.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SWITCH_MAP_PLAYER_STATE[PlayerState.Paused.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        SWITCH_MAP_REPEAT_MODE = new int[RepeatMode.values().length];
        try {
            SWITCH_MAP_REPEAT_MODE[RepeatMode.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SWITCH_MAP_REPEAT_MODE[RepeatMode.ONE_TRACK.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            SWITCH_MAP_REPEAT_MODE[RepeatMode.ALL_TRACKS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
