/*
 * The tweet screen and the subs that report each step of a lookup. A press takes the tweet id out
 * of the link and asks twitter_api for the tweet by a delayed call; _travegiatri then parses the
 * JSON into _tweet and either shows a video URL or sends ffmpeg arguments to downloadm3u8. All
 * status subs write the label through mostCurrent. The module fields here are static and shared by
 * the whole process.
 */
package belritor.tweet.hd.video.gif.twittervideodownloader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * The launcher activity: a tweet link, a button and a status text. Its processBA is created once
 * per process, and it keeps the paused state that IsPaused(main) reads.
 */
public class main extends Activity {
	/**
	 * Set on create and on each resume; the status subs throw NullPointerException before any
	 * activity exists.
	 */
	public static main mostCurrent;
	public static BA processBA;
	static boolean processGlobalsRun = false;

	public static Class<?> getObject() {
		return main.class;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// A later onCreate reuses the BA and skips the globals, so static fields such as _tweet
		// outlive the activity.
		if (processBA == null) {
			processBA = new BA(this, null, null, "belritor.tweet.hd.video.gif.twittervideodownloader", "belritor.tweet.hd.video.gif.twittervideodownloader.main");
			initializeProcessGlobals();
			processBA.loadHtSubs(this.getClass());
		}
		setContentView(R.layout.main);
		_edtlink = (EditText) findViewById(R.id.edtlink);
		_btnget = (Button) findViewById(R.id.btnget);
		_lblstatus = (TextView) findViewById(R.id.lblstatus);
		_btnget.setOnClickListener(v -> processBA.raiseEvent(v, "btnget_click"));
	}

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		processBA.setActivityPaused(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		processBA.setActivityPaused(true);
	}

	// Runs every module's _process_globals once per process. The services call it by reflection.
	public static void initializeProcessGlobals() {
		// The flag is set before the calls, so the globals don't run twice, even when one module
		// throws: that exception leaves as a RuntimeException.
		if (processGlobalsRun == false) {
			processGlobalsRun = true;
			try {
				main._process_globals();
				starter._process_globals();
				twitter_api._process_globals();
				downloadm3u8._process_globals();
				httputils2service._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

public EditText _edtlink = null;
public Button _btnget = null;
public TextView _lblstatus = null;
public static class_one_tw _tweet = null;
// The app's key pair is kept out of these files: both stay empty here.
public static String _keyapi2 = "";
public static String _secapi2 = "";
public static String  _process_globals() throws Exception{
_tweet = new class_one_tw();
_keyapi2 = "";
_secapi2 = "";
return "";
}
public static String  _showstatus(String _text) throws Exception{
mostCurrent._lblstatus.setText(_text);
return "";
}
public static String  _btnget_click() throws Exception{
String _link = "";
String _id = "";
_link = mostCurrent._edtlink.getText().toString();
// A new object per press, so a press during a lookup changes the tweet that _travegiatri fills.
_tweet = new class_one_tw();
_tweet._initialize(processBA,_link);
_id = _tweet._get_id_tw(_link);
if ((_id).equals("")) {
_showstatus("This link holds no tweet id");
return "";
};
// twitter_api hands the link back for a tweet that needs another way in.
twitter_api._currenturl = _link;
_showstatus("Loading tweet "+_id);
// CallSubDelayed2 starts twitter_api if it is not running and calls details_post with the id
// later; this sub returns first.
Common.CallSubDelayed2(processBA,twitter_api.getObject(),"details_post",_id);
return "";
}
// The tweet's JSON from twitter_api: its id, text, user and the URLs of its video variants.
public static String  _travegiatri(String _body) throws Exception{
JSONParser _json = null;
Map _m = null;
Map _entities = null;
Map _media = null;
Map _variant = null;
List _medias = null;
List _variants = null;
String _m3u8 = "";
List _args = null;
String _head = "";
_json = new JSONParser();
_json.Initialize(_body);
_m = _json.NextObject();
_tweet._id = BA.ObjectToString(_m.Get("id_str"));
_tweet._txt = BA.ObjectToString(_m.Get("full_text"));
// Nested objects come back as plain Java maps, so user is read with a cast and the lists below are
// wrapped with ConvertToWrapper; JSON without user throws NullPointerException here.
_tweet._username = BA.ObjectToString(((java.util.Map<?, ?>) _m.Get("user")).get("screen_name"));
_tweet._listvideo.Initialize();
_head = "@"+_tweet._username+": "+_tweet._txt;
_showstatus(_head);
if (_m.Get("extended_entities") != null) {
_entities = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), _m.Get("extended_entities"));
_medias = (List) AbsObjectWrapper.ConvertToWrapper(new List(), _entities.Get("media"));
for (int _i = 0;_i < _medias.getSize();_i++) {
_media = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), _medias.Get(_i));
if (_media.Get("video_info") == null) {
continue;};
_variants = (List) AbsObjectWrapper.ConvertToWrapper(new List(), ((java.util.Map<?, ?>) _media.Get("video_info")).get("variants"));
for (int _k = 0;_k < _variants.getSize();_k++) {
_variant = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), _variants.Get(_k));
_tweet._listvideo.Add(_variant.Get("url"));
// Every variant URL is collected, but only an HLS one sets _m3u8; with several, the last one wins.
if ("application/x-mpegURL".equals(_variant.Get("content_type"))) {
_m3u8 = BA.ObjectToString(_variant.Get("url"));};
}
}
};
if (_tweet._listvideo.getSize()==0) {
_showstatus(_head+"\nThis tweet has no video");
return "";
};
if ((_m3u8).equals("")) {
_showstatus(_head+"\nVideo: "+BA.ObjectToString(_tweet._listvideo.Get(0)));
return "";
};
// The HLS stream is saved as <tweet id>.mp4 in starter's folder; ffmpeg copies it without
// re-encoding. The URL goes third, as downloadm3u8 keeps it as the current file.
downloadm3u8._videom3u8 = _tweet._id+".mp4";
_args = new List();
_args.Initialize();
// -y lets ffmpeg overwrite an existing file. For tweet 22 the list reads -y -i <HLS URL> -c copy
// <folder>/22.mp4.
_args.Add("-y");
_args.Add("-i");
_args.Add(_m3u8);
_args.Add("-c");
_args.Add("copy");
_args.Add(Common.File.Combine(starter._thumucluu,downloadm3u8._videom3u8));
_showstatus(_head+"\nSaving its video");
Common.CallSubDelayed2(processBA,downloadm3u8.getObject(),"runffmpegcommand",_args);
return "";
}
public static String  _showconvertingpercent(double _now,double _total) throws Exception{
// Example: now 45.25 of total 90.5 gives "Saving video 50 %", shown without decimals.
_showstatus("Saving video "+Common.NumberFormat(_now*100/_total,0,0)+" %");
return "";
}
public static String  _xong_m3u8_video(boolean _done) throws Exception{
if (_done) {
_showstatus("Video saved: "+Common.File.Combine(starter._thumucluu,downloadm3u8._videom3u8));
 }else {
_showstatus("The video could not be saved");
 };
return "";
}
public static String  _baoloi_khongtontaitweet() throws Exception{
_showstatus("This tweet does not exist");
return "";
}
public static String  _baoloi_khongtontaitweet2() throws Exception{
_showstatus("No data is available for this tweet id");
return "";
}
public static String  _chuyensangprivatepost(String _link) throws Exception{
_showstatus("This tweet is private: "+_link);
return "";
}
}
