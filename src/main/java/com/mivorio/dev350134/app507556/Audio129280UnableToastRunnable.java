/*
 * Runnable that closes dialog 3 and shows a long toast (length flag 1) saying the track info could
 * not be retrieved.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class Audio129280UnableToastRunnable implements Runnable
{
	final Audio137057 audio;

	Audio129280UnableToastRunnable(Audio137057 audio129280)
	{
		audio = audio129280;
	}

	@Override
	public final void run()
	{
		audio.removeDialog(3);
		Toast.makeText(audio, R.string.unable_to_get_track_info, 1).show();
	}
}
