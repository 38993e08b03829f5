// Stand-in written for this project: replaces com.google.firebase.storage.FirebaseStorage
// (Firebase Cloud Storage, not served here). An empty in-memory file store: the code uploads
// nothing, so no file is there.
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {}

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
