// Stand-in for B4A's JavaObject library: reflection on the wrapped object, with the calls the app makes.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** Wraps the module's context: the activity or the service. */
	public void InitializeContext(BA ba) {
		setObject(ba.context);
	}

	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
	}

	public void InitializeNewInstance(String className, Object[] arguments) throws Exception {
		for (Constructor<?> c : Class.forName(className).getConstructors()) {
			if (fits(c.getParameterTypes(), arguments)) {
				setObject(c.newInstance(arguments));
				return;
			}
		}
		throw new NoSuchMethodException(className);
	}

	/** A static field of the class that InitializeStatic wrapped. */
	public Object GetField(String name) throws Exception {
		return ((Class<?>) getObject()).getField(name).get(null);
	}

	public Object RunMethod(String name, Object[] arguments) throws Exception {
		// Looks only at the wrapped object's own class, so after InitializeStatic this finds the
		// methods of Class, unlike B4A's JavaObject, which then runs the class's static methods.
		for (Method m : getObject().getClass().getMethods()) {
			if (m.getName().equals(name) && fits(m.getParameterTypes(), arguments))
				return m.invoke(getObject(), arguments);
		}
		throw new NoSuchMethodException(name);
	}

	private static boolean fits(Class<?>[] types, Object[] arguments) {
		if (types.length != arguments.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			Class<?> type = MethodType.methodType(types[i]).wrap().returnType();
			if (arguments[i] != null && !type.isInstance(arguments[i]))
				return false;
		}
		return true;
	}
}
