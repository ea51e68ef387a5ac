// Stand-in for com.google.firebase.firestore.CollectionReference (firebase-firestore, not served).
package com.google.firebase.firestore;

public class CollectionReference {

    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Provided collection path must not be empty.");
        }
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        if (documentPath == null || documentPath.isEmpty()) {
            throw new IllegalArgumentException("Provided document path must not be empty.");
        }
        // Segment counts go unchecked, unlike Firestore, which rejects a document path with an odd
        // count.
        return new DocumentReference(firestore, path + "/" + documentPath);
    }
}
