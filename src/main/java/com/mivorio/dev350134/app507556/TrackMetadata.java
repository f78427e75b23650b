/*
 * A record of title, artist, album and path strings plus an entry list, tied to its owning
 * MetadataParser; each field starts empty rather than null.
 */
package com.mivorio.dev350134.app507556;

import java.util.ArrayList;
import java.util.List;

final class TrackMetadata
{
	final MetadataParser owner;
	String title;
	String artist;
	String album;
	String path;
	List entries;

	private TrackMetadata(MetadataParser owner)
	{
		this.owner = owner;
		title = "";
		artist = "";
		album = "";
		path = "";
		entries = new ArrayList();
	}

	TrackMetadata(MetadataParser parser, byte byte0)
	{
		this(parser);
	}
}
