// Stand-in written for this project: replaces com.google.firebase.firestore.DocumentReference
// (Cloud Firestore). One document of the in-memory FirebaseFirestore (it need not exist yet).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Collections;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return FirebaseFirestore.lastSegment(path);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, FirebaseFirestore.path(path, collectionPath, false));
    }

    public Task<DocumentSnapshot> get() {
        return FirebaseFirestore.done(firestore.read(path));
    }

    /** SetOptions.merge() is the only option: the fields given replace those stored, the others stay. */
    public Task<Void> set(Object data, SetOptions options) {
        return firestore.commit(Collections.singletonList(FirebaseFirestore.Write.set(this, data, options)));
    }

    /** Fails (FirebaseFirestoreException) when the document does not exist. */
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return firestore.commit(Collections.singletonList(
                FirebaseFirestore.Write.update(this, field, value, moreFieldsAndValues)));
    }

    public Task<Void> delete() {
        return firestore.commit(Collections.singletonList(FirebaseFirestore.Write.delete(this)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path, listener);
    }

    /** The store has no cache and no pending writes, so metadata-only changes never happen. */
    public ListenerRegistration addSnapshotListener(MetadataChanges metadataChanges, EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path, listener);
    }
}
