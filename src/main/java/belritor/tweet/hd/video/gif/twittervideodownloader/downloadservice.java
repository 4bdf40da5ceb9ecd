/*
 * Declares downloadservice in the app's package, with no members.
 */
package belritor.tweet.hd.video.gif.twittervideodownloader;

public class downloadservice {
}
