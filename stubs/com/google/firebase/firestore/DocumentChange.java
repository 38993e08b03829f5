// Stand-in written for this project: replaces com.google.firebase.firestore.DocumentChange
// (Cloud Firestore). One document added to, modified in or removed from a query's results.
package com.google.firebase.firestore;

public class DocumentChange {
    public enum Type {
        ADDED,
        MODIFIED,
        REMOVED
    }

    private final Type type;
    private final QueryDocumentSnapshot document;

    DocumentChange(Type type, QueryDocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    /** The document after the change; for REMOVED, as it was before. */
    public QueryDocumentSnapshot getDocument() {
        return document;
    }

    public Type getType() {
        return type;
    }
}
