// Stand-in for the notification builder library: Android's Notification.Builder underneath.
package barxdroid.NotificationBuilder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationBuilder extends AbsObjectWrapper<Notification.Builder> {
	private Context context;
	private int defaults;

	public void Initialize(BA ba) {
		context = ba.context;
		defaults = 0;
		setObject(new Notification.Builder(context));
	}

	/** The small icon by its drawable name. */
	public void setSmallIcon(String name) {
		getObject().setSmallIcon(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
	}

	public void setActivity(BA ba, Object activity) {
		Intent intent = new Intent(context, (Class<?>) activity);
		getObject().setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
	}

	public void setContentTitle(String title) {
		getObject().setContentTitle(title);
	}

	public void setContentText(String text) {
		getObject().setContentText(text);
	}

	public void setOnGoingEvent(boolean ongoing) {
		getObject().setOngoing(ongoing);
	}

	public void setDefaultSound(boolean on) {
		setDefault(Notification.DEFAULT_SOUND, on);
	}

	public void setDefaultLight(boolean on) {
		setDefault(Notification.DEFAULT_LIGHTS, on);
	}

	public void setDefaultVibrate(boolean on) {
		setDefault(Notification.DEFAULT_VIBRATE, on);
	}

	private void setDefault(int flag, boolean on) {
		defaults = on ? defaults | flag : defaults & ~flag;
		getObject().setDefaults(defaults);
	}

	public void Notify(BA ba, int id) {
		manager(ba).notify(id, getObject().build());
	}

	public void Cancel(BA ba, int id) {
		manager(ba).cancel(id);
	}

	private static NotificationManager manager(BA ba) {
		return (NotificationManager) ba.context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
