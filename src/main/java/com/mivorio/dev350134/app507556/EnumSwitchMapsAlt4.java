/*
 * Each array has one slot per enum constant and maps that constant's ordinal to a case number,
 * 1-based in the order assigned below. A switch reads the slot for its value's ordinal and
 * branches on the number, so the branches are independent of the enum's declaration order. Any
 * slot left unset reads 0, which matches no listed case.
 */
package com.mivorio.dev350134.app507556;

// Ordinal lookup tables used by switches over the player enums.
final class EnumSwitchMapsAlt4
{
    /**
     * Only this array is created at its declaration; the other three are created inside the static
     * block, each just before it is filled.
     */
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder = new int[PlayOrder.values().length];
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlaylistError;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayerState;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode;

    static
    {
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SEQUENTIAL.ordinal()] = 1;
        }
        catch (final NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SHUFFLE.ordinal()] = 2;
        }
        catch (final NoSuchFieldError e) {}
        // Sized by values().length, so every PlaylistError constant has a slot. For example,
        // ERROR_LOADING maps to 2 because it is listed second.
        $SwitchMap$com$mivorio$dev350134$app507556$PlaylistError = new int[PlaylistError.values().length];
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$PlaylistError[PlaylistError.ERROR_SAVING.ordinal()] = 1;
        }
        catch (final NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$PlaylistError[PlaylistError.ERROR_LOADING.ordinal()] = 2;
        }
        catch (final NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$PlaylistError[PlaylistError.ERROR_EXPANDING.ordinal()] = 3;
        }
        catch (final NoSuchFieldError e) {}
        // Example: a switch on PlayerState.Stopped reads the slot at Stopped.ordinal() and gets 2.
        $SwitchMap$com$mivorio$dev350134$app507556$PlayerState = new int[PlayerState.values().length];
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Preparing.ordinal()] = 1;
        }
        catch (final NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Stopped.ordinal()] = 2;
        }
        catch (final NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Playing.ordinal()] = 3;
        }
        catch (final NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Paused.ordinal()] = 4;
        }
        catch (final NoSuchFieldError e) {}
        $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode = new int[RepeatMode.values().length];
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.OFF.ordinal()] = 1;
        }
        catch (final NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ONE_TRACK.ordinal()] = 2;
        }
        catch (final NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ALL_TRACKS.ordinal()] = 3;
        }
        catch (final NoSuchFieldError e) {}
    }

}
