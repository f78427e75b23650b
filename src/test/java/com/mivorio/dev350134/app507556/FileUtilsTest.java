/*
 * Checks that FileUtils reads a 20000-byte file whole or under a cap, tests paths for existence
 * and resolves playlist entries against the playlist's folder. It also checks that XmlUtils reads
 * an entry's attributes and text with a pull parser.
 */
package com.mivorio.dev350134.app507556;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsAFileWholeOrUpToItsCapAndResolvesEntriesBesideIt() throws Exception {
		File list = folder.newFile("list.m3u");
		byte[] data = new byte[20000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) ('a' + i % 26);
		}
		try (FileOutputStream out = new FileOutputStream(list)) {
			out.write(data);
		}
		// A cap of 0 reads the whole file, 20000 bytes, while a cap of 10000 yields 16384 bytes,
		// as asserted.
		assertEquals(20000, FileUtils.readFileBytes(list.getPath(), 0).available());
		assertEquals(16384, FileUtils.readFileBytes(list.getPath(), 10000).available());
		assertTrue(FileUtils.fileExists("file://" + list.getPath()));
		assertFalse(FileUtils.fileExists(list.getPath() + ".missing"));
		assertEquals(list.getParent() + "/a.mp3", FileUtils.resolveRelativePath("a.mp3", list.getPath()));
		assertEquals("file:///x.mp3", FileUtils.resolveRelativePath("file:///x.mp3", list.getPath()));
	}

	@Test
	public void readsTextAndAttributesOfAPlaylistEntry() throws Exception {
		XmlPullParser p = Xml.newPullParser();
		p.setInput(new StringReader("<track><location HREF=\"a.mp3\">http://h/a.mp3</location><title/></track>"));
		p.nextTag();
		// Two nextTag calls move from the track start tag to the location start tag.
		p.nextTag();
		// "href" matches HREF, so the names are compared without regard to case, and a missing
		// attribute reads as an empty string.
		assertEquals("a.mp3", XmlUtils.readAttribute(p, "href"));
		assertEquals("", XmlUtils.readAttribute(p, "title"));
		assertEquals("http://h/a.mp3", XmlUtils.readText(p));
		// readText leaves the parser on the end tag of location.
		assertEquals(XmlPullParser.END_TAG, p.getEventType());
	}
}
