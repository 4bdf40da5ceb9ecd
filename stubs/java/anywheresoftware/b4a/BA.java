// Stand-in for B4A's runtime class BA: a module's sub table, its events, Wait For and its paused
// state. Only the members that the app calls.
package anywheresoftware.b4a;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class BA {
	public static Context applicationContext;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	/** CallSubDelayed calls that wait for their module (by class name) to be created or resumed. */
	public static final HashMap<String, ArrayList<Runnable>> delayedCalls = new HashMap<String, ArrayList<Runnable>>();
	public final Context context;
	/** The BA of the module that created this class instance; null for a module's own BA. */
	public final BA parent;
	public final String className;
	private final Object eventsTarget;
	public HashMap<String, Method> htSubs;
	public android.app.Service service;
	public Exception lastException;
	private boolean paused = true;
	private final ArrayList<Object[]> waitFors = new ArrayList<Object[]>();

	public BA(Context context, Object layout, BA sharedProcessBA, String packageName, String className) {
		applicationContext = context.getApplicationContext();
		this.context = context;
		this.parent = null;
		this.className = className;
		this.eventsTarget = null;
	}

	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = parent.context;
		this.parent = parent;
		this.className = className;
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
	}

	/** A module's BA: the static processBA field of its class, or null before it is created. */
	public static BA of(Object component) {
		try {
			return (BA) ((Class<?>) component).getField("processBA").get(null);
		} catch (Exception e) {
			return null;
		}
	}

	public static Handler handler() {
		return new Handler(Looper.getMainLooper());
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	/** Maps each sub (a method named _x) by its lower-case name without the leading _. */
	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
		}
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** Resumes a Wait For on this event (and sender, if it names one), or else runs the sub; a missing sub is ignored. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		// allowDuringPause and throwErrorIfMissingSub are ignored in this stub, so events still
		// reach a paused activity, unlike B4A, which drops an event for a paused activity unless
		// allowDuringPause is set and throws for a missing sub when throwErrorIfMissingSub is set.
		event = event.toLowerCase();
		try {
			for (Object[] w : waitFors) {
				if (w[0].equals(event) && (w[2] == null || w[2] == sender)) {
					waitFors.remove(w);
					((ResumableSub) w[1]).resume(this, params);
					return null;
				}
			}
			Method m = htSubs.get(event);
			return m == null ? null : m.invoke(eventsTarget, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
		handler().post(() -> raiseEvent2(sender, false, event, throwErrorIfMissingSub, params == null ? new Object[0] : params));
	}

	public void waitFor(String event, ResumableSub rs, Object sender) {
		waitFors.add(new Object[] {event.toLowerCase(), rs, sender});
	}

	public void resumeLater(final ResumableSub rs, long ms) {
		handler().postDelayed(() -> {
			try {
				rs.resume(this, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, ms);
	}

	/** A CallSubDelayed call for a module that is not created or is paused: it runs once the module resumes. A service is started. */
	public static void whenResumed(Class<?> component, Runnable call) {
		ArrayList<Runnable> calls = delayedCalls.get(component.getName());
		if (calls == null) {
			delayedCalls.put(component.getName(), calls = new ArrayList<Runnable>());
			// Only a service is started here, so an activity that is not running just keeps the
			// call until it resumes on its own, unlike B4A's CallSubDelayed, which also starts the
			// activity.
			if (android.app.Service.class.isAssignableFrom(component))
				applicationContext.startService(new Intent(applicationContext, component));
		}
		calls.add(call);
	}

	public boolean isActivityPaused() {
		return paused;
	}

	public void setActivityPaused(boolean value) {
		paused = value;
		ArrayList<Runnable> calls = value ? null : delayedCalls.remove(className);
		if (calls != null)
			for (Runnable r : calls)
				handler().post(r);
	}

	public void runHook(String hook, Object target, Object[] args) {
	}

	public void setLastException(Exception e) {
		lastException = e;
		LogInfo(String.valueOf(e));
	}

	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	/** A type's public fields as [name=value, ...]. */
	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (java.lang.reflect.Field f : o.getClass().getFields()) {
			try {
				sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append("=").append(f.get(o));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append("]").toString();
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	public abstract static class ResumableSub {
		public int state;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}
}
