/*
 * Sends log messages through the crash library's logger at debug, info and error levels. The error
 * overload that takes a Throwable also reports it as a caught exception through CrashHelper.
 */
package me.drabemex.poetry.support;

import com.tencent.bugly.crashreport.BuglyLog;

/**
 * 日志打印与崩溃统一回调
 */
public class Logger {

    public static void debug(String tag, String msg) {
        BuglyLog.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        BuglyLog.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        BuglyLog.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        BuglyLog.e(tag, msg, e);
        CrashHelper.reportException(e);
    }

}
