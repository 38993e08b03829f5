// Stand-in written for this project: replaces com.google.android.gms.auth.api.signin.GoogleSignInAccount
// (Google Sign-In). The type of a signed-in account; the stand-in never has one.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    private GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
