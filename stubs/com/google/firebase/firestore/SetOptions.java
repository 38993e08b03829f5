// Stand-in written for this project: replaces com.google.firebase.firestore.SetOptions
// (Cloud Firestore). Only merge(): set() then keeps the stored fields it does not name.
package com.google.firebase.firestore;

public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions();

    private SetOptions() {}

    public static SetOptions merge() {
        return MERGE;
    }
}
