// Stand-in written for this project: replaces com.google.firebase.storage.StorageReference
// (Firebase Cloud Storage). A path in the empty FirebaseStorage: no file is there, so asking for
// its download URL fails (on the main thread), as it does for a file that does not exist.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(path.isEmpty() ? child : child.isEmpty() ? path : path + "/" + child);
    }

    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        FirebaseException error = new FirebaseException("Object does not exist at location: /" + path);
        new Handler(Looper.getMainLooper()).post(() -> source.setException(error));
        return source.getTask();
    }
}
