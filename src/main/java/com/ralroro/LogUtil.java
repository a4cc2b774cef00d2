/*
 * Provides static logging entry points whose bodies are empty, so calls produce no output. Two
 * private helpers build a caller-location prefix by walking a fresh stack trace. They skip frames
 * whose class is LogUtil or whose method name matches a method declared in LogUtil. The static
 * block fills that name list once when the class loads.
 */
package com.ralroro;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LogUtil {
    private static String classname = LogUtil.class.getName();
    private static List<String> methods;

    static {
        methods = new ArrayList<String>();
        // getDeclaredMethods includes private and overloaded methods, so names such as "e" or "d"
        // may be added more than once.
        Method[] ms = LogUtil.class.getDeclaredMethods();
        for (Method m : ms) {
            methods.add(m.getName());
        }
    }

    public static void d(String msg) {

    }

    public static void d(String tag, String msg) {

    }

    public static void e(String msg) {

    }

    public static void e(String tag, String msg) {

    }

    public static void e(String tag, String msg, Throwable t) {

    }

    public static void e(Throwable t) {

    }

    public static void e(Throwable t, String msg) {

    }

    private static String[] getMsgAndTagWithLineNumber(String msg) {
        try {
            for (StackTraceElement st : new Throwable().getStackTrace()) {
                String className = st.getClassName();
                // Frames are skipped by method name alone, so a caller's own method named, say,
                // "e" or "info" in another class is skipped too.
                if (classname.equals(className) || methods.contains(st.getMethodName())) {
                    continue;
                }
                // lastIndexOf gives -1 when there is no dot, so +1 yields 0 and the whole class
                // name becomes the tag. For example, "com.ralroro.LocalOcrHelper" gives
                // "LocalOcrHelper".
                int tagStart = className.lastIndexOf(".") + 1;
                String tag = className.substring(tagStart);
                // This produces text like "[main]
                // LocalOcrHelper.getExpCode(LocalOcrHelper.java:NN) -> msg".
                String message = String.format("[%s] %s.%s(%s:%d) -> %s", Thread.currentThread().getName(), tag, st.getMethodName(), st.getFileName(), st.getLineNumber(), msg);
                return new String[]{tag, message};
            }
        } catch (Exception e) {
            // Failures go to e(Throwable), whose body is empty.
            e(e);
        }
        // Used when every frame was skipped or an exception occurred.
        return new String[]{"JlbScanner", msg};
    }

    private static String getMsgWithLineNumber(String msg) {
        try {
            for (StackTraceElement st : new Throwable().getStackTrace()) {
                if (classname.equals(st.getClassName()) || methods.contains(st.getMethodName())) {
                    continue;
                }
                int b = st.getClassName().lastIndexOf(".") + 1;
                String tag = st.getClassName().substring(b);
                return String.format("[%s] %s.%s(%s:%d) -> %s", Thread.currentThread().getName(), tag, st.getMethodName(), st.getFileName(), st.getLineNumber(), msg);
            }
        } catch (Exception e) {
            e(e);
        }
        // Falls back to the message without a location prefix.
        return msg;
    }

    public static void i(String msg) {

    }

    public static void i(String tag, String msg) {

    }

    public static void info(String tag, String msg) {

    }

    public static void v(String msg) {

    }

    public static void v(String tag, String msg) {

    }


    public static void w(String msg) {

    }

    public static void w(String tag, String msg) {

    }


    public static void json(String json) {

    }
}
