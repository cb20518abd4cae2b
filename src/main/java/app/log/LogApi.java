/*
 * Entry point for logging: the write methods check Hello.isLogEnabled(), build a LogEntry and hand
 * it to the LogManager instance, while init passes a LogWriteParam to that manager.
 */
package app.log;

import android.os.Process;
import android.util.Log;

public class LogApi {

    private static String formatTag(String tag, int pid, int tid) {
        // For pid 1234, tid 1240 and tag "Net" this yields "(1234|1240)Net".
        return "(" + pid + "|" + tid + ")" + tag;
    }

    public static void writeDebug(String tag, String message, Throwable throwable) {
        // The level letter passed to LogEntry ("D" here, and "E", "I" and "W" in the other write
        // methods) is the only difference between the four of them.
        if (Hello.isLogEnabled()) {
            int pid = Process.myPid();
            int tid = Process.myTid();
            LogManager.getInstance().write(new LogEntry("D", formatTag(tag, pid, tid), message, throwable));
        }
    }

    public static void writeError(String tag, String message, Throwable throwable) {
        if (Hello.isLogEnabled()) {
            int pid = Process.myPid();
            int tid = Process.myTid();
            LogManager.getInstance().write(new LogEntry("E", formatTag(tag, pid, tid), message, throwable));
        }
    }

    public static void writeInfo(String tag, String message, Throwable throwable) {
        if (Hello.isLogEnabled()) {
            int pid = Process.myPid();
            int tid = Process.myTid();
            LogManager.getInstance().write(new LogEntry("I", formatTag(tag, pid, tid), message, throwable));
        }
    }

    public static void init(LogWriteParam logWriteParam) {
        // A null parameter is reported through android.util.Log, and LogManager.init is not
        // called.
        if (null != logWriteParam) {
            LogManager.getInstance().init(logWriteParam);
        } else {
            Log.e("LogWriteApi", "logWriteParam is null stop init LogWriteManager");
        }
    }

    public static void logLocation(String message, boolean enabled){
        // Written only when logging is globally on and the caller's flag is true; the entry has
        // category "location" and no level, tag or throwable.
        if (!Hello.isLogEnabled()) return;
        if (enabled){
            LogManager.getInstance().write(new LogEntry(message,"location"));
        }
    }

    public static void writeWarn(String tag, String message, Throwable throwable) {
        if (Hello.isLogEnabled()) {
            int pid = Process.myPid();
            int tid = Process.myTid();
            LogManager.getInstance().write(new LogEntry("W", formatTag(tag, pid, tid), message, throwable));
        }
    }


}
