/*
 * Stand-in for Google Sign-In (sign-in is not part of this project): the sign-in screen's result
 * Intent carries the account as the extras "id", "name" and "photo_url"; without an account the
 * task fails with ApiException 12501 (sign-in cancelled).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new Task<>(null, new ApiException(12501));
        }
        String photoUrl = data.getStringExtra("photo_url");
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("name"),
                photoUrl == null ? null : Uri.parse(photoUrl));
        return new Task<>(account, null);
    }
}
