/*
 * Handles binding to the cache service for the Audio137057 activity. On connect, it stores the
 * service, marks it bound and asks it to load its saved cache file. On disconnect, it clears both.
 * Each callback then calls getRepeatMode on the activity and discards the result.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class CacheServiceConnection22
  implements ServiceConnection
{
  final Audio137057 player;

  CacheServiceConnection22(Audio137057 player)
  {
    this.player = player;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder)
  {
    this.player.cacheService = ((AudioCacheService)((LocalBinder)binder).getService());
    this.player.cacheServiceBound = true;
    this.player.cacheService.requestLoad("Audio93339_cache.dat");
    Audio137057 activity = this.player;
    activity.getRepeatMode();
  }

  @Override
  public final void onServiceDisconnected(ComponentName name)
  {
    this.player.cacheServiceBound = false;
    this.player.cacheService = null;
    Audio137057 activity = this.player;
    activity.getRepeatMode();
  }
}
