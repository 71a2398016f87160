/*
 * Configures the crash reporting library and forwards caught exceptions and scene tags to it. init
 * builds a user strategy from the channel, a fixed version, the package name, and ANR and native
 * crash monitoring, then starts reporting. It needs AppHelper.init first for the channel lookup.
 */
package me.drabemex.poetry.support;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class CrashHelper {

    /**
     * 初始化崩溃收集器
     */
    public static void init(Context context) {

        //是否是开发设备
        boolean isDebug = false;
        CrashReport.setIsDevelopmentDevice(context, isDebug);

        // 用户策略
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(AppHelper.getChannel()); //设置渠道
        strategy.setAppVersion("1.1.2"); //设置版本
        strategy.setAppPackageName(context.getPackageName()); //设置包名
        strategy.setEnableANRCrashMonitor(true); //设置ANR监控
        strategy.setEnableNativeCrashMonitor(true); //设置native崩溃信息捕获
        String packageName = context.getPackageName();
        String processName = AppHelper.getProcessName(android.os.Process.myPid());
        // Uploads only when the process name equals the package name or could not be read, so a
        // process named "pkg:push" does not upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName)); //只在主进程（或进程名未知时）上报崩溃信息

        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", isDebug, strategy);
    }

    /**
     * 捕获并上报异常
     */
    public static void reportException(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }

    /**
     * 设置用户场景标签
     */
    public static void setUserSceneTag(Context context, int resId) {
        CrashReport.setUserSceneTag(context, resId);
    }
}
