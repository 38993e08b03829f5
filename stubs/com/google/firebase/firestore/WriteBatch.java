// Stand-in written for this project: replaces com.google.firebase.firestore.WriteBatch
// (Cloud Firestore). Collects writes and applies them whole to the in-memory FirebaseFirestore on commit().
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Firestore's WriteBatch, this stub has no update() methods, only set, delete and commit.
 */
public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<FirebaseFirestore.Write> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /** Replaces the document with the data. */
    public WriteBatch set(DocumentReference documentRef, Object data) {
        return add(FirebaseFirestore.Write.set(documentRef, data, null));
    }

    public WriteBatch set(DocumentReference documentRef, Object data, SetOptions options) {
        return add(FirebaseFirestore.Write.set(documentRef, data, options));
    }

    public WriteBatch delete(DocumentReference documentRef) {
        return add(FirebaseFirestore.Write.delete(documentRef));
    }

    public Task<Void> commit() {
        checkNotCommitted();
        committed = true;
        return firestore.commit(writes);
    }

    private WriteBatch add(FirebaseFirestore.Write write) {
        checkNotCommitted();
        writes.add(write);
        return this;
    }

    private void checkNotCommitted() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
    }
}
