// Small working replacement for the Firebase Realtime Database: an in-memory tree, one per URL,
// kept for the life of the process. Listeners are told at once, on the thread that wrote.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    final Map<String, Object> root = new TreeMap<>();
    final Map<ValueEventListener, DatabaseReference> listeners = new LinkedHashMap<>();
    private long pushCount;

    public static synchronized FirebaseDatabase getInstance(String url) {
        FirebaseDatabase database = INSTANCES.get(url);
        if (database == null) {
            database = new FirebaseDatabase();
            INSTANCES.put(url, database);
        }
        return database;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    String nextPushKey() {
        return String.format("-K%012d", ++pushCount);
    }
}
