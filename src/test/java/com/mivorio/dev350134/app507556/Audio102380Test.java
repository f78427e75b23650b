/*
 * Drives Audio102380 through ScreenRunner. Each test gets a freshly launched screen in setUp,
 * which tearDown stops. Tests act through clicks, menus and listeners, then let queued work run
 * with settle or playFor. They then check the views, the bound AudioService or the playlist
 * manager's saved status. The expected rows and tone descriptions are those of this screen's
 * expanded playlist.
 */
package com.mivorio.dev350134.app507556;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Audio102380, launched as Android launches it, with its AudioService and playlist manager.
 */
@RunWith(RobolectricTestRunner.class)
public class Audio102380Test {

	private ScreenRunner runner;
	private Audio102380 activity;

	@Before
	public void setUp() throws Exception {
		runner = new ScreenRunner();
		activity = runner.launch(Audio102380.class).get();
	}

	@After
	public void tearDown() {
		runner.stop();
	}

	@Test
	public void showsTheExpandedTracksOverItsBackground() {
		// Printed so a run's output shows the rows and both times as this screen lays them out.
		System.out.println("Audio102380 shows: " + runner.rows() + " controls: " + runner.text(R.id.time_current) + " / " + runner.text(R.id.time_total));
		// Rows are joined with a trailing bar, and the Radio entries sit between Track 2 and Track
		// 3.
		assertEquals("Track 1|Track 2|Radio High|Radio One|Track 3|", runner.rows());
		assertNotNull(((ImageView) activity.findViewById(R.id.background_image)).getDrawable());
		assertEquals(PlaylistStatus.SAVED, Audio102380_PlaylistManager.readStatus(activity));
	}

	@Test
	public void theMusicControlsPlayPauseSkipAndStopWithTheSeekBarAndTimes() {
		runner.click(R.id.play);
		AudioService service = runner.audio.get();
		assertEquals(PlayerState.Playing, service.getState());
		assertEquals("Track 1", runner.text(R.id.track_title));
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar);
		assertTrue(seekBar.isEnabled());
		// A max of 2000 is the track's length in ms; 2000 / 1000 = 2 seconds, which formats as
		// 0:02.
		assertEquals(2000, seekBar.getMax());
		assertEquals("0:02", runner.text(R.id.time_total));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pause).getVisibility());
		runner.playFor(600);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.time_current).getVisibility());
		runner.playFor(500);
		// After 600 + 500 = 1100 ms, 1100 / 1000 = 1 second, which shows as 0:01.
		assertEquals("0:01", runner.text(R.id.time_current));

		runner.click(R.id.pause);
		assertEquals(PlayerState.Paused, service.getState());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.play).getVisibility());
		runner.playFor(600);
		// While paused, time_current is hidden 600 ms later; the next and prev clicks make it
		// visible again.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.time_current).getVisibility());

		runner.click(R.id.next);
		assertEquals("Track 2", runner.text(R.id.track_title));
		runner.click(R.id.prev);
		assertEquals("Track 1", service.getNowPlayingText());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.time_current).getVisibility());

		runner.select(runner.optionsMenu(), R.id.stop);
		assertEquals(PlayerState.Stopped, service.getState());
		assertEquals(0, seekBar.getProgress());
		assertEquals("No track", runner.text(R.id.track_title));
	}

	@Test
	public void aRowClickedPlaysAndTheSeekBarSeeks() {
		// Position 1 is the second row, so Track 2 plays; settle lets the service start before the
		// checks.
		activity.getListView().performItemClick(null, 1, 1);
		runner.settle();
		AudioService service = runner.audio.get();
		assertEquals("Track 2", service.getNowPlayingText());
		assertTrue(activity.isServicePlayingPlaylist());
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar);
		// The listener is called as a user change. The service then reports 1500 ms, and 1500 /
		// 1000 = 1 second shows as 0:01.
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

		// Launching again gives a new activity, and both modes and their indicators come back from
		// what the first one kept.
		activity = runner.launch(Audio102380.class).get();
		assertEquals(PlayOrder.SHUFFLE, activity.getShuffleMode());
		assertEquals(RepeatMode.ALL_TRACKS, activity.playlist.getRepeatMode());
		assertEquals(R.drawable.ic_indicator_shuffle_on, runner.indicator(R.id.indicator_shuffle));
		assertEquals(R.drawable.ic_indicator_repeat_all, runner.indicator(R.id.indicator_repeat));
		menu = runner.optionsMenu();
		activity.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.shuffle_mode_on).isChecked());
		assertTrue(menu.findItem(R.id.repeat_mode_all).isChecked());

		// From ALL_TRACKS, one click on the repeat box turns repeat off and announces it in a
		// toast.
		runner.click(R.id.indicator_repeat_box);
		assertEquals(RepeatMode.OFF, activity.getRepeatMode());
		assertEquals("Repeat is off", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refreshExpandsThePlaylistWithItsSpinnerShowing() {
		Menu menu = runner.optionsMenu();
		// While expansion runs, the refresh item shows an action view and the status is still
		// SAVED. After settle the view is gone and the rows are unchanged.
		activity.onOptionsItemSelected(menu.findItem(R.id.refresh));
		assertNotNull(menu.findItem(R.id.refresh).getActionView());
		assertEquals(PlaylistStatus.SAVED, Audio102380_PlaylistManager.readStatus(activity));
		runner.settle();
		assertNull(menu.findItem(R.id.refresh).getActionView());
		assertEquals("Track 1|Track 2|Radio High|Radio One|Track 3|", runner.rows());
	}

	@Test
	public void goToCurrentTrackSaysNoneIsPlaying() {
		runner.select(runner.optionsMenu(), R.id.goto_current_track);
		assertEquals("No track is playing", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRowsContextMenuSharesItsTrack() {
		// Item id 1 in group 4 shares the second row's track, Track 2.
		RoboMenuItem share = new RoboMenuItem(1);
		share.setGroupId(4);
		activity.onContextItemSelected(share);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("Listening to Track 2", sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aRowsContextMenuShowsItsTrackInfo() throws Exception {
		RoboMenuItem info = new RoboMenuItem(0);
		info.setGroupId(6);
		activity.onContextItemSelected(info);
		((AsyncTask<?, ?, ?>) activity.infoTask).get();
		// After get waits out the background read, settle runs its result on the main looper,
		// which opens the dialog.
		runner.settle();
		assertTrue(activity.showingTrackInfo);
		assertEquals("A tone of 392 Hz", activity.trackInfoDescription);
		assertEquals("Track 1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_text)).getText().toString());
	}

	@Test
	public void aTrackIsDownloadedFromItsRowsMenuThenDeleted() throws Exception {
		// The runner downloads and then deletes through the row menus, and what it saw must match
		// DOWNLOAD_MENUS.
		assertEquals(ScreenRunner.DOWNLOAD_MENUS, runner.downloadThenDelete(4));
	}
}
