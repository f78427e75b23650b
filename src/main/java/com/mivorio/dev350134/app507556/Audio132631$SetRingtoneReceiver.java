/*
 * Receives the ringtone service's success and error broadcasts for the list activity; both
 * branches are empty, so neither outcome changes the screen.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio132631$SetRingtoneReceiver extends BroadcastReceiver
{
   final Audio132631 activity;

   public Audio132631$SetRingtoneReceiver(Audio132631 audio)
   {
      activity = audio;
   }

   @Override
   public void onReceive(Context context, Intent intent)
   {
      // These are the same two actions registered in the activity's onStart filter.
      String action = intent.getAction();
      if ("com.mivorio.dev350134.app507556.SetRingtoneService.RINGTONE_SET".equals(action))
      {
      }
      else if ("com.mivorio.dev350134.app507556.SetRingtoneService.ERROR".equals(action))
      {
      }
   }
}
