// Stand-in written for this project: replaces com.google.firebase.firestore.MetadataChanges
// (Cloud Firestore). Accepted by addSnapshotListener; the in-memory store has no metadata-only changes.
package com.google.firebase.firestore;

public enum MetadataChanges {
    INCLUDE
}
