// Stand-in for B4A's runtime keywords (Common): the ones the app calls. CallSubDelayed runs the sub
// later on the main thread, starting the service first when it is not running; CallSub runs it now
// and does nothing for a paused activity or a service that is not running.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Random;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static float Density = 1;
	public static final File File = new File();
	private static final Random random = new Random();

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** A random number from min (inclusive) to max (exclusive). */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat format = java.text.NumberFormat.getInstance();
		format.setMinimumIntegerDigits(minimumIntegers);
		format.setMaximumFractionDigits(maximumFractions);
		return format.format(number);
	}

	public static void LogImpl(String line, String text, int color) {
		BA.LogInfo(text);
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		ba.waitFor(event, rs, senderFilter);
	}

	public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
		ba.resumeLater(rs, milliseconds);
	}

	/** Messages are handled by the main looper between subs; nothing to do here. */
	public static void DoEvents() {
	}

	public static boolean IsPaused(BA mine, Object component) {
		BA ba = BA.of(component);
		return ba == null || ba.isActivityPaused();
	}

	public static void CallSubDelayed(BA mine, Object component, String sub) {
		callSubDelayed(component, sub);
	}

	public static void CallSubDelayed2(BA mine, Object component, String sub, Object argument) {
		callSubDelayed(component, sub, argument);
	}

	public static Object CallSubNew2(BA mine, Object component, String sub, Object argument) {
		return callSub(component, sub, argument);
	}

	public static Object CallSubNew3(BA mine, Object component, String sub, Object argument1, Object argument2) {
		return callSub(component, sub, argument1, argument2);
	}

	private static Object callSub(Object component, String sub, Object... arguments) {
		return IsPaused(null, component) ? "" : BA.of(component).raiseEvent(null, sub, arguments);
	}

	private static void callSubDelayed(final Object component, final String sub, final Object... arguments) {
		BA.handler().post(new Runnable() {
			public void run() {
				if (IsPaused(null, component))
					BA.whenResumed((Class<?>) component, this);
				else
					BA.of(component).raiseEvent(null, sub, arguments);
			}
		});
	}
}
