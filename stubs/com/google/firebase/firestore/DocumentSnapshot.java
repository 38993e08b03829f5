// Stand-in written for this project: replaces com.google.firebase.firestore.DocumentSnapshot
// (Cloud Firestore). A copy of one document of the in-memory FirebaseFirestore as it was when read;
// getData() is null when the document does not exist. Whole numbers read back as Long, decimals as Double.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> fields;

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    /** The field's value ("a.b" reads a nested field), or null when missing. */
    public Object get(String field) {
        return Values.copy(Values.getField(fields, field));
    }

    public Double getDouble(String field) {
        Object value = Values.getField(fields, field);
        if (value == null) return null;
        if (!(value instanceof Number)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.Number");
        }
        return ((Number) value).doubleValue();
    }

    public Map<String, Object> getData() {
        return Values.copyFields(fields);
    }

    public String getId() {
        return id;
    }

    public SnapshotMetadata getMetadata() {
        return SnapshotMetadata.CURRENT;
    }
}
