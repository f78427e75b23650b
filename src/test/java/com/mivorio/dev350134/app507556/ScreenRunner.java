package com.mivorio.dev350134.app507556;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.Menu;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs a screen as Android would under Robolectric: the AudioService and AudioCacheService it binds
 * are real ones, and each service intent it starts is handed to its service. The radio playlists
 * its arrays name, the status page (/7.html) of their streams and its track to download (a .wav)
 * are served by a loopback server set as the HTTP proxy; Robolectric's MediaPlayer plays every
 * track for two seconds.
 */
final class ScreenRunner {

	final Application app = RuntimeEnvironment.getApplication();
	final ServiceController<AudioService> audio;
	private SherlockListActivity screen;
	final ServiceController<AudioCacheService> cache;
	/** The status page the stream host serves; a test may set a page that is not one. */
	volatile String statusPage = "<html><body>12,1,40,100,9,128,Radio Song</body></html>";
	/** The track to download that each screen's arrays name: 64 samples, 8-bit mono at 8 kHz. */
	static final byte[] WAV = ByteBuffer.allocate(108).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(100)
			.put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
			.putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(64).array();
	/** The status a .wav is answered with; a test may set 404. */
	volatile int wavStatus = 200;
	/** While a test sets this, a .wav is sent up to its samples, and the rest once it is counted down. */
	volatile CountDownLatch wavHeld;
	/** The path of each request the proxy has served. */
	final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private ServiceController<FileDownloader> downloader;
	private final HttpServer server;

	ScreenRunner() throws IOException {
		// Every data source reports a 2000 ms duration and no preparation delay, so a track ends
		// once two seconds of main-looper time pass (see playFor).
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		// The cache is created first because the binder registered for its bind intent is the one
		// its own onBind returns; every bind to that intent then gets this instance.
		cache = Robolectric.buildService(AudioCacheService.class).create();
		Intent bindCache = new Intent(app, AudioCacheService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindCache, bindCache.getComponent(),
				cache.get().onBind(bindCache));
		audio = Robolectric.buildService(AudioService.class).create();
		// Registered by component, so a bind with any intent naming AudioService gets the binder
		// returned for ACTION_START.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
				audio.get().onBind(new Intent(AudioService.ACTION_START)));
		// Port 0 lets the system pick a free loopback port, read back below for the proxy setting.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requests.add(path);
			// A .wav is answered apart so its body can be held part way and its status changed.
			if (path.endsWith(".wav")) {
				sendWav(exchange);
				return;
			}
			byte[] body = (path.endsWith(".pls")
					? "[playlist]\nFile1=http://stream.example.com:8000/high\nTitle1=Radio High\n"
					: path.equals("/7.html") ? statusPage
					// Radio High's stream: its Icy headers open the body, where StreamTitleTask reads them when the
					// connection has none (this server would send Icy-metaint), then 16 bytes of audio and a
					// metadata block of two 16-byte parts.
					: path.equals("/high") ? "ICY 200 OK\r\nicy-metaint: 16\r\n\r\n0123456789abcdef\2"
							+ "StreamTitle='Live Song';\0\0\0\0\0\0\0\0"
					: "#EXTM3U\n#EXTINF:-1,Radio One\nhttp://stream.example.com/one\n").getBytes("UTF-8");
			// The body is built in full first, so its exact length can go in the headers.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// With the proxy set, each plain-HTTP URL the app opens, whatever its host, reaches this
		// server, which answers by path alone; stream.example.com is never looked up.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private void sendWav(HttpExchange exchange) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "audio/wav");
		// A length of -1 tells HttpServer that no body follows, so a 404 sends headers only.
		exchange.sendResponseHeaders(wavStatus, wavStatus == 200 ? WAV.length : -1);
		try (OutputStream out = exchange.getResponseBody()) {
			if (wavStatus == 200) {
				// WAV is 108 bytes: 44 of RIFF, fmt and data headers, then 64 samples; the RIFF
				// size 100 is the total less 8. The header is flushed before the wait so a test
				// sees a download begun but unfinished.
				out.write(WAV, 0, 44);
				out.flush();
				CountDownLatch held = wavHeld;
				if (held != null) {
					// The wait ends after 10 seconds even if never counted down, and its result is
					// ignored, so the rest is sent either way.
					held.await(10, TimeUnit.SECONDS);
				}
				out.write(WAV, 44, WAV.length - 44);
			}
		} catch (InterruptedException e) {
			// The handler may only throw IOException.
			throw new IOException(e);
		}
	}

	<T extends SherlockListActivity> ActivityController<T> launch(Class<T> type) {
		// setup runs the screen through create, start and resume; settle then delivers the
		// services those started.
		ActivityController<T> controller = Robolectric.buildActivity(type).setup();
		screen = controller.get();
		settle();
		return controller;
	}

	/** The titles of the rows of the screen launched last, each followed by "|". */
	String rows() {
		ListView list = screen.getListView();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			text.append(((AudioItem) list.getAdapter().getItem(i)).getTitle()).append("|");
		}
		return text.toString();
	}

	String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	void click(int id) {
		screen.findViewById(id).performClick();
		settle();
	}

	/**
	 * Long-presses the row: as Android does when no listener takes the press, the list shows the
	 * screen's context menu for the row's view in a dialog. Its items, each followed by "|".
	 */
	String contextMenu(int row) {
		ListView list = screen.getListView();
		// Selecting the row brings it into view, so its view is a child; child indexes count from
		// the first visible row.
		list.setSelection(row);
		settle();
		list.showContextMenuForChild(list.getChildAt(row - list.getFirstVisiblePosition()));
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			text.append(items.getAdapter().getItem(i)).append("|");
		}
		return text.toString();
	}

	/** Picks the item that reads so from the context menu shown last. */
	void pick(String item) {
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (items.getAdapter().getItem(i).toString().equals(item)) {
				items.performItemClick(null, i, i);
				settle();
				return;
			}
		}
		throw new AssertionError(item + " is not offered");
	}

	/** What downloadThenDelete sees offered on a screen's downloadable row. */
	static final String DOWNLOAD_MENUS = "Track info|Set as ringtone|Set as notification sound|Set as alarm sound|Share|"
			+ "Play|Download and play|Download| / Track info|Set as ringtone|Set as notification sound|Set as alarm sound|Share|"
			+ "Play|Delete download|";

	/**
	 * Downloads the row's track through its context menu, checks that the kept file holds the
	 * served bytes and that the row shows it kept, then deletes it through the menu and checks that
	 * the file is gone. The menu offered before the download and after it, with " / " between.
	 */
	String downloadThenDelete(int row) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ListView list = screen.getListView();
		String track = ((AudioItem) list.getAdapter().getItem(row)).getUri();
		String before = contextMenu(row);
		pick("Download");
		// Polls up to 1000 times at 10 ms, about ten seconds, settling each turn so what the
		// download posts and starts gets run.
		for (int i = 0; i < 1000 && !cache.get().isCached(track); i++) {
			Thread.sleep(10);
			settle();
		}
		File kept = new File(cache.get().getPath(track));
		assertArrayEquals(WAV, Files.readAllBytes(kept.toPath()));
		// A fresh row view is built so its icon shows the kept state now, not the one drawn before
		// the download.
		ImageView state = (ImageView) list.getAdapter().getView(row, null, list).findViewById(R.id.track_state);
		assertEquals(android.R.drawable.stat_sys_download_done, shadowOf(state.getDrawable()).getCreatedFromResId());
		String after = contextMenu(row);
		pick("Delete download");
		for (int i = 0; i < 1000 && kept.exists(); i++) {
			Thread.sleep(10);
			settle();
		}
		assertFalse(kept.exists());
		return before + " / " + after;
	}

	/** The screen's options menu, as the screen fills it. */
	Menu optionsMenu() {
		// A new menu each call, so items from an earlier call don't pile up.
		Menu menu = new MenuBuilder(screen);
		screen.onCreateOptionsMenu(menu);
		return menu;
	}

	void select(Menu menu, int id) {
		screen.onOptionsItemSelected(menu.findItem(id));
		settle();
	}

	/** The drawable resource an indicator of the screen shows. */
	int indicator(int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Hands each service intent started so far to its service, and runs what that posts, until
	 * no more are started.
	 */
	@SuppressWarnings("unchecked")
	void settle() {
		// Idles first so what is already posted, which may start services, runs before the queue
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			String name = intent.getComponent().getClassName();
			if (name.equals(AudioService.class.getName())) {
				audio.withIntent(intent).startCommand(0, 1);
			} else if (name.equals(AudioCacheService.class.getName())) {
				// Robolectric lists each bind as a start too; the cache is bound with no action.
				if (intent.getAction() != null) {
					cache.withIntent(intent).startCommand(0, 1);
				}
			} else if (name.equals(FileDownloader.class.getName())) {
				if (downloader == null) {
					// Built once and reused, so every start reaches the same instance.
					downloader = Robolectric.buildService(FileDownloader.class).create();
				}
				downloader.withIntent(intent).startCommand(0, 1);
			} else {
				try {
					// Any other started service is taken to be an IntentService: a fresh one
					// handles the intent at once. A class that can't be found fails the test.
					Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(name);
					Robolectric.buildIntentService(type, intent).create().handleIntent();
				} catch (ClassNotFoundException e) {
					throw new AssertionError(e);
				}
			}
			// Idling after each intent lets the services it starts join this loop.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	void playFor(long millis) {
		// Advances the clock, so a track finishes when the total reaches 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	void stop() {
		// Releases a held .wav so its handler can finish.
		if (wavHeld != null) {
			wavHeld.countDown();
		}
		// Cleared so later tests in the same JVM connect directly.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}
}
