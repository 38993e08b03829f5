// Stand-in written for this project: replaces com.google.firebase.firestore.CollectionReference
// (Cloud Firestore). A collection of the in-memory FirebaseFirestore: its documents, new ids, add().
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Collections;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, Collections.emptyList());
    }

    /** A document with a new, generated id (nothing is written). */
    public DocumentReference document() {
        return document(FirebaseFirestore.autoId());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, FirebaseFirestore.path(collectionPath, documentPath, true));
    }

    /** Writes the data as a new document with a generated id. */
    public Task<DocumentReference> add(Object data) {
        DocumentReference reference = document();
        FirebaseFirestore.Write write = FirebaseFirestore.Write.set(reference, data, null);
        try {
            firestore.apply(Collections.singletonList(write));
        } catch (FirebaseFirestoreException e) {
            return FirebaseFirestore.failed(e);
        }
        return FirebaseFirestore.done(reference);
    }
}
