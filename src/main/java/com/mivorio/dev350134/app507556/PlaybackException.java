/*
 * A checked exception that carries a message, the PlaybackError passed in (kept in the
 * package-visible cause field) and a numeric error code returned by getErrorCode.
 */
package com.mivorio.dev350134.app507556;

public final class PlaybackException extends Exception
{
  private int errorCode = 0;
  final PlaybackError cause;

  public PlaybackException(PlaybackError error, String message, int errorCode)
  {
    super(message);
    this.cause = error;
    this.errorCode = errorCode;
  }

  public final int getErrorCode()
  {
    return this.errorCode;
  }
}
