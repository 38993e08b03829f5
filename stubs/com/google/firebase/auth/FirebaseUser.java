// Stand-in written for this project: replaces com.google.firebase.auth.FirebaseUser (Firebase Auth).
// The type of a signed-in user; the FirebaseAuth stand-in never has one.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getUid();

    public abstract String getEmail();
}
