/*
 * Holds lookup tables that map the ordinal of each PlayOrder, StorageError, PlayerState and
 * RepeatMode constant to a small case number starting at 1, used when branching on those enums.
 * Each table is sized from the enum's values() during class initialisation, so it matches the
 * constants present at run time. Any constant given no entry keeps the default 0.
 */
package com.mivorio.dev350134.app507556;

final class SwitchMaps2
{
  /**
   * Example: SHUFFLE always maps to 2 whatever its ordinal is, so reordering the enum changes
   * which slot is filled, not the number stored.
   */
  static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder = new int[PlayOrder.values().length];
  static final int[] $SwitchMap$com$mivorio$dev350134$app507556$StorageError;
  static final int[] $SwitchMap$com$mivorio$dev350134$app507556$PlayerState;
  static final int[] $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode;

  static
  {
    // Each assignment has its own try: if a constant no longer exists at run time,
    // NoSuchFieldError leaves only that slot at 0 instead of failing the whole class
    // initialisation.
    try
    {
      $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SEQUENTIAL.ordinal()] = 1;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$com$mivorio$dev350134$app507556$PlayOrder[PlayOrder.SHUFFLE.ordinal()] = 2;
    }
    catch (NoSuchFieldError e)
    {
    }
    // This array and the two after it are created here in the static block, which runs after the
    // PlayOrder field initialiser in textual order.
    $SwitchMap$com$mivorio$dev350134$app507556$StorageError = new int[StorageError.values().length];
    try
    {
      $SwitchMap$com$mivorio$dev350134$app507556$StorageError[StorageError.ERROR_SAVING.ordinal()] = 1;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$com$mivorio$dev350134$app507556$StorageError[StorageError.ERROR_LOADING.ordinal()] = 2;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$com$mivorio$dev350134$app507556$StorageError[StorageError.ERROR_EXPANDING.ordinal()] = 3;
    }
    catch (NoSuchFieldError e)
    {
    }
    // Example: PlayerState.Paused maps to 4, and a PlayerState constant not listed here maps to 0.
    $SwitchMap$com$mivorio$dev350134$app507556$PlayerState = new int[PlayerState.values().length];
    try
    {
      $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Preparing.ordinal()] = 1;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Stopped.ordinal()] = 2;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Playing.ordinal()] = 3;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$com$mivorio$dev350134$app507556$PlayerState[PlayerState.Paused.ordinal()] = 4;
    }
    catch (NoSuchFieldError e)
    {
    }
    $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode = new int[RepeatMode.values().length];
    try
    {
      $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.OFF.ordinal()] = 1;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ONE_TRACK.ordinal()] = 2;
    }
    catch (NoSuchFieldError e)
    {
    }
    try
    {
      $SwitchMap$com$mivorio$dev350134$app507556$RepeatMode[RepeatMode.ALL_TRACKS.ordinal()] = 3;
    }
    catch (NoSuchFieldError e)
    {
    }
  }
}
