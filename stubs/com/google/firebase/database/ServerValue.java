// Stand-in written for this project: replaces com.google.firebase.database.ServerValue
// (Firebase Realtime Database). TIMESTAMP is the placeholder map for "the server's time".
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {}
}
