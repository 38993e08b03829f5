// Stand-in written for this project: replaces com.google.firebase.firestore.SnapshotMetadata
// (Cloud Firestore). The in-memory store has no cache and no server, so every snapshot is
// up to date: not from cache, no pending writes.
package com.google.firebase.firestore;

public class SnapshotMetadata {
    static final SnapshotMetadata CURRENT = new SnapshotMetadata();

    private SnapshotMetadata() {}

    public boolean isFromCache() {
        return false;
    }

    public boolean hasPendingWrites() {
        return false;
    }
}
