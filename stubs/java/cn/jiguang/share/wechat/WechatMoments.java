/*
 * Stand-in for the JShare SDK: the WechatMoments share target.
 */
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

public class WechatMoments extends Platform {

    public static final String Name = "WechatMoments";

    @Override
    public String getName() {
        return Name;
    }

    @Override
    public String getPackageName() {
        return "com.tencent.mm";
    }
}
