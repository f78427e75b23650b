/*
 * Runs the Audio92866 screen end to end under Robolectric through a ScreenRunner. It checks the
 * list, the play, pause, skip and stop controls with the seek bar and clock, the shuffle and
 * repeat modes kept across a relaunch, refresh, sharing and downloading. One test registers a year
 * on a descriptor-keyed DataSource for the first asset track, then reads it back from the
 * track-info dialog. The descriptor transform used there is static, so tearDown resets DataSource
 * after each test as well as stopping the runner.
 */
package com.mivorio.dev350134.app507556;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Audio92866, launched as Android launches it, with its AudioService and playlist manager.
 */
@RunWith(RobolectricTestRunner.class)
public class Audio92866Test {

	/**
	 * Created per test; it holds the screen and gives the AudioService and the app's assets.
	 */
	private ScreenRunner runner;
	private Audio92866 activity;

	@Before
	public void setUp() throws Exception {
		runner = new ScreenRunner();
		// The holder from launch yields the activity; the restart test swaps in the relaunched
		// one.
		activity = runner.launch(Audio92866.class).get();
	}

	@After
	public void tearDown() {
		runner.stop();
		// Removes the static descriptor transform so it cannot affect a later test.
		DataSource.reset();
	}

	@Test
	public void showsTheExpandedTracksOverItsBackground() {
		// Five titles, each followed by a pipe, with the radio rows between Track 2 and Track 3.
		assertEquals("Track 1|Track 2|Radio High|Radio One|Track 3|", runner.rows());
		assertNotNull(((ImageView) activity.findViewById(R.id.background_image)).getDrawable());
		assertEquals(PlaylistStatus.SAVED, Audio92866_PlaylistManager.readStatus(activity));
	}

	@Test
	public void theMusicControlsPlayPauseSkipAndStopWithTheSeekBarAndTimes() {
		// Play with nothing chosen starts the first row, Track 1.
		runner.click(R.id.play);
		AudioService service = runner.audio.get();
		assertEquals(PlayerState.Playing, service.getState());
		assertEquals("Track 1", runner.text(R.id.track_title));
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar);
		assertTrue(seekBar.isEnabled());
		// A maximum of 2000 matches the total time of 0:02.
		assertEquals(2000, seekBar.getMax());
		assertEquals("0:02", runner.text(R.id.time_total));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pause).getVisibility());
		runner.playFor(600);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.time_current).getVisibility());
		runner.playFor(500);
		// 600 plus 500 is 1100, shown as 0:01 since the clock drops the part below a second.
		assertEquals("0:01", runner.text(R.id.time_current));

		runner.click(R.id.pause);
		assertEquals(PlayerState.Paused, service.getState());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.play).getVisibility());
		runner.playFor(600);
		// While paused the current time ends up hidden after the span that kept it visible while
		// playing.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.time_current).getVisibility());

		runner.click(R.id.next);
		assertEquals("Track 2", runner.text(R.id.track_title));
		runner.click(R.id.prev);
		assertEquals("Track 1", service.getNowPlayingText());
		// After going back to Track 1 the current time is visible again.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.time_current).getVisibility());

		// Stop is an options-menu item; afterwards the title reads No track.
		runner.select(runner.optionsMenu(), R.id.stop);
		assertEquals(PlayerState.Stopped, service.getState());
		assertEquals("No track", runner.text(R.id.track_title));
	}

	@Test
	public void aRowClickedPlaysAndTheSeekBarSeeks() {
		// Position 1 is Track 2; settle runs the queued work first.
		activity.getListView().performItemClick(null, 1, 1);
		runner.settle();
		AudioService service = runner.audio.get();
		assertEquals("Track 2", service.getNowPlayingText());
		assertTrue(activity.isPlayingThisPlaylist());
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar);
		// Calling the listener with fromUser true behaves like a drag to 1500, which becomes the
		// service's position and shows as 0:01.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 1500, true);
		runner.settle();
		assertEquals(1500, service.getPosition());
		assertEquals("0:01", runner.text(R.id.time_current));
	}

	@Test
	public void shuffleAndRepeatFromTheMenuAreKeptAcrossARestart() {
		Menu menu = runner.optionsMenu();
		runner.select(menu, R.id.shuffle_mode_on);
		runner.select(menu, R.id.repeat_mode_all);
		assertEquals(R.drawable.ic_indicator_shuffle_on, runner.indicator(R.id.indicator_shuffle));
		assertEquals(R.drawable.ic_indicator_repeat_all, runner.indicator(R.id.indicator_repeat));

		// A relaunch must read back the modes; shuffle is read through getPlayOrder here.
		activity = runner.launch(Audio92866.class).get();
		assertEquals(PlayOrder.SHUFFLE, activity.getPlayOrder());
		assertEquals(RepeatMode.ALL_TRACKS, activity.playlist.getRepeatMode());
		assertEquals(R.drawable.ic_indicator_shuffle_on, runner.indicator(R.id.indicator_shuffle));
		assertEquals(R.drawable.ic_indicator_repeat_all, runner.indicator(R.id.indicator_repeat));
		menu = runner.optionsMenu();
		// Called by hand so the fresh menu's check marks come from the restored modes.
		activity.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.shuffle_mode_on).isChecked());
		assertTrue(menu.findItem(R.id.repeat_mode_all).isChecked());

		// Tapping the repeat box takes ALL_TRACKS to OFF and shows a toast.
		runner.click(R.id.indicator_repeat_box);
		assertEquals(RepeatMode.OFF, activity.getRepeatMode());
		assertEquals("Repeat is off", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refreshExpandsThePlaylistWithItsSpinnerShowing() {
		Menu menu = runner.optionsMenu();
		activity.onOptionsItemSelected(menu.findItem(R.id.refresh));
		// While the refresh runs, its item shows a spinner as its action view; settling removes it
		// and the status reads SAVED.
		assertNotNull(menu.findItem(R.id.refresh).getActionView());
		runner.settle();
		assertNull(menu.findItem(R.id.refresh).getActionView());
		assertEquals("Track 1|Track 2|Radio High|Radio One|Track 3|", runner.rows());
		assertEquals(PlaylistStatus.SAVED, Audio92866_PlaylistManager.readStatus(activity));
	}

	@Test
	public void goToCurrentTrackSaysNoneIsCurrentEvenWhilePlaying() {
		runner.click(R.id.play);
		runner.select(runner.optionsMenu(), R.id.goto_current_track);
		// Even while Track 1 plays, going to the current track answers with the no_current_track
		// string.
		assertEquals(activity.getString(R.string.no_current_track), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRowsContextMenuSharesItsTrack() {
		// Item id 1 stands for the second row, so the sent text names Track 2.
		RoboMenuItem share = new RoboMenuItem(1);
		share.setGroupId(4);
		activity.onContextItemSelected(share);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("Listening to Track 2", sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aRowsContextMenuShowsTheYearOfAnAssetTrack() throws Exception {
		// The screen opens its own descriptor of the asset: its offset names the data source.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
		// Opens the asset the screen plays, so this descriptor's start offset and the screen's map
		// to the same data source under the transform above.
		AssetFileDescriptor afd = runner.app.getAssets().openFd("Audio92866/track_1.wav");
		DataSource asset = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		// The screen's retriever reads these values for Track 1; only the year is checked.
		ShadowMediaMetadataRetriever.addMetadata(asset, MediaMetadataRetriever.METADATA_KEY_YEAR, "2012");
		ShadowMediaMetadataRetriever.addMetadata(asset, MediaMetadataRetriever.METADATA_KEY_GENRE, "Tones");
		// Item id 0 stands for the first row, Track 1.
		RoboMenuItem info = new RoboMenuItem(0);
		info.setGroupId(6);
		activity.onContextItemSelected(info);
		((AsyncTask<?, ?, ?>) activity.loadTask).get();
		// The task is waited on and then the looper is settled, so the dialog exists before its
		// year field is read.
		runner.settle();
		TextView year = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.year_text);
		assertEquals("2012", year.getText().toString());
	}

	@Test
	public void aTrackIsDownloadedFromItsRowsMenuThenDeleted() throws Exception {
		// What downloadThenDelete(4) returns must equal ScreenRunner.DOWNLOAD_MENUS.
		assertEquals(ScreenRunner.DOWNLOAD_MENUS, runner.downloadThenDelete(4));
	}
}
