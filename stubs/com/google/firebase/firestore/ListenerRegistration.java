// Stand-in written for this project: replaces com.google.firebase.firestore.ListenerRegistration
// (Cloud Firestore). remove() stops a snapshot listener; nothing more is delivered to it.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
