/*
 * Receives audio cache broadcasts for the list activity, but does nothing with any intent it is
 * given.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio132631$AudioCacheServiceReceiver extends BroadcastReceiver
{
   Audio132631 activity;

   @Override
   public void onReceive(Context context, Intent intent)
   {
      // cache service broadcasts need no handling here
   }
}
