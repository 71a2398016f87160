/*
 * Gathers static helpers built around an application Context that init stores once. getChannel and
 * getFileProviderAuthority read that stored context, as CacheDirs does too. getChannel falls back
 * to its default when init has not run, but getFileProviderAuthority throws. The other helpers
 * read a process name from the proc file system, wire a toolbar's back button to finish an
 * activity, and format the current time.
 */
package me.drabemex.poetry.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 应用中使用到的一些辅助函数
 */
public class AppHelper {

    private static final String TAG = AppHelper.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    // 渠道名从meta-data中的CHANNEL_VALUE读取
    public static String getChannel() {
        // Returned when the metadata lookup throws, for example when metaData is null. If the
        // bundle exists but lacks the key, getString yields null and that null is returned.
        String channel = "unkown";
        try {
            PackageManager pm = appContext.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("CHANNEL_VALUE");
            TextUtils.isEmpty(channel);
        } catch (Exception e) {
            Log.e(TAG, "getChannel fail", e);
        }
        return channel;
    }

    /**
     * 根据pid获取进程名称
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // Reads the first line of the given pid's cmdline file as the process name, so pid
            // 1234 reads /proc/1234/cmdline.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            // May be null for an empty file, and the finally block still closes the reader before
            // this return completes.
            return processName;
        } catch (Throwable throwable) {
            Log.e(TAG, "getProcessName fail", throwable);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                Log.e(TAG, "getProcessName fail, close reader", exception);
            }
        }
        // Reached only when reading failed, such as for a pid with no proc entry.
        return null;
    }

    public static void setupToolbarBack(Toolbar toolbar, final Activity activity) {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the given activity, so the listener keeps a reference to it for as
                    // long as the toolbar holds the listener.
                    activity.finish();
                }
            });
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTimestamp(){
        // Builds a fresh formatter on each call rather than sharing one SimpleDateFormat, which is
        // not thread-safe. The pattern uses a 24-hour clock.
        return new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss").format(new Date());
    }

    public static String getFileProviderAuthority() {
        // Appends ".fileprovider" to the package name, and needs init to have run first.
        return getApplicationContext().getPackageName() + ".fileprovider";
    }

}
