/*
 * Declares act_mp3player in the app's package, with no members.
 */
package belritor.tweet.hd.video.gif.twittervideodownloader;

public class act_mp3player {
}
