/*
 * Holds string and list fields for one item and pulls the longest numeric run out of a piece of
 * text. Call _initialize first: it builds this instance's BA through innerInitialize, which resets
 * every field via _class_globals, and then stores the given URL in _urlgoc. _get_id_tw reads none
 * of the fields; it only scans its argument.
 */
package belritor.tweet.hd.video.gif.twittervideodownloader;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class class_one_tw extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the sub lookup table is loaded from the class once, and each later
     * BA reuses it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A BA is built only on the first call for an instance, so repeated initialization keeps
        // the same one.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "belritor.tweet.hd.video.gif.twittervideodownloader.class_one_tw");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection, otherwise through BA event
        // dispatch; either way the strings are reset to empty and the two lists are replaced.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", belritor.tweet.hd.video.gif.twittervideodownloader.class_one_tw.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _typename = "";
public anywheresoftware.b4a.objects.collections.List _listphoto = null;
public anywheresoftware.b4a.objects.collections.List _listvideo = null;
public String _txt = "";
public String _username = "";
public String _id = "";
public String _video_thumb = "";
public String _urlgoc = "";
public String _profile_avatar = "";
public belritor.tweet.hd.video.gif.twittervideodownloader.main _main = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.downloadservice _downloadservice = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.hu2s _hu2s = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.srv_clip _srv_clip = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.sharelib _sharelib = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.statemanager _statemanager = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.downloadm3u8 _downloadm3u8 = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.twitter_api _twitter_api = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.act_startuptweet _act_startuptweet = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.starter _starter = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.act_mp3player _act_mp3player = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.b4xcollections _b4xcollections = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_typename = "";
_listphoto = new anywheresoftware.b4a.objects.collections.List();
_listvideo = new anywheresoftware.b4a.objects.collections.List();
_txt = "";
_username = "";
_id = "";
_video_thumb = "";
_urlgoc = "";
_profile_avatar = "";
return "";
}
// Collects every numeric run in the text and returns the longest one.
public String  _get_id_tw(String _text) throws Exception{
try {
List _result = null;
int _i = 0;
String _st = "";
String _k = "";
String _longest = "";
_result = new List();
_result.Initialize();
// _st collects a run of sign, digit, dot and comma characters; _i holds where that run began and
// is -1 between runs.
_i = -1;
{
final int limit9 = _text.length()-1;
for (int _index = 0;_index <= limit9 ;_index = _index + 1 ) {
_k = _text.substring(_index,_index+1);
if ("-+0123456789.,".indexOf(_k)>=0) { 
if (_i>=0) { 
_st = _st+_k;
 }else {
_st = _st+_k;
_i = _index;
 };
 }else {
// A run ends at the first character outside the set and is kept only if Common.IsNumber accepts
// it, so a run such as "+-" is dropped.
if ((_st).equals("") == false) { 
if (Common.IsNumber(_st)) { 
_result.Add(_st);
 };
_st = "";
 };
_i = -1;
 };
 }
};
// Runs are only closed at a character outside the set, so a run that reaches the end of the text
// is checked here instead.
if ((_st).equals("") == false && Common.IsNumber(_st)) { 
_result.Add(_st);
 };
// With no numeric run the list is empty, Get(0) throws, and the catch returns an empty string.
// Example: "status/12345?s=20" yields the runs "12345" and "20", and "12345" is returned.
_longest = BA.ObjectToString(_result.Get(0));
{
final int limit29 = _result.getSize()-1;
for (int _index = 0;_index <= limit29 ;_index = _index + 1 ) {
_st = BA.ObjectToString(_result.Get(_index));
// The strict comparison keeps the earliest of several runs of equal length.
if (_longest.length()<_st.length()) { 
_longest = _st;};
 }
};
return _longest;
 }catch (Exception e35){
			ba.setLastException(e35);return "";
		}
}
/**
 * The URL is stored after innerInitialize has reset the globals, so the reset does not clear it.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _url) throws Exception{
innerInitialize(_ba);
_urlgoc = _url;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then reports every sub name as not found, so this class serves no dynamic
// calls.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
