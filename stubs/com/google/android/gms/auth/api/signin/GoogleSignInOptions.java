package com.google.android.gms.auth.api.signin;

/**
 * Plain stand-in for the Google Play services sign-in internals (not served): called members only.
 * The options the sign-in API is used with.
 */
public class GoogleSignInOptions {
}
