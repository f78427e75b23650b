/*
 * Asks for a row's track info by calling onContextItemSelected with group id 6 and the row as the
 * item id. It then waits on the screen's loadTask, if one was started, settles, and reads the
 * latest dialog. text returns null for a view that is not VISIBLE, so assertNull checks that a
 * field is hidden. Tags for asset tracks come from ShadowMediaMetadataRetriever, while stream
 * pages come from the runner, whose statusPage the tests set and whose requests list they read.
 */
package com.mivorio.dev350134.app507556;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * A row's track info, asked from its context menu: the tags of an asset track, and the status page
 * of a stream that the runner's loopback proxy serves for the stream's host.
 */
@RunWith(RobolectricTestRunner.class)
public class Audio96553TrackInfoTest {

	private ScreenRunner runner;
	private ActivityController<Audio96553> controller;
	private Audio96553 activity;

	@Before
	public void setUp() throws Exception {
		runner = new ScreenRunner();
		controller = runner.launch(Audio96553.class);
		activity = controller.get();
	}

	@After
	public void tearDown() {
		runner.stop();
		DataSource.reset();
	}

	/** Asks for the row's track info and waits for the task it starts. */
	private Dialog trackInfo(int row) throws Exception {
		RoboMenuItem item = new RoboMenuItem(row);
		item.setGroupId(6);
		activity.onContextItemSelected(item);
		// loadTask is null when the pick started no task, and then there is nothing to wait for.
		AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) activity.loadTask;
		if (task != null) {
			task.get();
		}
		runner.settle();
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		View view = dialog.findViewById(id);
		return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
	}

	@Test
	public void showsTheTagsOfAnAssetTrack() throws Exception {
		// The screen opens its own descriptor of the asset: its offset names the data source.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
		AssetFileDescriptor afd = runner.app.getAssets().openFd("Audio96553/track_2.wav");
		// Because of the transform, this key is built from the asset's start offset, the same way
		// the screen's own descriptor is turned into a key.
		DataSource asset = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		ShadowMediaMetadataRetriever.addMetadata(asset, MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, "Band");
		ShadowMediaMetadataRetriever.addMetadata(asset, MediaMetadataRetriever.METADATA_KEY_ALBUM, "Tones");
		ShadowMediaMetadataRetriever.addMetadata(asset, MediaMetadataRetriever.METADATA_KEY_YEAR, "2012");

		Dialog dialog = trackInfo(1);
		assertEquals("Track 2", text(dialog, R.id.title_text));
		assertEquals("Band", text(dialog, R.id.artist_text));
		assertEquals("Tones", text(dialog, R.id.album_text));
		assertEquals("2012", text(dialog, R.id.year_text));
		assertNull(text(dialog, R.id.shoutcast_text));
		// The description is the row's own text, not a tag.
		assertEquals("A tone of 660 Hz", text(dialog, R.id.description_text));
	}

	@Test
	public void aTrackInfoDialogRestoredBeforeThePlaylistLoadsShowsWhatTheRowHolds() throws Exception {
		RoboMenuItem item = new RoboMenuItem(1);
		item.setGroupId(6);
		activity.onContextItemSelected(item);
		Bundle state = new Bundle();
		// The state is saved right after the pick, while the info is still pending.
		controller.saveInstanceState(state);

		// Android brings the getting-track-info dialog (id 3) back on the new screen as it
		// restores its state, while that screen's playlist is still loading.
		Audio96553 restored = Robolectric.buildActivity(Audio96553.class).create(state).start().get();
		// The restored screen has no playlist yet, and the dialog is created and prepared by hand,
		// the way Android would do it.
		assertNull(restored.playlist);
		Dialog progress = restored.onCreateDialog(3);
		restored.onPrepareDialog(3, progress);
		runner.settle();
		assertEquals("Track 2", text(ShadowDialog.getLatestDialog(), R.id.title_text));
	}

	@Test
	public void showsTheStatusPageOfAStream() throws Exception {
		Dialog dialog = trackInfo(2);
		// The last request the runner received must be for "/7.html".
		assertEquals("/7.html", runner.requests.get(runner.requests.size() - 1));
		String nl = System.getProperty("line.separator");
		// The title joins the stream's name and the current song with a blank line, using the
		// platform's line separator.
		assertEquals("Radio High" + nl + nl + "Radio Song", text(dialog, R.id.title_text));
		assertEquals("Stream is online" + nl + "Listeners: 12 (9 unique)" + nl + "Peak listeners: 40" + nl
				+ "Max listeners: 100" + nl + "Bitrate: 128 kbps", text(dialog, R.id.shoutcast_text));
		assertNull(text(dialog, R.id.artist_text));
	}

	@Test
	public void aFailedFetchShowsWhatTheRowHoldsAndIsNotFetchedAgain() throws Exception {
		// A page that is not a status page makes the fetch fail.
		runner.statusPage = "<html><body>not a status page</body></html>";
		Dialog dialog = trackInfo(3);
		// The stream's URL is recorded in lastBadHtml.
		assertEquals("http://stream.example.com/one", activity.lastBadHtml);
		assertEquals("Radio One", text(dialog, R.id.title_text));
		assertNull(text(dialog, R.id.shoutcast_text));
		dialog.dismiss();

		// The request count is taken before asking again, so an equal count afterwards shows that
		// no second fetch was made.
		int requests = runner.requests.size();
		dialog = trackInfo(3);
		assertEquals(requests, runner.requests.size());
		assertEquals("Radio One", text(dialog, R.id.title_text));
		assertNull(text(dialog, R.id.shoutcast_text));
	}
}
