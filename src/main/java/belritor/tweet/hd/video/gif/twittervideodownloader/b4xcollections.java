/*
 * Declares b4xcollections in the app's package, with no members.
 */
package belritor.tweet.hd.video.gif.twittervideodownloader;

public class b4xcollections {
}
