/*
 * Removes dialog 3 and shows the unable_to_get_track_info string as a long toast in the activity.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorRunnable11 implements Runnable {
    final Audio132631 activity;

    TrackInfoErrorRunnable11(Audio132631 activity)
    {
    	this.activity = activity;
    }
    
    @Override
    public final void run()
    {
		activity.removeDialog(3);
        Toast.makeText(activity, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
    }
}
