package com.mivorio.dev350134.app507556;

/**
 * Maps each enum's ordinal to a switch case number starting at 1; 0 means the constant has no
 * case.
 */
final class EnumSwitchMaps
{
    static final int[] playOrderMap;
    static final int[] playlistStatusMap;
    static final int[] playerStateMap;
    static final int[] repeatModeMap;

    /**
     * Each entry is set on its own and NoSuchFieldError is caught, so a constant missing from the
     * enum at run time leaves only that slot at 0 and does not stop the class from loading.
     */
    static
    {
        playOrderMap = new int[PlayOrder.values().length];
        try { playOrderMap[PlayOrder.SEQUENTIAL.ordinal()] = 1; }
        catch(NoSuchFieldError e) { }
        try { playOrderMap[PlayOrder.SHUFFLE.ordinal()] = 2; }
        catch(NoSuchFieldError e) { }
        playlistStatusMap = new int[PlaylistStatus.values().length];
        try { playlistStatusMap[PlaylistStatus.ERROR_SAVING.ordinal()] = 1; }
        catch(NoSuchFieldError e) { }
        try { playlistStatusMap[PlaylistStatus.ERROR_LOADING.ordinal()] = 2; }
        catch(NoSuchFieldError e) { }
        try { playlistStatusMap[PlaylistStatus.ERROR_EXPANDING.ordinal()] = 3; }
        catch(NoSuchFieldError e) { }
        playerStateMap = new int[PlayerState.values().length];
        try { playerStateMap[PlayerState.Preparing.ordinal()] = 1; }
        catch(NoSuchFieldError e) { }
        try { playerStateMap[PlayerState.Stopped.ordinal()] = 2; }
        catch(NoSuchFieldError e) { }
        try { playerStateMap[PlayerState.Playing.ordinal()] = 3; }
        catch(NoSuchFieldError e) { }
        try { playerStateMap[PlayerState.Paused.ordinal()] = 4; }
        catch(NoSuchFieldError e) { }
        repeatModeMap = new int[RepeatMode.values().length];
        try { repeatModeMap[RepeatMode.OFF.ordinal()] = 1; }
        catch(NoSuchFieldError e) { }
        try { repeatModeMap[RepeatMode.ONE_TRACK.ordinal()] = 2; }
        catch(NoSuchFieldError e) { }
        try { repeatModeMap[RepeatMode.ALL_TRACKS.ordinal()] = 3; }
        catch(NoSuchFieldError e) { }
    }
}
