/*
 * Stand-in for the LeanCloud SDK: a query of one class of the in-memory backend. Answers arrive on
 * the main thread.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AVQuery<T extends AVObject> {

    private interface Condition {
        boolean matches(AVObject object);
    }

    private final String className;
    private final List<Condition> conditions = new ArrayList<>();
    private String ascending;
    private int limit = 100;

    public AVQuery(String className) {
        this.className = className;
    }

    public AVQuery<T> whereEqualTo(final String key, final Object value) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(AVObject object) {
                return value.equals(object.get(key));
            }
        });
        return this;
    }

    public AVQuery<T> whereGreaterThan(final String key, final Object value) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(AVObject object) {
                return compare(object.get(key), value) > 0;
            }
        });
        return this;
    }

    /** Pointed objects are held whole here, so they come with the object anyway */
    public AVQuery<T> include(String key) {
        return this;
    }

    public AVQuery<T> orderByAscending(String key) {
        ascending = key;
        return this;
    }

    /** Objects are held whole here, so every key comes back */
    public AVQuery<T> selectKeys(Collection<String> keys) {
        return this;
    }

    public AVQuery<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a == null ? -1 : ((Comparable<Object>) a).compareTo(b);
    }

    @SuppressWarnings("unchecked")
    List<T> run() {
        List<T> found = new ArrayList<>();
        synchronized (AVObject.store) {
            List<AVObject> objects = AVObject.store.get(className);
            if (objects != null) {
                for (AVObject object : objects) {
                    boolean matches = true;
                    for (Condition condition : conditions) {
                        matches &= condition.matches(object);
                    }
                    if (matches) {
                        found.add((T) object);
                    }
                }
            }
        }
        if (ascending != null) {
            Collections.sort(found, new Comparator<T>() {
                @Override
                public int compare(T a, T b) {
                    return AVQuery.compare(a.get(ascending), b.get(ascending));
                }
            });
        }
        return found.size() > limit ? found.subList(0, limit) : found;
    }

    public void findInBackground(final FindCallback<T> callback) {
        // The query runs on the calling thread before this method returns, so it sees the store as
        // it is at call time, and only the callback is posted; LeanCloud's SDK runs the request
        // off the caller's thread.
        final List<T> found = run();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(found, null);
            }
        });
    }

    public void getFirstInBackground(final GetCallback<T> callback) {
        final List<T> found = run();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(found.isEmpty() ? null : found.get(0), null);
            }
        });
    }
}
