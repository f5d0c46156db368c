/*
 * Stand-in for the Firebase Realtime Database client: a reference to one path of the in-memory
 * tree kept by FirebaseDatabase.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Points at one path of the shared in-memory tree. Unlike the real client, nothing reaches a
 * server: tasks and single-value reads complete on the main looper after a fixed 50 ms.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) childPath.add(key);
        }
        return new DatabaseReference(database, childPath);
    }

    public Task<Void> setValue(Object value) {
        database.write(path, value);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        FirebaseDatabase.post(() -> source.setResult(null), FirebaseDatabase.ROUND_TRIP_MILLIS);
        return source.getTask();
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addChildEventListener(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeEventListener(path, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        DataSnapshot snapshot = new DataSnapshot(key, database.read(path));
        FirebaseDatabase.post(() -> listener.onDataChange(snapshot), FirebaseDatabase.ROUND_TRIP_MILLIS);
    }
}
