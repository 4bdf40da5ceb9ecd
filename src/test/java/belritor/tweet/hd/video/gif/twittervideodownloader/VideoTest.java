/*
 * Saving tests: an HLS stream made with the ffmpeg command line is saved through the app, then
 * checked on disk, in the media scanner and by the cleared notification. A failing save, the
 * progress notification, folder deletion, the path helpers and the broadcast receivers are checked
 * too. makeStream needs ffmpeg on the PATH.
 */
package belritor.tweet.hd.video.gif.twittervideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

public class VideoTest extends AppTest {
	/** Tweet 22's video: a small HLS stream of three seconds. */
	static void makeStream() throws Exception {
		// Made once; remove target/hls to build it again.
		if (new File("target/hls/v.m3u8").exists())
			return;
		new File("target/hls").mkdirs();
		// testsrc gives 3 seconds of 160x120 at 10 frames a second; -g 10 puts a key frame every
		// second, so hls_time 1 can cut one-second segments.
		Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=3:size=160x120:rate=10",
				"-g", "10", "-f", "hls", "-hls_time", "1", "target/hls/v.m3u8").inheritIO().start();
		assertEquals(0, p.waitFor());
	}

	@Test
	public void hlsVideoSaved() throws Exception {
		makeStream();
		press(launch(), "https://twitter.com/jack/status/22");
		runUntil(() -> shown().startsWith("Video saved") || shown().startsWith("The video"));
		String path = new File(starter._thumucluu, "22.mp4").getPath();
		assertEquals("Video saved: " + path, shown());
		assertTrue(new File(path).length() > 0);
		// Notification 18056 is gone once the save ends.
		assertNull(shadowOf(notifications()).getNotification(18056));
		// The media scanner saw the saved file's path.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
		assertTrue(downloadm3u8.mostCurrent.checkhotro());
	}

	@Test
	public void failedSaveReported() throws Exception {
		press(launch(), "https://twitter.com/jack/status/24");
		runUntil(() -> shown().startsWith("Video saved") || shown().startsWith("The video"));
		assertEquals("The video could not be saved", shown());
		assertNull(shadowOf(notifications()).getNotification(18056));
		// A failed save adds nothing to the scanner.
		assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(new File(starter._thumucluu, "24.mp4").getPath()));
	}

	@Test
	public void progressNotified() throws Exception {
		launch();
		Robolectric.buildService(downloadm3u8.class).create();
		// 45.25 of 90.5 is 50 %, shown both in the notification and on main's label; launch came
		// first so that the label exists.
		downloadm3u8._givepercentvalue(45.25, 90.5, "v.m3u8");
		Notification shownNotification = shadowOf(notifications()).getNotification(18056);
		assertEquals("Downloading video 50 %", shownNotification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Application app = RuntimeEnvironment.getApplication();
		// The drawable icon must exist and be the notification's small icon.
		int icon = app.getResources().getIdentifier("icon", "drawable", app.getPackageName());
		assertTrue(icon != 0);
		assertEquals(icon, shownNotification.getSmallIcon().getResId());
		assertEquals("Saving video 50 %", shown());
	}

	@Test
	public void folderDeleted() throws Exception {
		File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old");
		new File(folder, "a/b").mkdirs();
		Files.writeString(new File(folder, "x.mp4").toPath(), "x");
		Files.writeString(new File(folder, "a/y.txt").toPath(), "y");
		downloadm3u8._xoathumuc(folder.getPath());
		assertFalse(folder.exists());
		// These cases show that a trailing slash counts: "/a/b/" gives the path "/a" and an empty
		// file name, and a name without a slash is its own file name.
		assertEquals("/", downloadm3u8._getpath("/"));
		assertEquals("/", downloadm3u8._getpath("/a"));
		assertEquals("/a", downloadm3u8._getpath("/a/b/"));
		assertEquals("", downloadm3u8._getfilename("/"));
		assertEquals("a", downloadm3u8._getfilename("/a"));
		assertEquals("", downloadm3u8._getfilename("/a/b/"));
		assertEquals("c.mp4", downloadm3u8._getfilename("c.mp4"));
	}

	@Test
	public void receiversStartServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Explicit broadcasts to both receivers must start both services, which runUntil then
		// creates, setting each processBA.
		app.sendBroadcast(new Intent(app, twitter_api.twitter_api_BR.class));
		app.sendBroadcast(new Intent(app, downloadm3u8.downloadm3u8_BR.class));
		runUntil(() -> twitter_api.processBA != null && downloadm3u8.processBA != null);
	}
}
