/*
 * A test to run by hand, which asserts nothing; it stops once the label shows neither Loading nor
 * Saving.
 */
package belritor.tweet.hd.video.gif.twittervideodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import org.junit.Test;

/**
 * The start: launches main, types the link given as -Dlink, presses the button and does the host's
 * part until main shows a result, printing what main and the notification show. It uses the API
 * stand-in that runs already (see README), or starts one with the tests' data.
 */
public class Start extends AppTest {
	@Test
	public void start() throws Exception {
		press(launch(), System.getProperty("link"));
		// The last label and notification text seen, so only changes are printed.
		String[] last = {"", ""};
		runUntil(() -> {
			Notification n = shadowOf(notifications()).getNotification(18056);
			String[] now = {shown(), n == null ? "(none)" : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()};
			for (int i = 0; i < 2; i++) {
				if (!now[i].equals(last[i]))
					System.out.println((i == 0 ? "main: " : "notification: ") + (last[i] = now[i]));
			}
			return !now[0].startsWith("Loading") && !now[0].contains("Saving");
		});
		// Robolectric's folders go when it ends: a saved video is kept as target/<name>.
		if (shown().startsWith("Video saved: ")) {
			// substring(13) drops "Video saved: ", which is 13 characters, leaving the path.
			java.io.File saved = new java.io.File(shown().substring(13));
			java.nio.file.Files.copy(saved.toPath(), new java.io.File("target", saved.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			System.out.println("kept as target/" + saved.getName());
		}
	}
}
