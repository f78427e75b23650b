/*
 * Picks the ringtone, notification and alarm items of a row's context menu by calling
 * onContextItemSelected directly. The group id chooses the type (1 ringtone, 2 notification, 3
 * alarm) and the item id is the row. A pick that succeeds is checked four ways: the asset copied
 * to external storage, the last MediaStore insert, the last broadcast with its type extra, and
 * RingtoneManager's default for that type. A refused pick is checked by its toast and by nothing
 * being set. setUp marks storage as mounted before each launch.
 */
package com.mivorio.dev350134.app507556;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A row's context menu sets its track as the ringtone, notification or alarm sound through
 * SetRingtoneService, as the launched screen starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class Audio96553RingtoneTest {

	/**
	 * Joined with RINGTONE_SET and RINGTONE_TYPE to form the action and extra name of the
	 * broadcast sent when a sound is set.
	 */
	private static final String PREFIX = "com.mivorio.dev350134.app507556.SetRingtoneService.";

	private ScreenRunner runner;
	private Audio96553 activity;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		runner = new ScreenRunner();
		activity = runner.launch(Audio96553.class).get();
	}

	@After
	public void tearDown() {
		runner.stop();
	}

	/**
	 * The row goes in as the item id and the type as the group id, and a settle follows so the
	 * work of the pick completes.
	 */
	private void select(int group, int row) {
		RoboMenuItem item = new RoboMenuItem(row);
		item.setGroupId(group);
		activity.onContextItemSelected(item);
		runner.settle();
	}

	/**
	 * Returns the most recent broadcast; it throws if the app has sent none.
	 */
	private Intent lastBroadcast() {
		List<Intent> sent = shadowOf(runner.app).getBroadcastIntents();
		return sent.get(sent.size() - 1);
	}

	@Test
	public void eachTypeIsSetToTheCopiedFile() throws Exception {
		int[] groups = {1, 2, 3};
		int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
		String[] folders = {Environment.DIRECTORY_RINGTONES, Environment.DIRECTORY_NOTIFICATIONS, Environment.DIRECTORY_ALARMS};
		String[] flags = {MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM};
		// i runs from 0 to 2 and the row is i % 2; for example i = 2 sets row 0 as the alarm,
		// using track_1.wav titled "Track 1".
		for (int i = 0; i < 3; i++) {
			select(groups[i], i % 2);
			String name = "track_" + (i % 2 + 1) + ".wav";

			// The copy is expected at Audio96553/<name> under external storage and must match the
			// asset byte for byte.
			File copy = new File(Environment.getExternalStorageDirectory(), "Audio96553/" + name);
			byte[] asset;
			try (InputStream in = runner.app.getAssets().open("Audio96553/" + name)) {
				asset = in.readAllBytes();
			}
			assertArrayEquals(asset, Files.readAllBytes(copy.toPath()));

			List<ShadowContentResolver.InsertStatement> inserts = shadowOf(runner.app.getContentResolver()).getInsertStatements();
			// The last insert is taken as the one this pick made.
			ContentValues values = inserts.get(inserts.size() - 1).getContentValues();
			assertEquals(name, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
			assertEquals(folders[i], values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
			assertEquals("Track " + (i % 2 + 1), values.getAsString(MediaStore.MediaColumns.TITLE));
			assertTrue(values.getAsBoolean(flags[i]));

			Intent set = lastBroadcast();
			assertEquals(PREFIX + "RINGTONE_SET", set.getAction());
			assertEquals(types[i], set.getIntExtra(PREFIX + "RINGTONE_TYPE", -1));
			Uri uri = RingtoneManager.getActualDefaultRingtoneUri(activity, types[i]);
			// The broadcast's data and the default for this type must be the same uri, and reading
			// that uri must give back the asset bytes.
			assertEquals(set.getData(), uri);
			try (InputStream in = runner.app.getContentResolver().openInputStream(uri)) {
				assertArrayEquals(asset, in.readAllBytes());
			}
			List<BroadcastReceiver> receivers = shadowOf(runner.app).getReceiversForIntent(set);
			// The broadcast has to reach a SetRingtoneReceiver nested in Audio96553.
			assertTrue(receivers.stream().anyMatch(r -> r instanceof Audio96553$SetRingtoneReceiver));
		}
	}

	@Test
	public void aLiveStreamIsRefusedWithItsMessage() {
		assertEquals(TrackType.STREAM, activity.playlist.getItem(2).getSource());
		// The count is taken before the pick, so an equal count afterwards shows that no broadcast
		// was sent.
		int broadcasts = shadowOf(runner.app).getBroadcastIntents().size();
		select(3, 2);
		assertEquals("A live stream can't be set as alarm sound", ShadowToast.getTextOfLatestToast());
		assertEquals(broadcasts, shadowOf(runner.app).getBroadcastIntents().size());
	}

	@Test
	public void aDeviceWithoutAPhoneSetsNoRingtone() {
		// With the phone type set to NONE, a ringtone pick is refused with a toast and leaves the
		// default unset.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		select(1, 0);
		assertEquals("A ringtone can't be set on this device", ShadowToast.getTextOfLatestToast());
		assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
	}

	@Test
	public void withoutExternalStorageNothingIsSet() {
		// With storage unmounted, a notification pick is refused and leaves the default unset.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		select(2, 0);
		assertEquals("Without external storage no track can be set as notification sound", ShadowToast.getTextOfLatestToast());
		assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
	}
}
