// Stand-in written for this project: replaces com.google.firebase.firestore.Transaction
// (Cloud Firestore). Reads from the in-memory FirebaseFirestore and collects updates, which
// runTransaction applies whole once the function returns (the function runs once: nothing competes).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    final List<FirebaseFirestore.Write> writes = new ArrayList<>();

    Transaction() {}

    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        return documentRef.firestore.read(documentRef.path);
    }

    /** The transaction fails when the document does not exist. */
    public Transaction update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        writes.add(FirebaseFirestore.Write.update(documentRef, field, value, moreFieldsAndValues));
        return this;
    }
}
