package com.mivorio.dev350134.app507556;

final class TrackInfoCallback21 implements TrackInfoListener {
    final Audio111098 activity;
    final AudioItem item;

    TrackInfoCallback21(Audio111098 activity, AudioItem item)
    {
        this.activity = activity;
        this.item = item;
    }

    /**
     * Called with null trackInfo when no tags were found; fields then become empty strings, never
     * null.
     */
    @Override
    public final void onTrackInfoLoaded(TrackInfo trackInfo )
    {
		activity.removeDialog(3);
        Audio111098.access$5000(activity);
        activity.infoTitle = this.item.getTitle();
        if (trackInfo != null)
        {
        	activity.infoArtist = trackInfo.getArtist();
        	activity.infoAlbum = trackInfo.getAlbum();
        	activity.infoYear = trackInfo.getYear();
        } else {
        	activity.infoArtist = "";
        	activity.infoAlbum = "";
        	activity.infoYear = "";
        }
        // The comment is always cleared, whatever trackInfo holds.
        activity.infoComment = "";
        activity.infoDescription = this.item.getDescription();
        Audio111098.access$4600(activity);
        
        activity.trackInfoShown = true;
        Audio111098.access$5300(activity);
        
        activity.showDialog(2);
    }
}
