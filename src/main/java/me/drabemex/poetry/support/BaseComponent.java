/*
 * Declares a subclass that adds only a private TAG constant to what it inherits.
 */
package me.drabemex.poetry.support;

/**
 * 基类
 */
public class BaseComponent extends com.github.b.a.b {

    private static final String TAG = BaseComponent.class.getSimpleName();

}
