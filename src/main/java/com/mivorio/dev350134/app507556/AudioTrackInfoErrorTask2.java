/*
 * Closes dialog 3 and reports, in a long toast, that the track info could not be retrieved.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class AudioTrackInfoErrorTask2 implements Runnable
{
	final Audio132631 player;

	AudioTrackInfoErrorTask2(Audio132631 player)
	{
		this.player = player;
	}

	public final void run()
	{
		player.removeDialog(3);
		Toast.makeText(player, R.string.unable_to_get_track_info, 1).show();
	}
}
