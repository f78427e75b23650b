package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection9 implements ServiceConnection {
    final Audio111098 activity;

    PlayerServiceConnection9(Audio111098 activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service)
    {
        // The binder must be a ServiceBinder holding an AudioService, or this cast throws.
        activity.audioService = (AudioService) ((ServiceBinder) service).getService();
        activity.audioServiceBound = true;
        activity.updateControls();
        Audio111098.access$4000();
        if (activity.audioService.getState() == PlayerState.Paused)
        {
            Audio111098.access$6800(activity);
        }

        if (activity.playlist != null && activity.audioService != null){
            Playlist servicePlaylist = activity.audioService.getPlaylist();
            // An empty service gets this activity's playlist and starts from the stored track.
            if (servicePlaylist == null || servicePlaylist.size() == 0)
                {
                //Have our service load up our list
                activity.audioService.setPlaylist(activity.playlist);
                activity.audioService.prepare();
                activity.audioService.setCurrentTrack(Audio111098.access$4800());
            } else
            {
                // A compatible service playlist replaces ours so the list shows what is actually
                // loaded; an incompatible one is left alone.
                if (activity.playlist.isCompatibleWith(servicePlaylist)) {
                    //Replace our list with that of the service
                    activity.playlist = servicePlaylist;

                    activity.audioService.prepare();
                    activity.audioService.setCurrentTrack(Audio111098.access$4800());
                    Audio111098.access$4800();

                    PlaylistAdapter pa = (PlaylistAdapter)activity.getListAdapter();
                    if (pa != null)
                    {
                    	pa.setPlaylist(servicePlaylist);
                    }
                }
            }

            Audio111098.access$4800();
            // A play request made before the service was bound is carried out now.
            if (activity.playRequestPending)
            {
                Audio111098.access$7600(activity);
                Audio111098.access$7700(activity);
            }
        }
        Audio111098.access$7100(activity);
    }

    @Override
    public final void onServiceDisconnected(ComponentName className)
    {
        activity.audioServiceBound = false;
    }
}
