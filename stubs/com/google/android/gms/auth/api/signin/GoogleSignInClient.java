// Stand-in written for this project: replaces com.google.android.gms.auth.api.signin.GoogleSignInClient
// (Google Sign-In). Its sign-in intent is Android's own account chooser for Google accounts
// (account type "com.google"); signing out succeeds.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    GoogleSignInClient() {}

    public Intent getSignInIntent() {
        return AccountManager.newChooseAccountIntent(null, null, new String[] {GOOGLE_ACCOUNT_TYPE},
                null, null, null, null);
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
