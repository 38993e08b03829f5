// Stand-in written for this project: replaces com.google.android.gms.auth.api.signin.GoogleSignInAccount
// (Google Sign-In). A signed-in account: the Google account picked in the device's account chooser.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
