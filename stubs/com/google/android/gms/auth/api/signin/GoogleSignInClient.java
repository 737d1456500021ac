/*
 * Stand-in for Google Sign-In's client (sign-in is not part of this project): the sign-in screen
 * is Google Play services' activity, started for a result.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms");
    }

    public Task<Void> signOut() {
        return new Task<>(null, null);
    }
}
