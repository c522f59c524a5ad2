// Small working replacement for the Firebase Realtime Database (see FirebaseDatabase).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path.replaceAll("^/+|/+$", "");
    }

    /**
     * Path characters go unchecked here, unlike Firebase, which throws on '.', '#', '$', '[' or
     * ']' in a key.
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = database.root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new TreeMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
        for (Map.Entry<ValueEventListener, DatabaseReference> entry : new ArrayList<>(database.listeners.entrySet())) {
            String listened = entry.getValue().path + "/";
            if ((path + "/").startsWith(listened) || listened.startsWith(path + "/")) {
                entry.getKey().onDataChange(entry.getValue().snapshot());
            }
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.put(listener, this);
        // Called at once on the caller's thread here; Firebase delivers it later on the main
        // thread.
        listener.onDataChange(snapshot());
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }

    @SuppressWarnings("unchecked")
    private DataSnapshot snapshot() {
        Object value = database.root;
        for (String key : path.split("/")) {
            value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        }
        return new DataSnapshot(value);
    }
}
