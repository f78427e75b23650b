/*
 * Removes dialog 3 and shows the unable_to_get_track_info message as a long toast over the
 * activity.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorRunnable3 implements Runnable
{
	final Audio132631 audio;
	
	TrackInfoErrorRunnable3(Audio132631 audio)
	{
		this.audio = audio;
	}
	
	public final void run()
	{
		audio.removeDialog(3);
		Toast.makeText(audio, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
	}
}
