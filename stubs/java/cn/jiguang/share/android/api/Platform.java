/*
 * Stand-in for the JShare SDK: a share target, named as the SDK names it, and the app that serves it.
 */
package cn.jiguang.share.android.api;

public abstract class Platform {

    private final String name;
    private final String packageName;

    protected Platform(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
