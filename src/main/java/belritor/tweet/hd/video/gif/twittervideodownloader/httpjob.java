/*
 * Holds one job's request and its outcome: _download2 or _poststring builds the request,
 * httputils2service fills the result fields, and _getstring reads the body afterwards. _initialize
 * must run first to set the name, the target and ba.
 */
package belritor.tweet.hd.video.gif.twittervideodownloader;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest;

import java.net.URLEncoder;

/**
 * One HTTP request. httputils2service sends it and raises JobDone on _target with the job as sender.
 */
public class httpjob extends B4AClass.ImplB4AClass {
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, null, "belritor.tweet.hd.video.gif.twittervideodownloader.httpjob");
        }
    }
public String _jobname = "";
/**
 * True only when the reply has a 2xx status.
 */
public boolean _success = false;
/**
 * The body of a reply with any other status, or the text of the IOException when no reply came.
 */
public String _errormessage = "";
public Object _target = null;
public String _response = "";
public OkHttpRequest _req = null;
public String  _initialize(anywheresoftware.b4a.BA _ba,String _name,Object _target) throws Exception{
innerInitialize(_ba);
_jobname = _name;
this._target = _target;
return "";
}
// _parameters holds names and values in turn; both are URL-encoded into the query.
public String  _download2(String _link,String[] _parameters) throws Exception{
StringBuilder _sb = new StringBuilder(_link);
for (int _i = 0;_i < _parameters.length;_i = _i + 2) {
_sb.append(_i==0 ? "?" : "&").append(URLEncoder.encode(_parameters[_i],"UTF8")).append("=").append(URLEncoder.encode(_parameters[_i+1],"UTF8"));
}
_req = new OkHttpRequest();
_req.InitializeGet(_sb.toString());
_submit();
return "";
}
public String  _poststring(String _link,String _text) throws Exception{
_req = new OkHttpRequest();
_req.InitializePost2(_link,_text.getBytes("UTF8"));
_req.SetHeader("Content-Type","application/x-www-form-urlencoded");
_submit();
return "";
}
// The request is sent after the calling sub returns, so a header that it sets after _download2 or
// _poststring goes with it.
private void _submit() {
BA.handler().post(() -> httputils2service._submitjob(this));
}
public OkHttpRequest  _getrequest() throws Exception{
return _req;
}
public String  _getstring() throws Exception{
return _response;
}
public String  _release() throws Exception{
// Only the body is cleared; _success and _errormessage keep the last result.
_response = "";
return "";
}
}
