/*
 * Tables mapping the constants of four enums (playback order, storage error, player state and
 * repeat mode) to case numbers from 1 upward, each indexed by ordinal. Every table has one slot
 * per constant from values().length, and unlisted slots keep 0. Each assignment is wrapped in its
 * own try block that catches NoSuchFieldError, so a constant missing at run time only leaves its
 * slot at 0 rather than breaking class initialisation.
 */
package com.mivorio.dev350134.app507556;

final class Audio129280SwitchMaps
{

    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$biw = new int[PlaybackOrder.values().length];
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$bjc;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$bes;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$bix;

    static
    {
        try
        {
            // For example, SEQUENTIAL's ordinal slot receives 1 and SHUFFLE's receives 2, so code
            // switching through this table sees 1 or 2 regardless of enum order.
            $SwitchMap$com$mivorio$dev350134$app507556$biw[PlaybackOrder.SEQUENTIAL.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$biw[PlaybackOrder.SHUFFLE.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        // The remaining three tables are allocated within the static block, each right before its
        // slots are filled.
        $SwitchMap$com$mivorio$dev350134$app507556$bjc = new int[StorageError.values().length];
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$bjc[StorageError.ERROR_SAVING.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$bjc[StorageError.ERROR_LOADING.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$bjc[StorageError.ERROR_EXPANDING.ordinal()] = 3;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        $SwitchMap$com$mivorio$dev350134$app507556$bes = new int[PlayerState.values().length];
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$bes[PlayerState.Preparing.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$bes[PlayerState.Stopped.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$bes[PlayerState.Playing.ordinal()] = 3;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$bes[PlayerState.Paused.ordinal()] = 4;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        $SwitchMap$com$mivorio$dev350134$app507556$bix = new int[RepeatMode.values().length];
        try
        {
            // OFF, ONE_TRACK and ALL_TRACKS become 1, 2 and 3, so ALL_TRACKS, for instance, reads
            // back as 3.
            $SwitchMap$com$mivorio$dev350134$app507556$bix[RepeatMode.OFF.ordinal()] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$bix[RepeatMode.ONE_TRACK.ordinal()] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$bix[RepeatMode.ALL_TRACKS.ordinal()] = 3;
        }
        catch (NoSuchFieldError nosuchfielderror) { }
    }
}
