/*
 * Initializes the utility library with the Application instance.
 */
package me.drabemex.poetry.support;

import android.app.Application;

public class UtilsInitializer {
    /**
     * 初始化工具类
     */
    public static void init(Application context) {
        com.blankj.utilcode.util.Utils.init(context);
    }
}
