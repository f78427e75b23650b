/*
 * Holds tables that map an enum's ordinal to a small case number, one each for ShuffleMode,
 * StorageError, PlayerState and RepeatMode. Each table is sized by values().length and filled in
 * the static block with 1, 2, 3 and so on in the order the constants are listed here, so a switch
 * on table[e.ordinal()] selects its case. Any entry left unset reads as 0, which matches no case.
 */
package com.mivorio.dev350134.app507556;

final class SwitchMapHolder {

    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$ShuffleMode = new int[ ShuffleMode.values().length ];
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$StorageError;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayerState;
    static final int[] $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode;
        
    static {
        // Each store has its own try that ignores NoSuchFieldError, so a constant missing at run
        // time leaves its entry at 0 instead of stopping class initialization.
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$ShuffleMode[ ShuffleMode.SEQUENTIAL.ordinal() ] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: SHUFFLE maps to 2 wherever it sits in the enum, because the index is taken
            // from its ordinal.
            $SwitchMap$com$mivorio$dev350134$app507556$ShuffleMode[ ShuffleMode.SHUFFLE.ordinal() ] = 2;
        } catch (NoSuchFieldError e) {}
        // The remaining tables are created inside the static block, each just before its own
        // entries are filled.
        $SwitchMap$com$mivorio$dev350134$app507556$StorageError = new int[ StorageError.values().length ];
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$StorageError[ StorageError.ERROR_SAVING.ordinal() ] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$StorageError[ StorageError.ERROR_LOADING.ordinal() ] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$StorageError[ StorageError.ERROR_EXPANDING.ordinal() ] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$mivorio$dev350134$app507556$PlayerState = new int[ PlayerState.values().length ];
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[ PlayerState.Preparing.ordinal() ] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[ PlayerState.Stopped.ordinal() ] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[ PlayerState.Playing.ordinal() ] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[ PlayerState.Paused.ordinal() ] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode = new int[ RepeatMode.values().length ];
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[ RepeatMode.OFF.ordinal() ] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[ RepeatMode.ONE_TRACK.ordinal() ] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[ RepeatMode.ALL_TRACKS.ordinal() ] = 3;
        } catch (NoSuchFieldError e) {}
    } 

    SwitchMapHolder() {
    }  
}
