/*
 * Stand-in for the JShare SDK: the QQ share target.
 */
package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.Platform;

public class QQ extends Platform {

    public static final String Name = "QQ";

    @Override
    public String getName() {
        return Name;
    }

    @Override
    public String getPackageName() {
        return "com.tencent.mobileqq";
    }
}
