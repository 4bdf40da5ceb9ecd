package belritor.tweet.hd.video.gif.twittervideodownloader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each test starts from a clean process: B4A keeps its state in static fields. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static Process server;

	/** The API stand-in with the tests' data, once for all tests, in a JVM of its own; one that runs already serves. */
	@BeforeClass
	public static void startServer() throws Exception {
		if (server != null)
			return;
		String java = ProcessHandle.current().info().command().get();
		server = new ProcessBuilder(java, "stubs/ApiServer.java", "target/test-classes/api", "target/api.p12")
				.redirectErrorStream(true).redirectOutput(new java.io.File("target/api-server.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		while (true) {
			try (Socket socket = new Socket("127.0.0.1", 443)) {
				return;
			} catch (IOException e) {
				assertTrue("the API stand-in did not start", server.isAlive());
				Thread.sleep(100);
			}
		}
	}

	@Before
	public void cleanProcess() {
		// With processBA null and the flag false, the next onCreate builds a new BA and runs every
		// module's globals again.
		main.processBA = null;
		main.processGlobalsRun = false;
		twitter_api.processBA = null;
		downloadm3u8.processBA = null;
		BA.delayedCalls.clear();
	}

	static main launch() {
		return Robolectric.buildActivity(main.class).setup().get();
	}

	static void press(main activity, String link) {
		activity._edtlink.setText(link);
		activity._btnget.performClick();
	}

	static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	static String shown() {
		return main.mostCurrent._lblstatus.getText().toString();
	}

	/** The host's part: creates each service that the app starts and runs the main looper until done. */
	@SuppressWarnings("unchecked")
	static void runUntil(BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Robolectric only records startService, so each turn creates the next started service
			// and gives it a start command.
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (started != null)
				Robolectric.buildService((Class<? extends Service>) Class.forName(started.getComponent().getClassName()), started).create().startCommand(0, 1);
			// Runs what was posted to the main looper: delayed calls, queued requests and events
			// raised from other threads.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
