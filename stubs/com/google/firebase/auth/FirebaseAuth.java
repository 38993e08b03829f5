// Stand-in written for this project: replaces com.google.firebase.auth.FirebaseAuth (Firebase Auth,
// a sign-in service no registry here serves). Nobody is ever signed in: getCurrentUser() is null.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }
}
