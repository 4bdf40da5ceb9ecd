/*
 * Runs as an Android service that wraps the B4A runtime and calls Twitter's v1.1 REST API with an
 * app-only bearer token. The service callbacks hand off to the B4A event subs: _process_globals
 * resets the shared static state, and _service_create opens a key-value store and restores any
 * saved token. _details_post and _docfullname each first query the rate-limit endpoint and then
 * continue to _show_detais_post or _output_avatar_image, which deliver results to the main module
 * through CallSub calls. Whenever the token is missing or a request fails, _getkey fetches a new
 * token and uses _modeview to choose which of the two flows to restart with _idvideo or _fullname.
 */
package belritor.tweet.hd.video.gif.twittervideodownloader;

import adr.stringfunctions.stringfunctions;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;

public class twitter_api extends Service {
	/**
	 * Receives broadcasts aimed at this service and restarts the service through the starter
	 * helper, passing the original intent as the "b4a_internal_intent" extra so the service can
	 * get it back when it starts.
	 */
	public static class twitter_api_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (twitter_api) OnReceive **");
			Intent in = new Intent(context, twitter_api.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach the main module through
     * mostCurrent._main.
     */
    static twitter_api mostCurrent;
	/**
	 * Shared by every instance for the life of the process, so the setup inside the null check in
	 * onCreate runs only the first time the service is created in a process.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return twitter_api.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "belritor.tweet.hd.video.gif.twittervideodownloader", "belritor.tweet.hd.video.gif.twittervideodownloader.twitter_api");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Calls initializeProcessGlobals on the package's main class by reflection before
                // any event is raised; any failure is rethrown unchecked and stops the service
                // from being created.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Fills processBA.htSubs from this class's methods, and handleStart looks up
			// "service_start" in that table.
			processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
		
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "belritor.tweet.hd.video.gif.twittervideodownloader.twitter_api", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the Runnable queued in
        // onStartCommand raises it later, just before the start event.
        if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				

        } else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (twitter_api) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// The starter helper either runs handleStart at once or returns false, and in that case
    	// both service_create and the start handling wait for layout and then run in that order.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (twitter_api) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The service is not restarted by the system after its process is killed, unless it is
		// started again.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (twitter_api) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent is wrapped only when the service_start sub declares a parameter; here
    		// _service_start takes an IntentWrapper, so that branch is used.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (twitter_api) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        // The service reference and mostCurrent are cleared after service_destroy has been raised,
        // so that sub can still use them.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * The bearer token sent on every API call; an empty string means no token, and each flow then
	 * calls _getkey first.
	 */
	public static String _twtoken = "";
	/**
	 * Settings store opened in _service_create; the "strtokensave" key keeps the token between
	 * runs and is reset to "" whenever a request fails.
	 */
	public static keyvaluestore _twdbsave = null;
	/**
	 * Index into _list_key of the key pair that _getkey uses; it is moved forward by _nextposition
	 * after a failure.
	 */
	public static int _currentapipost = 0;
	/**
	 * Post id kept so that _getkey can rerun _details_post after it gets a token, and read by
	 * _show_detais_post.
	 */
	public static String _idvideo = "";
	public static anywheresoftware.b4a.objects.collections.List _list_key = null;
	/**
	 * Screen name kept so that _getkey can rerun _docfullname after it gets a token.
	 */
	public static String _fullname = "";
	public main _main = null;
	/**
	 * Passed to the main module's chuyensangprivatepost sub when the status request fails with
	 * code 179 or 34.
	 */
	public static String _currenturl = "";
	// 0: load post details after a token is obtained, 1: load the user profile
	public static int _modeview = 0;
	public downloadservice _downloadservice = null;
	public hu2s _hu2s = null;
	public srv_clip _srv_clip = null;
	public sharelib _sharelib = null;
	public statemanager _statemanager = null;
	public downloadm3u8 _downloadm3u8 = null;
	public act_startuptweet _act_startuptweet = null;
	public starter _starter = null;
	public act_mp3player _act_mp3player = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;
public static class _tweet{
public boolean IsInitialized;
public String Text;
public String Link;
public void Initialize() {
IsInitialized = true;
Text = "";
Link = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static boolean  _has_limit_api(String _name) throws Exception{
// Checks the text case-insensitively for either phrase, so a body containing "Too Many Requests"
// returns True; the rate-limit checks use it on the response body of the status request.
if (_name.toLowerCase().contains("rate limit exceeded") || _name.toLowerCase().contains("too many requests")) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
// Shuffles the list in place (Fisher-Yates) and returns it
public static anywheresoftware.b4a.objects.collections.List  _list_rnd(anywheresoftware.b4a.objects.collections.List _alist) throws Exception{
int _i = 0;
int _r = 0;
Object _temp = null;
{
final int step2 = -1;
final int limit2 = 0;
_i = _alist.getSize()-1 ;
for (;_i >= limit2 ;_i = _i + step2 ) {
// Rnd takes a value from 0 up to but not including _i+1, so the element at _i can swap with
// itself; for example, a list of 3 runs _i = 2, 1, 0.
_r = anywheresoftware.b4a.keywords.Common.Rnd(0,_i+1);
_temp = _alist.Get(_r);
_alist.Set(_r,_alist.Get(_i));
_alist.Set(_i,_temp);
}
};
if (true) return _alist;
return null;
}
public static String  _load_api() throws Exception{
stringfunctions _su = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_su = new stringfunctions();
_list_key.Initialize();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// Re-initializing the list and adding a single map leaves _list_key with exactly one key pair
// after each call.
_m.Put("twtoken_save",_su._vv3(mostCurrent._main._keyapi2));
_m.Put("twtoken_save2",_su._vv3(mostCurrent._main._secapi2));
_list_key.Add(_m.getObject());
return "";
}
public static int  _nextposition() throws Exception{
// Moves the index forward and wraps to 0 at the last element; with 3 pairs the order is 0→1→2→0.
// With the single pair from _load_api, size-1 is 0, so it always returns 0, and it also returns 0
// for an empty list because 0 >= -1.
if (_currentapipost>=_list_key.getSize()-1) { 
if (true) return 0;
 }else {
if (true) return _currentapipost+1;
 };
return 0;
}
public static String  _process_globals() throws Exception{
_twtoken = "";
_twdbsave = new keyvaluestore();
_currentapipost = 0;
_idvideo = "";
_list_key = new anywheresoftware.b4a.objects.collections.List();
_fullname = "";
_currenturl = "";
_modeview = 0;
return "";
}
public static String  _service_create() throws Exception{
// The store is opened only once, in the internal cache directory; the index is reset and the key
// list is rebuilt on every create.
if (_twdbsave.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_twdbsave._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"settings");
 };
_currentapipost = 0;
_load_api();
// A saved token is restored. Without one, _twtoken stays empty and the first request fetches a new
// token through _getkey.
if (_twdbsave._containskey("strtokensave") && _twdbsave._getsimple("strtokensave").length()>1) { 
_twtoken = _twdbsave._getsimple("strtokensave");
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static void  _output_avatar_image(String _tenfullname) throws Exception{
// The parent is null, but every member reached through it is static, and Java resolves static
// access by type, so no NullPointerException occurs.
ResumableSub_output_avatar_image rsub = new ResumableSub_output_avatar_image(null,_tenfullname);
rsub.resume(processBA, null);
}
public static class ResumableSub_output_avatar_image extends BA.ResumableSub {
public ResumableSub_output_avatar_image(belritor.tweet.hd.video.gif.twittervideodownloader.twitter_api parent,String _tenfullname) {
this.parent = parent;
this._tenfullname = _tenfullname;
}
belritor.tweet.hd.video.gif.twittervideodownloader.twitter_api parent;
String _tenfullname;
httpjob _j = null;
String[] _parameters = null;

@Override
public void resume(anywheresoftware.b4a.BA processBA, Object[] result) throws Exception{

        // Each resume call moves through the states until a WaitFor returns from the method; when
        // the job's jobdone event arrives, resume is called again with the job in result[0], and
        // the flow ends at state -1.
        while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
if (true) break;

case 1:
//if
this.state = 12;
// Without a token no request is sent; setting _modeview to 1 makes _getkey continue with
// _docfullname(_fullname) rather than with this method's argument.
if ((parent._twtoken).equals("")) { 
this.state = 3;
}
else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 12;
parent._twdbsave._putsimple("strtokensave","");
parent._modeview = 1;
_getkey();
 if (true) break;

case 5:
//C
this.state = 6;
_j = new httpjob();
_j._initialize(processBA,"",twitter_api.getObject());
_parameters = new String[]{"screen_name",_tenfullname};
_j._download2("https://api.twitter.com/1.1/users/show.json",_parameters);
_j._getrequest().SetHeader("Authorization","Bearer "+parent._twtoken);
// The job was created with this service as its target, so its completion comes back here as
// "jobdone" and resumes in state 13.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 13;
return;
case 13:
//C
this.state = 6;
_j = (httpjob) result[0];
;
 if (true) break;

case 6:
//if
this.state = 11;
// A successful lookup does nothing more than log the body in state 11.
if (_j._success) { 
this.state = 8;
}
else {
this.state = 10;
}if (true) break;

case 8:
//C
this.state = 11;
 if (true) break;

case 10:
//C
this.state = 11;
parent._twdbsave._putsimple("strtokensave","");
// On failure the saved token is cleared and the index moved forward before a new token is
// requested, which then leads to _docfullname.
parent._currentapipost = _nextposition();
parent._modeview = 1;
_getkey();
if (true) break;

case 11:
//C
this.state = 12;
// Reached from both the success and the failure branch, so the response body is logged in either
// case.
anywheresoftware.b4a.keywords.Common.LogImpl("815138844",_j._getstring(),0);
 if (true) break;

case 12:
//C
this.state = -1;
;
// The null check covers the empty-token path, which reaches this state without creating a job.
if (_j != null) _j._release();
if (true) break;

            }
        }
    }
}
public static void  _details_post(String _idpostvao) throws Exception{
ResumableSub_details_post rsub = new ResumableSub_details_post(null,_idpostvao);
rsub.resume(processBA, null);
}
public static class ResumableSub_details_post extends BA.ResumableSub {
public ResumableSub_details_post(belritor.tweet.hd.video.gif.twittervideodownloader.twitter_api parent,String _idpostvao) {
this.parent = parent;
this._idpostvao = _idpostvao;
}
belritor.tweet.hd.video.gif.twittervideodownloader.twitter_api parent;
String _idpostvao;
httpjob _j = null;
String[] _parameters = null;

@Override
public void resume(anywheresoftware.b4a.BA processBA, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
// Stored before the token check so that _getkey can rerun this flow for the same post.
parent._idvideo = _idpostvao;
if (true) break;

case 1:
//if
this.state = 18;
if ((parent._twtoken).equals("")) { 
this.state = 3;
}
else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 18;
// Mode 0 tells _getkey to call _details_post(_idvideo) after the token arrives.
parent._modeview = 0;
_getkey();
 if (true) break;

case 5:
//C
this.state = 6;
_j = new httpjob();
_j._initialize(processBA,"",twitter_api.getObject());
_parameters = new String[]{"resources","statuses"};
// Checks the quota of the statuses resources before fetching the post itself.
_j._download2("https://api.twitter.com/1.1/application/rate_limit_status.json",_parameters);
_j._getrequest().SetHeader("Authorization","Bearer "+parent._twtoken);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 19;
return;
case 19:
//C
this.state = 6;
_j = (httpjob) result[0];
;
 if (true) break;

case 6:
//if
this.state = 17;
if (_j._success) { 
this.state = 8;
}
else {
this.state = 16;
}if (true) break;

case 8:
//C
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("814942223",_j._getstring(),0);
 if (true) break;

case 9:
//if
this.state = 14;
// When the limit text is found, the saved token is cleared and the index moved forward, but
// _twtoken in memory is kept and no new token is requested, so the post is not fetched on this
// call.
if (_has_limit_api(_j._getstring())) { 
this.state = 11;
}
else {
this.state = 13;
}if (true) break;

case 11:
//C
this.state = 14;
parent._twdbsave._putsimple("strtokensave","");
parent._currentapipost = _nextposition();
 if (true) break;

case 13:
//C
this.state = 14;
// The post is fetched only when the rate-limit response succeeded and did not contain the limit
// text.
_show_detais_post();
 if (true) break;

case 14:
//C
this.state = 17;
;
 if (true) break;

case 16:
//C
this.state = 17;
parent._twdbsave._putsimple("strtokensave","");
parent._currentapipost = _nextposition();
parent._modeview = 0;
// A failed rate-limit request causes a new token to be fetched, and _getkey then reruns
// _details_post for the same _idvideo.
_getkey();
 if (true) break;

case 17:
//C
this.state = 18;
// Not guarded against null, which is safe only because every path that arrives here has created _j
// in state 5.
_j._release();
 if (true) break;

case 18:
//C
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static void  _show_detais_post() throws Exception{
ResumableSub_show_detais_post rsub = new ResumableSub_show_detais_post(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_show_detais_post extends BA.ResumableSub {
public ResumableSub_show_detais_post(belritor.tweet.hd.video.gif.twittervideodownloader.twitter_api parent) {
this.parent = parent;
}
belritor.tweet.hd.video.gif.twittervideodownloader.twitter_api parent;
httpjob _j = null;
String[] _parameters = null;

@Override
public void resume(anywheresoftware.b4a.BA processBA, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
if (true) break;

case 1:
//if
this.state = 25;
// Without a token the saved token is cleared and mode 0 is set, so _getkey goes back to
// _details_post, which checks the rate limit again before this method runs.
if ((parent._twtoken).equals("")) { 
this.state = 3;
}
else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 25;
parent._twdbsave._putsimple("strtokensave","");
parent._modeview = 0;
_getkey();
 if (true) break;

case 5:
//C
this.state = 6;
_j = new httpjob();
_j._initialize(processBA,"",twitter_api.getObject());
// Sent as query parameters; tweet_mode "extended" and the other include flags ask for the full
// post with its cards and media, identified by _idvideo.
_parameters = new String[]{"include_profile_interstitial_type","1","include_blocking","1","include_blocked_by","1","include_followed_by","1","include_want_retweets","1","include_mute_edge","1","include_can_dm","1","skip_status","0","cards_platform","Web-12","include_cards","1","include_ext_alt_text","true","include_reply_count","1","tweet_mode","extended","trim_user","false","include_ext_media_color","true","id",parent._idvideo};
_j._download2("https://api.twitter.com/1.1/statuses/show.json",_parameters);
_j._getrequest().SetHeader("Authorization","Bearer "+parent._twtoken);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 26;
return;
case 26:
//C
this.state = 6;
_j = (httpjob) result[0];
;
 if (true) break;

case 6:
//if
this.state = 24;
if (_j._success) { 
this.state = 8;
}
else {
this.state = 10;
}if (true) break;

case 8:
//C
this.state = 24;
// The raw JSON body is delivered to the main module's travegiatri sub through CallSubDelayed2.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._main.getObject(),"travegiatri",_j._getstring());
anywheresoftware.b4a.keywords.Common.LogImpl("815073300","Xuat ra giao dien voi bai ma chia se hoac la share link duoc",0);
 if (true) break;

case 10:
//C
this.state = 11;
 if (true) break;

case 11:
//if
this.state = 14;
// The error checks are separate ifs, not else-ifs, so each substring is tested on its own and
// every one that matches raises its handler.
if (_j._errormessage.contains("\"code\":144,\"message\":\"No status found with that ID")) { 
this.state = 13;
}if (true) break;

case 13:
//C
this.state = 14;
// Raised for code 144; code 8 below raises a different sub in the main module.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"baoloi_khongtontaitweet");
anywheresoftware.b4a.keywords.Common.LogImpl("815073306","bao loi khong ton tai",0);
 if (true) break;

case 14:
//if
this.state = 17;
if (_j._errormessage.contains("\"code\":8,\"message\":\"No data available for specified")) { 
this.state = 16;
}if (true) break;

case 16:
//C
this.state = 17;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"baoloi_khongtontaitweet2");
anywheresoftware.b4a.keywords.Common.LogImpl("815073311","bao loi can retweest",0);
 if (true) break;

case 17:
//if
this.state = 20;
// Codes 179 and 34 both hand _currenturl to chuyensangprivatepost with CallSubNew2 instead of
// reporting an error.
if (_j._errormessage.contains("code\":179,\"message\":\"Sorry, you are not authorized to see this status")) { 
this.state = 19;
}if (true) break;

case 19:
//C
this.state = 20;
anywheresoftware.b4a.keywords.Common.LogImpl("815073314",parent._idvideo,0);
anywheresoftware.b4a.keywords.Common.LogImpl("815073316","bao loi can phai dung dang cap khac",0);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._main.getObject(),"chuyensangprivatepost",parent._currenturl);
anywheresoftware.b4a.keywords.Common.LogImpl("815073319",parent._idvideo,0);
 if (true) break;

case 20:
//if
this.state = 23;
if (_j._errormessage.contains("code\":34,\"message\":\"Sorry, that page does not exist.")) { 
this.state = 22;
}if (true) break;

case 22:
//C
this.state = 23;
anywheresoftware.b4a.keywords.Common.LogImpl("815073324",parent._idvideo,0);
anywheresoftware.b4a.keywords.Common.LogImpl("815073326","bao loi can phai dung dang cap khac",0);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._main.getObject(),"chuyensangprivatepost",parent._currenturl);
anywheresoftware.b4a.keywords.Common.LogImpl("815073329",parent._idvideo,0);
 if (true) break;

case 23:
//C
this.state = 24;
;
 if (true) break;

case 24:
//C
this.state = 25;
 if (true) break;

case 25:
//C
this.state = -1;
;
// Guarded because the empty-token path ends here without creating a job.
if (_j != null) _j._release();
if (true) break;

            }
        }
    }
}
public static void  _docfullname(String _tenfullname) throws Exception{
ResumableSub_docfullname rsub = new ResumableSub_docfullname(null,_tenfullname);
rsub.resume(processBA, null);
}
public static class ResumableSub_docfullname extends BA.ResumableSub {
public ResumableSub_docfullname(belritor.tweet.hd.video.gif.twittervideodownloader.twitter_api parent,String _tenfullname) {
this.parent = parent;
this._tenfullname = _tenfullname;
}
belritor.tweet.hd.video.gif.twittervideodownloader.twitter_api parent;
String _tenfullname;
httpjob _j = null;
String[] _parameters = null;

@Override
public void resume(anywheresoftware.b4a.BA processBA, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
// Stored before the token check so that _getkey can rerun this flow with the same name.
parent._fullname = _tenfullname;
if (true) break;

case 1:
//if
this.state = 18;
if ((parent._twtoken).equals("")) { 
this.state = 3;
}
else {
this.state = 5;
}if (true) break;

case 3:
//C
this.state = 18;
parent._modeview = 1;
_getkey();
 if (true) break;

case 5:
//C
this.state = 6;
_j = new httpjob();
_j._initialize(processBA,"",twitter_api.getObject());
_parameters = new String[]{"resources","statuses"};
// Uses the same rate-limit probe as _details_post before the profile is looked up.
_j._download2("https://api.twitter.com/1.1/application/rate_limit_status.json",_parameters);
_j._getrequest().SetHeader("Authorization","Bearer "+parent._twtoken);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 19;
return;
case 19:
//C
this.state = 6;
_j = (httpjob) result[0];
;
 if (true) break;

case 6:
//if
this.state = 17;
if (_j._success) { 
this.state = 8;
}
else {
this.state = 16;
}if (true) break;

case 8:
//C
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("815007759",_j._getstring(),0);
 if (true) break;

case 9:
//if
this.state = 14;
// The avatar lookup runs only if the probe succeeded and did not report the limit; otherwise the
// token is only cleared and the index moved forward.
if (_has_limit_api(_j._getstring())) { 
this.state = 11;
}
else {
this.state = 13;
}if (true) break;

case 11:
//C
this.state = 14;
parent._twdbsave._putsimple("strtokensave","");
parent._currentapipost = _nextposition();
 if (true) break;

case 13:
//C
this.state = 14;
// load the avatar
_output_avatar_image(_tenfullname);
 if (true) break;

case 14:
//C
this.state = 17;
;
 if (true) break;

case 16:
//C
this.state = 17;
parent._twdbsave._putsimple("strtokensave","");
parent._currentapipost = _nextposition();
parent._modeview = 1;
// Mode 1 makes _getkey call _docfullname(_fullname) again once a new token is stored.
_getkey();
 if (true) break;

case 17:
//C
this.state = 18;
_j._release();
 if (true) break;

case 18:
//C
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Each job is created with this service as its target, and WaitFor captures its jobdone event for
 * the resumable sub that waits on that job, so this sub has no body.
 */
public static void  _jobdone(httpjob _j1) throws Exception{
}
public static void  _getkey() throws Exception{
ResumableSub_getkey rsub = new ResumableSub_getkey(null);
rsub.resume(processBA, null);
}
// Requests an app-only bearer token with one of the stored key pairs, then continues the pending request
public static class ResumableSub_getkey extends BA.ResumableSub {
public ResumableSub_getkey(belritor.tweet.hd.video.gif.twittervideodownloader.twitter_api parent) {
this.parent = parent;
}
belritor.tweet.hd.video.gif.twittervideodownloader.twitter_api parent;
httpjob _j = null;
anywheresoftware.b4a.objects.collections.Map _maplay = null;
String _fullkey = "";
anywheresoftware.b4a.objects.StringUtils _su = null;
String _b64 = "";
JSONParser _json = null;
anywheresoftware.b4a.objects.collections.Map _m = null;

@Override
public void resume(anywheresoftware.b4a.BA processBA, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
//C
this.state = 1;
_j = new httpjob();
_j._initialize(processBA,"",twitter_api.getObject());
// _list_rnd shuffles _list_key in place before the entry at _currentapipost is read, so with more
// than one pair the index does not point to a fixed pair from one call to the next.
_maplay = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list_rnd(_list_key).Get(_currentapipost)));
_fullkey = BA.ObjectToString(_maplay.Get("twtoken_save"))+":"+BA.ObjectToString(_maplay.Get("twtoken_save2"));
_su = new anywheresoftware.b4a.objects.StringUtils();
// Follows the OAuth 2 client-credentials flow: the pair is joined as key:secret, Base64-encoded
// and sent as HTTP Basic authorization on the POST to the token endpoint.
_b64 = _su.EncodeBase64(_fullkey.getBytes("ASCII"));
_j._poststring("https://api.twitter.com/oauth2/token","grant_type=client_credentials");
_j._getrequest().SetHeader("Authorization","Basic "+_b64);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 19;
return;
case 19:
//C
this.state = 1;
_j = (httpjob) result[0];
;
 if (true) break;

case 1:
//if
this.state = 18;
// Only a successful response is parsed; the JSON object's access_token becomes the new _twtoken.
if (_j._success) { 
this.state = 3;
}
else {
this.state = 17;
}if (true) break;

case 3:
//C
this.state = 4;
_json = new JSONParser();
_json.Initialize(_j._getstring());
_m = _json.NextObject();
// Kept both in memory and in the store, so _service_create can restore it in a later run.
_twtoken = BA.ObjectToString(_m.Get("access_token"));
_twdbsave._putsimple("strtokensave",_twtoken);
 if (true) break;

case 4:
//if
this.state = 9;
// The two mode checks are separate, so exactly one continuation runs for mode 0 or mode 1, and
// none runs for any other value.
if (parent._modeview==0) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 9;
_details_post(parent._idvideo);
 if (true) break;

case 9:
//C
this.state = 10;
;
 if (true) break;

case 10:
//if
this.state = 15;
if (parent._modeview==1) { 
this.state = 12;
}if (true) break;

case 12:
//C
this.state = 15;
_docfullname(parent._fullname);
 if (true) break;

case 15:
//C
this.state = 18;
;
 if (true) break;

case 17:
//C
this.state = 18;
// try the next key pair, until the index wraps to the first one
parent._currentapipost = _nextposition();
// The retry stops once the index wraps to 0; with the single pair that _load_api stores,
// _nextposition returns 0, so a failed token request is not retried.
if (parent._currentapipost!=0) { 
_getkey();
 };
 if (true) break;

case 18:
//C
this.state = -1;
;
// Released on every path, because the job is created in state 0 before any branch.
_j._release();
if (true) break;

            }
        }
    }
}
}
