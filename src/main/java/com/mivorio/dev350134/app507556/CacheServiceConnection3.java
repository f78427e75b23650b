package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binding callback for the cache service; loads the persisted cache state once bound.
 */
final class CacheServiceConnection3
  implements ServiceConnection
{
  final Audio93333 player;

  CacheServiceConnection3(Audio93333 player)
  {
    this.player = player;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder)
  {
    this.player.cacheService = ((AudioCacheService)((LocalBinder)binder).getService());
    this.player.cacheServiceBound = true;
    // The file name is per activity class, so the two players keep separate cache files.
    this.player.cacheService.requestLoad("Audio93333_cache.dat");
    Audio93333 activity = this.player;
    Audio93333.access$4800();
  }

  @Override
  public final void onServiceDisconnected(ComponentName name)
  {
    // Disconnect clears the flag and then runs the same follow-up as connect.
    this.player.cacheServiceBound = false;
    Audio93333.access$7800(this.player);
    Audio93333 activity = this.player;
    Audio93333.access$4800();
  }
}
