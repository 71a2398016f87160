/*
 * Stand-in for the LeanCloud SDK: the answer of a sign-up.
 */
package com.avos.avoscloud;

public abstract class SignUpCallback {
    public abstract void done(AVException e);
}
