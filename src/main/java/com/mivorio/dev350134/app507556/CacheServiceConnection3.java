/*
 * Handles binding to the cache service for the Audio132631 activity. On connect, it stores the
 * service, sets serviceBound and asks it to load its own cache file. On disconnect, it clears
 * both. Each callback then calls getRepeatMode and discards the result.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection3
  implements ServiceConnection
{
  final Audio132631 player;

  CacheServiceConnection3(Audio132631 player)
  {
    this.player = player;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder)
  {
    this.player.cacheService = ((AudioCacheService)((LocalBinder)binder).getService());
    this.player.serviceBound = true;
    this.player.cacheService.requestLoad("Audio132631_cache.dat");
    Audio132631 activity = this.player;
    this.player.getRepeatMode();
  }

  @Override
  public final void onServiceDisconnected(ComponentName name)
  {
    this.player.serviceBound = false;
    this.player.cacheService = null;
    Audio132631 activity = this.player;
    this.player.getRepeatMode();
  }
}
