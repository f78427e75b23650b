package com.mivorio.dev350134.app507556;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sets a track as the ringtone, notification sound or alarm sound: copies its audio (an asset
 * under the playlist's folder, or a file on the device) to external storage under that folder,
 * adds the copy to the MediaStore as that kind of sound, and makes it the default. From Android 10
 * an app may not name a media entry's file: the entry gets its own file in the folder of that kind
 * of sound, written from the copy. Broadcasts RINGTONE_SET when done, ERROR when not.
 */
public class SetRingtoneService extends IntentService {

	private static final String PREFIX = "com.mivorio.dev350134.app507556.SetRingtoneService.";

	public SetRingtoneService() {
		super(SetRingtoneService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		AudioItem item = intent.getParcelableExtra(PREFIX + "AUDIO_ITEM");
		String folder = intent.getStringExtra(PREFIX + "AUDIO_FOLDER");
		int type = intent.getIntExtra(PREFIX + "RINGTONE_TYPE", RingtoneManager.TYPE_RINGTONE);
		// Starts as ERROR, so a null or non-local item, a failed insert or an IOException all
		// broadcast ERROR.
		Intent result = new Intent(PREFIX + "ERROR");
		if (item != null && item.getSource().isLocal()) {
			try {
				// A null folder means the storage root and the asset root.
				File copy = copyAudio(item, folder != null ? folder : "");
				Uri uri = getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(copy.getPath()), describe(copy, item, type));
				if (uri != null) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						// From Android 10 the entry has its own file, so the copy's bytes are
						// written into it.
						copy(new FileInputStream(copy), getContentResolver().openOutputStream(uri));
					}
					// The default is set only once the entry exists and, from Android 10, holds
					// the audio.
					RingtoneManager.setActualDefaultRingtoneUri(this, type, uri);
					result = new Intent(PREFIX + "RINGTONE_SET").setData(uri);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		result.addCategory(Intent.CATEGORY_DEFAULT);
		result.putExtra(PREFIX + "RINGTONE_TYPE", type);
		sendBroadcast(result);
	}

	private File copyAudio(AudioItem item, String folder) throws IOException {
		// Only the last path segment names the copy, so same-named items in one folder overwrite
		// each other.
		String name = new File(item.getUri()).getName();
		File copy = new File(new File(Environment.getExternalStorageDirectory(), folder), name);
		copy.getParentFile().mkdirs();
		InputStream in = item.isAsset() ? getAssets().open(folder.length() > 0 ? folder + "/" + item.getUri() : item.getUri())
				: new FileInputStream(item.getUri().replaceFirst("^file://", ""));
		copy(in, new FileOutputStream(copy));
		return copy;
	}

	/**
	 * Closes out and then in, even when reading or writing throws.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	private static ContentValues describe(File copy, AudioItem item, int type) {
		String name = copy.getName().toLowerCase();
		ContentValues values = new ContentValues();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// Any type other than ringtone or notification goes to the alarms folder.
			values.put(MediaStore.MediaColumns.RELATIVE_PATH, type == RingtoneManager.TYPE_RINGTONE ? Environment.DIRECTORY_RINGTONES
					: type == RingtoneManager.TYPE_NOTIFICATION ? Environment.DIRECTORY_NOTIFICATIONS : Environment.DIRECTORY_ALARMS);
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, copy.getName());
		} else {
			values.put(MediaStore.MediaColumns.DATA, copy.getAbsolutePath());
		}
		values.put(MediaStore.MediaColumns.TITLE, item.getTitle().length() > 0 ? item.getTitle() : copy.getName());
		values.put(MediaStore.MediaColumns.SIZE, copy.length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, name.endsWith(".wav") ? "audio/x-wav" : name.endsWith(".ogg") ? "audio/ogg" : "audio/mpeg");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
		values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		return values;
	}
}
