// Stand-in written for this project: replaces com.google.firebase.firestore.EventListener
// (Cloud Firestore). Called on the main thread with each snapshot; error is always null here.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
