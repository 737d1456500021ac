/*
 * Stand-in for the Cocos2d-x engine's reflection helper: reads constants and calls methods by
 * reflection; a failure gives null.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxReflectionHelper {

    @SuppressWarnings("unchecked")
    public static <T> T getConstantValue(Class aClass, String constantName) {
        try {
            return (T) aClass.getDeclaredField(constantName).get(null);
        } catch (Exception e) {
            Log.e("Cocos2dxReflectionHelper", "getConstantValue " + constantName, e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T invokeInstanceMethod(Object instance, String methodName, Class[] parameterTypes, Object[] parameters) {
        try {
            return (T) instance.getClass().getMethod(methodName, parameterTypes).invoke(instance, parameters);
        } catch (Exception e) {
            Log.e("Cocos2dxReflectionHelper", "invokeInstanceMethod " + methodName, e);
            return null;
        }
    }
}
