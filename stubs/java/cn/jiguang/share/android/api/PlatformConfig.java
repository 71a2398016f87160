/*
 * Stand-in for the JShare SDK: the platforms' app keys, taken and set aside.
 */
package cn.jiguang.share.android.api;

public class PlatformConfig {

    // The keys are not kept: a share here goes to the installed app by a send intent, which needs
    // no key of the platform.

    public PlatformConfig setWechat(String appId, String appSecret) {
        return this;
    }

    public PlatformConfig setQQ(String appId, String appKey) {
        return this;
    }

    public PlatformConfig setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        return this;
    }
}
