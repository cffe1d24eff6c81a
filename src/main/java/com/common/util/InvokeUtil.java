package com.common.util;

/**
 * Reaches classes by name that may be absent from a build; null when they are.
 */
public class InvokeUtil {

    /** Calls a static method. */
    public static Object invokeMethod(String className, String methodName, Class[] types, Object[] args) {
        try {
            // Only public static methods are found, and types must match the declared parameters
            // exactly (int.class, not Integer.class).
            return Class.forName(className).getMethod(methodName, types).invoke(null, args);
        } catch (Exception e) {
            LogUtil.error("InvokeUtil", className + "." + methodName + ": " + e);
            return null;
        }
    }

    public static Object newInstance(String className, Class<?>[] types, Object[] args) {
        try {
            return Class.forName(className).getConstructor(types).newInstance(args);
        } catch (Exception e) {
            LogUtil.error("InvokeUtil", className + ": " + e);
            return null;
        }
    }
}
