/*
 * Stand-in for the JShare SDK: a share target, named as the SDK names it, and the app that serves it.
 */
package cn.jiguang.share.android.api;

public abstract class Platform {

    public abstract String getName();

    public abstract String getPackageName();
}
