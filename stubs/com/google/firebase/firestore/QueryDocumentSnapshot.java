// Stand-in written for this project: replaces com.google.firebase.firestore.QueryDocumentSnapshot
// (Cloud Firestore). A document found by a query: it always exists, so getData() is never null.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, Map<String, Object> fields) {
        super(id, fields);
    }
}
