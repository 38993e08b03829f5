// Stand-in written for this project: replaces com.google.firebase.database.FirebaseDatabase
// (Firebase Realtime Database, not served here). One in-memory tree for this process, empty at start.
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    /** The values set, by path ("App", "a/b"); a JSON copy of each. */
    static final TreeMap<String, JsonElement> VALUES = new TreeMap<>();

    private FirebaseDatabase() {}

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
