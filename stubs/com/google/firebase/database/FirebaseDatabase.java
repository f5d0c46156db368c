/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
 * served here, and its server is not on this machine): a small working replacement that keeps one
 * in-memory tree per process and delivers events and task completions on the main looper: events
 * of a write at once, a new listener's data and a write's completion after a server round trip.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** Children sort as the server sorts keys: integer keys first by value, then the rest as text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Long x = asInteger(a), y = asInteger(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    private final Map<String, Object> root = new TreeMap<>(KEY_ORDER);
    private final List<Registration> registrations = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    private static Long asInteger(String key) {
        try {
            return Long.parseLong(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** What a round trip to the server takes: a new listener's data and a write's acknowledgement wait for it. */
    static final long ROUND_TRIP_MILLIS = 50;

    static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** A deep copy of the value at path, or null when nothing is stored there. */
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> copy = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            copy.put(e.getKey(), copy(e.getValue()));
        }
        return copy;
    }

    /** Stores value at path (null removes it), then tells each listener whose node changed. */
    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        List<Object> before = new ArrayList<>();
        for (Registration r : registrations) before.add(read(r.path));

        Map<String, Object> node = root;
        List<Map<String, Object>> parents = new ArrayList<>();
        for (int i = 0; i < path.size() - 1; i++) {
            parents.add(node);
            Object next = node.get(path.get(i));
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new TreeMap<String, Object>(KEY_ORDER);
                node.put(path.get(i), next);
            }
            node = (Map<String, Object>) next;
        }
        if (path.isEmpty()) {
            root.clear();
        } else if (value == null) {
            node.remove(path.get(path.size() - 1));
            // Empty nodes do not exist in the tree: drop them on the way up.
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(path.get(i));
                node = parents.get(i);
            }
        } else {
            node.put(path.get(path.size() - 1), copy(value));
        }

        for (int i = 0; i < registrations.size(); i++) {
            registrations.get(i).dispatch(before.get(i), read(registrations.get(i).path), 0);
        }
    }

    synchronized void addChildEventListener(List<String> path, ChildEventListener listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        registration.dispatch(null, read(path), ROUND_TRIP_MILLIS);
    }

    /** Detaches the listener from path: events not yet delivered to it are dropped. */
    synchronized void removeEventListener(List<String> path, ChildEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.listener == listener && r.path.equals(path)) {
                r.removed = true;
                registrations.remove(i);
            }
        }
    }

    private static final class Registration {
        final List<String> path;
        final ChildEventListener listener;
        boolean removed;

        Registration(List<String> path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }

        private static Map<?, ?> children(Object node) {
            return node instanceof Map ? (Map<?, ?>) node : new TreeMap<>();
        }

        private void send(Runnable event, long delayMillis) {
            post(() -> {
                if (!removed) event.run();
            }, delayMillis);
        }

        void dispatch(Object before, Object after, long delayMillis) {
            Map<?, ?> old = children(before), now = children(after);
            for (Object key : old.keySet()) {
                if (!now.containsKey(key)) {
                    DataSnapshot snapshot = new DataSnapshot((String) key, old.get(key));
                    send(() -> listener.onChildRemoved(snapshot), delayMillis);
                }
            }
            String previous = null;
            for (Map.Entry<?, ?> e : now.entrySet()) {
                DataSnapshot snapshot = new DataSnapshot((String) e.getKey(), e.getValue());
                String previousKey = previous;
                if (!old.containsKey(e.getKey())) {
                    send(() -> listener.onChildAdded(snapshot, previousKey), delayMillis);
                } else if (!Objects.equals(old.get(e.getKey()), e.getValue())) {
                    send(() -> listener.onChildChanged(snapshot, previousKey), delayMillis);
                }
                previous = (String) e.getKey();
            }
        }
    }
}
