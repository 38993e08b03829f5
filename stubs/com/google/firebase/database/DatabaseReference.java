// Stand-in written for this project: replaces com.google.firebase.database.DatabaseReference
// (Firebase Realtime Database). A path in the in-memory tree of FirebaseDatabase; setValue replaces
// what is there (null removes it); its task completes on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new DatabaseReference(path.isEmpty() ? child : child.isEmpty() ? path : path + "/" + child);
    }

    public Task<Void> setValue(Object value) {
        JsonElement json = value == null ? null : new Gson().toJsonTree(value);
        synchronized (FirebaseDatabase.VALUES) {
            if (path.isEmpty()) {
                FirebaseDatabase.VALUES.clear();
            } else {
                FirebaseDatabase.VALUES.remove(path);
                FirebaseDatabase.VALUES.subMap(path + "/", path + "/" + Character.MAX_VALUE).clear();
            }
            if (json != null && !json.isJsonNull()) FirebaseDatabase.VALUES.put(path, json);
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(null));
        return source.getTask();
    }
}
