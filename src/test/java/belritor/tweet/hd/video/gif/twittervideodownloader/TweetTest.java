package belritor.tweet.hd.video.gif.twittervideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.objects.collections.List;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class TweetTest extends AppTest {
	@Test
	public void idFromLink() throws Exception {
		press(launch(), "https://twitter.com/jack");
		assertEquals("This link holds no tweet id", shown());
		class_one_tw tweet = main._tweet;
		// These cases show the longest run of digits being taken, the first one on a tie:
		// "a12b3456c78" gives 3456 and "1.2.3 then 45" gives 45.
		assertEquals("3456", tweet._get_id_tw("a12b3456c78"));
		assertEquals("123", tweet._get_id_tw("x/123/y/456"));
		assertEquals("45", tweet._get_id_tw("1.2.3 then 45"));
		assertEquals("", tweet._get_id_tw("no digits"));
	}

	@Test
	public void tweetDetailsShown() throws Exception {
		main activity = launch();
		// The query part ?s=20 does not change the id.
		press(activity, "https://twitter.com/jack/status/20?s=20");
		runUntil(() -> shown().startsWith("@"));
		assertEquals("@jack: just setting up my twttr\nVideo: https://video.example/20.mp4", shown());
		press(activity, "https://twitter.com/jack/status/23");
		runUntil(() -> shown().startsWith("@"));
		assertEquals("@jack: no clip here\nThis tweet has no video", shown());
	}

	@Test
	public void tweetErrorsShown() throws Exception {
		main activity = launch();
		press(activity, "https://twitter.com/x/status/99");
		runUntil(() -> !shown().startsWith("Loading"));
		assertEquals("This tweet does not exist", shown());
		press(activity, "https://twitter.com/x/status/123456789012345678901234567890");
		runUntil(() -> !shown().startsWith("Loading"));
		assertEquals("No data is available for this tweet id", shown());
		press(activity, "https://twitter.com/quiet/status/21");
		runUntil(() -> !shown().startsWith("Loading"));
		assertEquals("This tweet is private: https://twitter.com/quiet/status/21", shown());
	}

	@Test
	public void staleTokenRenewed() throws Exception {
		main activity = launch();
		press(activity, "https://twitter.com/jack/status/20");
		runUntil(() -> shown().startsWith("@"));
		twitter_api._twtoken = "stale";
		press(activity, "https://twitter.com/jack/status/20");
		runUntil(() -> shown().startsWith("@"));
		assertNotEquals("stale", twitter_api._twtoken);
		assertEquals(twitter_api._twtoken, twitter_api._twdbsave._getsimple("strtokensave"));
	}

	@Test
	public void tokenRequestNotRepeatedOffline() throws Exception {
		main activity = launch();
		AtomicInteger requests = new AtomicInteger();
		// Every request fails with an IOException and is counted; _submitjob reads _hc on each
		// call, so the swap after launch takes effect.
		httputils2service._hc = new OkHttpClient.Builder().addInterceptor(chain -> {
			requests.incrementAndGet();
			throw new IOException("no network");
		}).build();
		press(activity, "https://twitter.com/jack/status/20");
		long end = System.currentTimeMillis() + 1000;
		runUntil(() -> System.currentTimeMillis() > end);
		// One second of running saw exactly one request, so the failure was not retried.
		assertEquals(1, requests.get());
	}

	@Test
	public void userProfileLogged() throws Exception {
		// Creating the service directly gives twitter_api a processBA without main; the test waits
		// for the user's JSON in the B4A log.
		Robolectric.buildService(twitter_api.class).create();
		twitter_api._docfullname("jack");
		runUntil(() -> ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.contains("\"screen_name\":\"jack\"")));
	}

	@Test
	public void limitAndNextKeyRules() throws Exception {
		assertTrue(twitter_api._has_limit_api("{\"errors\":[{\"message\":\"Rate limit exceeded\"}]}"));
		assertTrue(twitter_api._has_limit_api("429 Too Many Requests"));
		assertFalse(twitter_api._has_limit_api("{\"remaining\":899}"));
		twitter_api._list_key = new List();
		twitter_api._list_key.Initialize();
		for (int i = 0; i < 3; i++)
			twitter_api._list_key.Add(i);
		twitter_api._currentapipost = 0;
		// With three keys, the position after 0 is 1, and after 2 it wraps to 0.
		assertEquals(1, twitter_api._nextposition());
		twitter_api._currentapipost = 2;
		assertEquals(0, twitter_api._nextposition());
	}
}
