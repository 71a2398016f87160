/*
 * Stand-in for the JShare SDK: the Wechat share target.
 */
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

public class Wechat extends Platform {

    public static final String Name = "Wechat";

    @Override
    public String getName() {
        return Name;
    }

    @Override
    public String getPackageName() {
        return "com.tencent.mm";
    }
}
