/*
 * Stand-in for the JShare SDK (not served by any registry): a platform's client counts as valid
 * when its app is installed, and share hands the image (and text) to that app with a send intent.
 */
package cn.jiguang.share.android.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

public class JShareInterface {

    private static Context context;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, PlatformConfig config) {
        JShareInterface.context = context;
    }

    static Platform platform(String name) {
        if (Wechat.Name.equals(name)) return new Wechat();
        if (WechatMoments.Name.equals(name)) return new WechatMoments();
        if (QQ.Name.equals(name)) return new QQ();
        if (SinaWeibo.Name.equals(name)) return new SinaWeibo();
        return null;
    }

    public static boolean isClientValid(String name) {
        Platform platform = platform(name);
        if (context == null || platform == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void share(String name, ShareParams params, PlatActionListener listener) {
        Platform platform = platform(name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(platform.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (params.getImagePath() != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(params.getImagePath())));
        } else {
            intent.setType("text/plain");
        }
        if (params.getText() != null) {
            intent.putExtra(Intent.EXTRA_TEXT, params.getText());
        }
        try {
            context.startActivity(intent);
            // onComplete fires as soon as the send intent starts, before anything is actually
            // shared, whereas the JShare SDK reports the platform's own result.
            if (listener != null) {
                listener.onComplete(platform, 9, new HashMap<String, Object>());
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, 9, 40009, e);
            }
        }
    }
}
