/*
 * Stand-in for the Firebase Realtime Database client: an immutable copy of one node's data.
 */
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String childKey = key;
        for (String part : path.split("/")) {
            childKey = part;
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(childKey, node);
    }

    /** The stored value as the given class, or null when nothing is stored here. */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : valueType.cast(value);
    }
}
