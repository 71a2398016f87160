/*
 * Stand-in for the LeanCloud SDK: the answer of a query for one object (null when none matches).
 */
package com.avos.avoscloud;

public abstract class GetCallback<T extends AVObject> {
    public abstract void done(T object, AVException e);
}
