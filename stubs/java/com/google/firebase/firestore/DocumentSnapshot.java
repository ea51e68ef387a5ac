// Stand-in for com.google.firebase.firestore.DocumentSnapshot (firebase-firestore, not served).
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    /**
     * A dotted name is read as one flat key here, whereas Firestore reads it as a path into nested
     * fields.
     */
    public Object get(String field) {
        return data == null ? null : data.get(field);
    }
}
