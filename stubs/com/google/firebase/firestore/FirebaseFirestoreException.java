// Stand-in written for this project: replaces com.google.firebase.firestore.FirebaseFirestoreException
// (Cloud Firestore). The error of a failed write of the in-memory FirebaseFirestore (an update of a
// document that does not exist).
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
