/*
 * Sends each httpjob's request through one shared OkHttpClient and fills the job's result fields
 * from the reply; _process_globals must run before the first job, or _hc is null.
 */
package belritor.tweet.hd.video.gif.twittervideodownloader;

import anywheresoftware.b4a.BA;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class httputils2service {
public static OkHttpClient _hc = null;
public static String  _process_globals() throws Exception{
_hc = new OkHttpClient();
return "";
}
// Sends the job's request. On success the body is the job's string, else it is _errormessage.
public static void  _submitjob(final httpjob _job) {
// enqueue returns at once and OkHttp calls back on a thread of its own, which is why the event is
// raised from a different thread.
_hc.newCall(_job._req.getObject().build()).enqueue(new Callback() {
@Override
public void onResponse(Call call, Response response) throws IOException {
String _body = response.body().string();
_job._success = response.isSuccessful();
if (_job._success) {
_job._response = _body;
 }else {
_job._errormessage = _body;
 };
_complete(_job);
}
@Override
public void onFailure(Call call, IOException e) {
_job._success = false;
_job._errormessage = String.valueOf(e);
_complete(_job);
}
});
}
// JobDone is raised on the job's target module with the job as sender.
private static void  _complete(httpjob _job) {
BA.of(_job._target).raiseEventFromDifferentThread(_job,null,0,"jobdone",false,new Object[]{_job});
}
}
