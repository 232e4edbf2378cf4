package com.cytafen.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stands in for the device's OpenGL ES 1.0 context (javax.microedition.khronos.opengles.GL10),
 * which Robolectric does not have: glGenTextures hands out distinct non-zero texture ids,
 * glGetError answers 0 (no error), and every other call does nothing.
 */
final class StandInGL implements InvocationHandler {

	private int lastTextureId;

	static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				new StandInGL());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("glGenTextures")) {
			int count = (Integer) args[0];
			for (int i = 0; i < count; i++) {
				if (args[1] instanceof int[]) {
					((int[]) args[1])[(Integer) args[2] + i] = ++lastTextureId;
				} else {
					IntBuffer ids = (IntBuffer) args[1];
					ids.put(ids.position() + i, ++lastTextureId);
				}
			}
		} else if (name.equals("equals")) {
			return proxy == args[0];
		} else if (name.equals("hashCode")) {
			return System.identityHashCode(proxy);
		} else if (name.equals("toString")) {
			return "StandInGL";
		}
		Class<?> type = method.getReturnType();
		return type == int.class ? Integer.valueOf(0) : type == boolean.class ? Boolean.FALSE : null;
	}
}
