/*
 * Holds the path of TweetVideos under the external storage root, where main's ffmpeg output is
 * saved.
 */
package belritor.tweet.hd.video.gif.twittervideodownloader;

import anywheresoftware.b4a.keywords.Common;

public class starter {
public static String _thumucluu = "";
public static String  _process_globals() throws Exception{
// The folder that saved videos go to, made here once per process.
_thumucluu = Common.File.Combine(Common.File.getDirRootExternal(),"TweetVideos");
Common.File.MakeDir(Common.File.getDirRootExternal(),"TweetVideos");
return "";
}
}
