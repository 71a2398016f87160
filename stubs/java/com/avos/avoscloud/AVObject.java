/*
 * Stand-in for the LeanCloud SDK (a sign-in and data service, not served here): an object of the
 * backend, its values by key. The backend is held in memory, one list of saved objects a class.
 */
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVObject {

    static final Map<String, List<AVObject>> store = new HashMap<>();
    private static int nextId = 1;

    final Map<String, Object> values = new HashMap<>();
    private final String className;
    private String objectId;

    public AVObject() {
        AVClassName name = getClass().getAnnotation(AVClassName.class);
        className = name != null ? name.value() : getClass().getSimpleName();
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return "objectId".equals(key) ? objectId : values.get(key);
    }

    public String getString(String key) {
        return (String) get(key);
    }

    public int getInt(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public Date getDate(String key) {
        return (Date) get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key, Class<T> type) {
        return (List<T>) get(key);
    }

    @SuppressWarnings("unchecked")
    public <T extends AVObject> T getAVObject(String key, Class<T> type) throws Exception {
        return (T) get(key);
    }

    /** Saves the object into the backend; the first save gives it its id. */
    public void save() {
        synchronized (store) {
            // Only the first save does anything. The stored entry is this very instance, so later
            // put() calls show in queries at once, unlike LeanCloud, where changes reach the
            // backend only on save. Ids here are the class name plus a counter, such as "user3".
            if (objectId == null) {
                objectId = className.toLowerCase() + (nextId++);
                List<AVObject> objects = store.get(className);
                if (objects == null) {
                    objects = new ArrayList<>();
                    store.put(className, objects);
                }
                objects.add(this);
            }
        }
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> type) {
        AVClassName name = type.getAnnotation(AVClassName.class);
        return new AVQuery<>(name != null ? name.value() : type.getSimpleName());
    }
}
