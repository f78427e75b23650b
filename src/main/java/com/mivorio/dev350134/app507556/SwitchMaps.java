/*
 * Lookup tables, filled once at class initialization, that turn an enum's ordinal into a small
 * case number, one table per enum. Each table is sized from values() at runtime, and listed
 * constants get numbers from 1 upward.
 */
package com.mivorio.dev350134.app507556;

// Maps enum ordinals to the case indices used by switch statements.
final class SwitchMaps
{
    /**
     * Java zero-fills int arrays, so any ordinal not assigned below reads as 0.
     */
    static final int[] playOrder = new int[PlayOrder.values().length];
    static final int[] cacheResult;
    static final int[] playerState;
    static final int[] repeatMode;

    static
    {
        // Each entry has its own try, so if a constant is missing from the enum at runtime,
        // NoSuchFieldError skips only that entry (left at 0) and the rest are still filled.
        try {
            playOrder[PlayOrder.SEQUENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            playOrder[PlayOrder.SHUFFLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        cacheResult = new int[CacheResult.values().length];
        try {
            cacheResult[CacheResult.ERROR_SAVING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cacheResult[CacheResult.ERROR_LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cacheResult[CacheResult.ERROR_EXPANDING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        playerState = new int[PlayerState.values().length];
        try {
            playerState[PlayerState.Preparing.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            playerState[PlayerState.Stopped.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            playerState[PlayerState.Playing.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            playerState[PlayerState.Paused.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        repeatMode = new int[RepeatMode.values().length];
        try {
            repeatMode[RepeatMode.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            repeatMode[RepeatMode.ONE_TRACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // For example, repeatMode[RepeatMode.ALL_TRACKS.ordinal()] reads 3, whatever ordinal
            // that constant holds.
            repeatMode[RepeatMode.ALL_TRACKS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
