// Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore, not served): documents kept in
// this process, keyed by path. Starts with appVersion/android = {version: "2.1.0"}; change it with document(..).set(map).
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    final Map<String, Map<String, Object>> documents = new HashMap<>();

    private FirebaseFirestore() {
        documents.put("appVersion/android", new HashMap<>(Collections.singletonMap("version", (Object) "2.1.0")));
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
