/*
 * Stand-in for the LeanCloud SDK: the answer of a log-in.
 */
package com.avos.avoscloud;

public abstract class LogInCallback<T extends AVUser> {
    public abstract void done(T user, AVException e);
}
