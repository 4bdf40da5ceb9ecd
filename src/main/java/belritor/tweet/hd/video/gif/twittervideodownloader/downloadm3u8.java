/*
 * Android service that runs an ffmpeg argument list on the device, shows the progress in a
 * notification, and reports the outcome to main. A caller passes the arguments to
 * _runffmpegcommand, which reaches the instance method runffmpeg through _nt, the JavaObject bound
 * to the process context in _service_create. The ffmpeg handler posts named events back to the
 * process thread. startm3u8 shows the first notification, givepercentvalue updates it with a
 * percentage, and baoloi handles failure. finishconvertm3u8 starts a resumable sub that hides the
 * notification, adds the output to the gallery and calls main's xong_m3u8_video with True.
 * Notification id 18056 links showing and hiding.
 */
package belritor.tweet.hd.video.gif.twittervideodownloader;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import java.util.ArrayList;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

public class downloadm3u8 extends Service {
	/**
	 * Set in onCreate and cleared in onDestroy, while processBA outlives it and is created once
	 * per process.
	 */
	static downloadm3u8 mostCurrent;
	public static BA processBA;
	private ServiceHelper _service;

    public static Class<?> getObject() {
		return downloadm3u8.class;
	}

    @Override
	public void onCreate() {
	    super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds processBA, runs main's process globals by
        // reflection and loads the sub table. A reflection failure aborts creation with a
        // RuntimeException.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "belritor.tweet.hd.video.gif.twittervideodownloader", "belritor.tweet.hd.video.gif.twittervideodownloader.downloadm3u8");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "belritor.tweet.hd.video.gif.twittervideodownloader.downloadm3u8", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter allows it; otherwise onStartCommand
        // raises it later.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (downloadm3u8) Create ***");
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
    	// If the starter is ready, the start is handled at once. Otherwise creation and start run
    	// together later through the wait-for-layout hook, which removes itself afterwards.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
	        ;
    	else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (downloadm3u8) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
    	}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY the system does not recreate the service after killing it unless
		// new start intents are pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (downloadm3u8) Start **");
        // service_start gets an IntentWrapper only when the sub declares a parameter, as
        // _service_start does.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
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
        // service_destroy is raised before processBA.service and mostCurrent are cleared.
        super.onDestroy();
        BA.LogInfo("** Service (downloadm3u8) Destroy **");
	    processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
	    mostCurrent = null;
	    processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static class downloadm3u8_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (downloadm3u8) OnReceive **");
            // Forwards the broadcast by starting this service, with the received intent stored
            // under the b4a_internal_intent extra.
            android.content.Intent in = new android.content.Intent(context, downloadm3u8.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

}
    public static JavaObject _nt = null;
public static barxdroid.NotificationBuilder.NotificationBuilder _notificationinfo = null;
public static String _videom3u8 = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public static belritor.tweet.hd.video.gif.twittervideodownloader.clsfile _fm = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.main _main = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.downloadservice _downloadservice = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.hu2s _hu2s = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.srv_clip _srv_clip = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.sharelib _sharelib = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.statemanager _statemanager = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.twitter_api _twitter_api = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.act_startuptweet _act_startuptweet = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.starter _starter = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.act_mp3player _act_mp3player = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.b4xcollections _b4xcollections = null;
public belritor.tweet.hd.video.gif.twittervideodownloader.httputils2service _httputils2service = null;
/**
 * Third argument of the latest ffmpeg run, passed along with each progress event.
 */
String tenfilehientai = "";
  /**
   * Input length in seconds from ffmpeg's Duration line. It stays 0 until such a line is parsed
   * and carries over between runs.
   */
  double totalSecs = 0;
/**
 * True only if the whole string parses as an int: "12" passes, "1.5" does not.
 */
public boolean  isInteger(String str ) {
    try {
        Integer.parseInt(str);
        return true;
    }
    catch (Exception e) {
        return false;
    }
}
  /**
   * Asks the ffmpeg library whether it can run on this device.
   */
  public  Boolean  checkhotro()     {
return FFmpeg.getInstance(this).isSupported(); }
 /**
  * The list needs at least three entries, because index 2 is read before the command starts. The
  * list is copied into the array that execute takes.
  */
 public void  runffmpeg(final ArrayList<String> paramsList)              {
final FFmpeg ffmpeg = FFmpeg.getInstance(this);
final  String[] cmdrun = paramsList.toArray(new String[paramsList.size()]);
tenfilehientai=paramsList.get(2);
ffmpeg.execute(cmdrun, new ExecuteBinaryResponseHandler() {
                    // Set by onFailure so that onFinish does not also raise the finish event.
                    boolean failed = false;

                    @Override
                    public void onFailure(String otpt) {
failed = true;
// Each event name matches a sub name in lower case; the output text reaches _baoloi on the process
// thread.
processBA.raiseEventFromDifferentThread(this,null,0, "baoloi", false,new Object[] {otpt});
                    	}

                    @Override
                    public void onSuccess(String otpt) {
                    }
                    @Override
                    public void onStart() {
                  	    // _startm3u8 receives null as its file-name argument.
                  	    processBA.raiseEventFromDifferentThread(this,null,0, "startm3u8", false,new Object[] {null});
                    }

                    // ffmpeg reports durations and times as hh:mm:ss.xx
                    @Override
                    public void onProgress(String out) {

                    	try {
                    		                        // Example: "Duration: 00:01:30.50, start: ..." gives
                    		                        // "00:01:30.50", the text between the label and the
                    		                        // first ", ". That makes totalSecs = 0*3600 + 1*60 +
                    		                        // 30.50 = 90.5.
                    		                        if (out.contains("Duration:")) {
                            String duration = (String) out.subSequence(out.indexOf("Duration: ") + 10, out.indexOf(", "));

            String[] hms0 = duration.split(":");
                      totalSecs = Integer.parseInt(hms0[0]) * 3600 + Integer
                            .parseInt(hms0[1]) * 60 + Double.parseDouble(hms0[2]);
                           }
                    	} catch (Exception e) {
                    		// A Duration line that fails to parse ends this call, so the time
                    		// check below is skipped for that line.
                    		return;
                        }
                    	
                        try {
                            // Only stats lines that carry time, size and speed are parsed. The
                            // time is read between " time=" and " bitrate", so 00:00:45.25 gives
                            // 45.25 seconds, which is reported with totalSecs of 90.5.
                            if (out.contains(" time=") && out.contains("size=") && out.contains("speed=")) {
                                    String[] hms1 = out.substring(out.indexOf(" time=")+6, out.indexOf(" bitrate")).split(":");
                                    double currentsecs = Integer.parseInt(hms1[0]) * 3600 + Integer
                                            .parseInt(hms1[1]) * 60 + Double.parseDouble(hms1[2]);

                    processBA.raiseEventFromDifferentThread(this,null,0, "givepercentvalue", false,new Object[] {currentsecs,totalSecs,tenfilehientai});
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onFinish() {
                    	// onFinish passes null as the value, so _finishconvertm3u8 always receives
                    	// null from here. After a failure, _baoloi has reported it instead.
                    	if (!failed) processBA.raiseEventFromDifferentThread(this,null,0, "finishconvertm3u8", false,new Object[] {null});
                    }
                });

}
 public static void  _addtogallery_complete() throws Exception{
 }
/**
 * Runs the finishing steps as a resumable sub so they can wait for the gallery event.
 */
public static void  _finishconvertm3u8(String _giatri) throws Exception{
new ResumableSub_finishconvertm3u8(null,_giatri).resume(processBA, null);
}
public static String  _getfilename(String _s) throws Exception{
// Returns the text after the last slash, so "/a/b/c.mp4" gives "c.mp4"; with no slash the whole
// string comes back.
return _s.substring(_s.lastIndexOf("/")+1);
}
/**
 * Returns the parent folder. "/a/b/c.mp4" gives "/a/b", and "/a/b/" first loses its trailing slash
 * and then gives "/a". For "/a" the slash is at index 0, which is raised to 1 so that "/" is
 * returned rather than an empty string.
 */
public static String  _getpath(String _s) throws Exception{
String _u = "";
int _x = 0;
if ((_s).equals("/")) { 
return "/";
 };
if (_s.lastIndexOf("/")==_s.length()-1) { 
_u = _s.substring(0,_s.lastIndexOf("/"));
 }else {
_u = _s;
 };
_x = _u.lastIndexOf("/");
if (_x==0) { 
_x = 1;};
_u = _u.substring(0,_x);
return _u;
}
public static String  _givepercentvalue(double _hientai,double _tong,String _tenfilehientai) throws Exception{
try {
// Main receives the raw seconds. The notification shows the percentage: 45.25 of 90.5 gives
// "Downloading video 50 %".
Common.CallSubNew3(processBA,main.getObject(),"showconvertingpercent",_hientai,_tong);
_notice_icon("Downloading video ","Downloading video "+anywheresoftware.b4a.keywords.Common.NumberFormat((_hientai*100/_tong),0,2)+" %");
 } 
       catch (Exception e6) {
			// Errors are stored as the last exception instead of being thrown back to the event
			// dispatch.
			processBA.setLastException(e6);};
return "";
}
// ffmpeg failed: the notification is hidden and main, if not paused, is told the video was not saved.
public static String  _baoloi(String _loi) throws Exception{
_hide_icon_noti();
if (!Common.IsPaused(processBA,main.getObject())) {
Common.CallSubDelayed2(processBA,main.getObject(),"xong_m3u8_video",Common.False);
}
return "";
}
public static String  _hide_icon_noti() throws Exception{
// Uses the same id as _notice_icon, so this removes the notification posted there.
_notificationinfo.Cancel(processBA,18056);
return "";
}
public static String  _notice_icon(String _title,String _content) throws Exception{
JavaObject _notificationmanager = null;
JavaObject _notificationchannel = null;
JavaObject _context = null;
JavaObject _nm = null;
JavaObject _noti = null;
// The builder is re-initialized on every call, and each Notify under id 18056 replaces the
// notification shown before.
_notificationinfo.Initialize(processBA);
_notificationinfo.setSmallIcon("icon");
_notificationinfo.setActivity(processBA,main.getObject());
_notificationinfo.setContentTitle(_title);
_notificationinfo.setContentText(_content);
_notificationinfo.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.False);
_notificationinfo.setDefaultSound(anywheresoftware.b4a.keywords.Common.False);
_notificationinfo.setDefaultLight(anywheresoftware.b4a.keywords.Common.False);
_notificationinfo.setDefaultVibrate(anywheresoftware.b4a.keywords.Common.False);
// Android 8+ requires a notification channel
if (Phone.getSdkVersion() >= android.os.Build.VERSION_CODES.O) {
_context = new JavaObject();
_context.InitializeContext(processBA);
_notificationmanager = new JavaObject();
_notificationmanager.InitializeStatic("android.app.NotificationManager");
_notificationchannel = new JavaObject();
// The channel is created again on each call, and its id must match the one set on the notification
// below.
_notificationchannel.InitializeNewInstance("android.app.NotificationChannel",new Object[]{"MyChannelId1","My Channel",_notificationmanager.GetField("IMPORTANCE_DEFAULT")});
// The system notification manager comes from the context, and the builder's underlying object is
// wrapped so that setChannelId can be called by reflection.
_nm = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _context.RunMethod("getSystemService",new Object[]{"notification"}));
_nm.RunMethod("createNotificationChannel",new Object[]{_notificationchannel.getObject()});
_noti = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _notificationinfo.getObject());
_noti.RunMethod("setChannelId",new Object[]{"MyChannelId1"});
 };
_notificationinfo.Notify(processBA,18056);
return "";
}
/**
 * _nt is created here but is bound to a context only in _service_create, so _runffmpegcommand
 * needs the service to be created first.
 */
public static String  _process_globals() throws Exception{
_nt = new JavaObject();
_notificationinfo = new barxdroid.NotificationBuilder.NotificationBuilder();
_videom3u8 = "";
_fm = new belritor.tweet.hd.video.gif.twittervideodownloader.clsfile();
return "";
}
public static String  _runffmpegcommand(anywheresoftware.b4a.objects.collections.List _lc) throws Exception{
// The List's underlying object is passed as the ArrayList that runffmpeg takes.
_nt.RunMethod("runffmpeg",new Object[]{_lc.getObject()});
return "";
}
public static String  _service_create() throws Exception{
_fm._initialize(processBA);
_nt.InitializeContext(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
/**
 * Shows the starting notification; when raised from onStart, the file-name argument is null.
 */
public static String  _startm3u8(String _tenfilemp4can2m3u8) throws Exception{
_notice_icon("Starting to download video","Please wait to start");
return "";
}
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return true;
}
/**
 * Deletes a folder recursively. Each entry is deleted after any subfolder has been emptied by the
 * recursive call, then the folder itself is deleted from its parent using _getpath and
 * _getfilename. An error is recorded and ends that level of the walk.
 */
public static String  _xoathumuc(String _pathcanxoa) throws Exception{
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;
String _a = "";
try {
group1 = anywheresoftware.b4a.keywords.Common.File.ListFiles(_pathcanxoa);
groupLen1 = group1.getSize();
for (index1 = 0; index1 < groupLen1; index1++) {
_a = BA.ObjectToString(group1.Get(index1));
if ((anywheresoftware.b4a.keywords.Common.File.IsDirectory(_pathcanxoa,_a))) { 
_xoathumuc(anywheresoftware.b4a.keywords.Common.File.Combine(_pathcanxoa,_a));
 };
anywheresoftware.b4a.keywords.Common.File.Delete(_pathcanxoa,_a);
 }
;
anywheresoftware.b4a.keywords.Common.File.Delete(_getpath(_pathcanxoa),_getfilename(_pathcanxoa));
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);};
return "";
}

public static class ResumableSub_finishconvertm3u8 extends BA.ResumableSub {
public ResumableSub_finishconvertm3u8(belritor.tweet.hd.video.gif.twittervideodownloader.downloadm3u8 parent,String _giatri) {
this.parent = parent;
this._giatri = _giatri;
}
belritor.tweet.hd.video.gif.twittervideodownloader.downloadm3u8 parent;
String _giatri;

// Hides the notification, adds the video to the gallery, then notifies main if it is not paused.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

// Sleep(0) hands control back to the message loop, and the sub resumes at state 7.
case 0:
this.state = 1;
_hide_icon_noti();
Common.Sleep(processBA,this,0);
this.state = 7;
return;
case 7:
this.state = 1;
// The file named by _videom3u8 in starter's _thumucluu folder is added to the gallery, and the sub
// resumes only when addtogallery_complete is raised.
_fm._addfiletogallery(starter._thumucluu,_videom3u8);
Common.WaitFor("addtogallery_complete", processBA, this, null);
this.state = 8;
return;
case 8:
this.state = 1;
break;
// If main is paused nothing is sent; otherwise state 3 sends True.
case 1:
this.state = 6;
if (!Common.IsPaused(processBA,main.getObject())) {
this.state = 3;
}
break;
case 3:
this.state = 6;
Common.CallSubDelayed2(processBA,main.getObject(),"xong_m3u8_video",Common.True);
break;
// The final Sleep(0) and DoEvents let queued messages run before the sub ends at state -1.
case 6:
this.state = -1;
Common.Sleep(processBA,this,0);
this.state = 9;
return;
case 9:
this.state = -1;
Common.DoEvents();
break;

            }
        }
    }
}
}
