/*
 * Stand-in for the LeanCloud SDK: the answer of a query for a list.
 */
package com.avos.avoscloud;

import java.util.List;

public abstract class FindCallback<T extends AVObject> {
    public abstract void done(List<T> list, AVException e);
}
