// Stand-in for the request type of B4A's OkHttp library: an OkHttp request builder.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.AbsObjectWrapper;

import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpClientWrapper {
	public static class OkHttpRequest extends AbsObjectWrapper<Request.Builder> {
		public void InitializeGet(String url) {
			setObject(new Request.Builder().url(url));
		}

		public void InitializePost2(String url, byte[] data) {
			setObject(new Request.Builder().url(url).post(RequestBody.create(data)));
		}

		public void SetHeader(String name, String value) {
			getObject().header(name, value);
		}
	}
}
