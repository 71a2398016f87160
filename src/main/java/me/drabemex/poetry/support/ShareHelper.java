/*
 * Turns off the sharing SDK's debug mode and initializes it with credentials for WeChat, QQ and
 * Weibo.
 */
package me.drabemex.poetry.support;

import android.content.Context;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatformConfig;

/**
 * 第三方分享工具类，支持微信、QQ、微博的分享功能
 */
public class ShareHelper {

    public static final String TAG = ShareHelper.class.getSimpleName();

    public static void init(Context context) {
        JShareInterface.setDebugMode(false);
        PlatformConfig platformConfig = new PlatformConfig()
                .setWechat("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
                .setQQ("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
                .setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://api.weibo.com/oauth2/default.html");
        // Passes the application context rather than the one given, so the SDK gets a context that
        // lasts as long as the app.
        JShareInterface.init(context.getApplicationContext(), platformConfig);
    }

}
