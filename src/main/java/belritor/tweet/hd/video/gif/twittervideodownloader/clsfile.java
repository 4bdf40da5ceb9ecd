/*
 * Asks Android's media scanner to index a saved file, then raises addtogallery_complete on the
 * caller. _initialize must run first, since _addfiletogallery uses the ba that it creates.
 */
package belritor.tweet.hd.video.gif.twittervideodownloader;

import android.media.MediaScannerConnection;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class clsfile extends B4AClass.ImplB4AClass {
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, null, "belritor.tweet.hd.video.gif.twittervideodownloader.clsfile");
        }
    }
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
// Has the file scanned into the gallery. addtogallery_complete is raised on the caller's BA after
// this sub returns, so a Wait For that follows the call catches it.
public String  _addfiletogallery(String _dir,String _filename) throws Exception{
// Null MIME types let the scanner infer each type from the file's extension, and the path scanned
// is the folder and file name joined.
MediaScannerConnection.scanFile(ba.context,new String[]{Common.File.Combine(_dir,_filename)},null,null);
ba.parent.raiseEventFromDifferentThread(this,null,0,"addtogallery_complete",false,null);
return "";
}
}
