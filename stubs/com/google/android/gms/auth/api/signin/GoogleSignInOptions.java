// Plain stand-in for Google Play services sign-in internals (not served): called members only.
package com.google.android.gms.auth.api.signin;

/**
 * The options the sign-in API is used with.
 */
public class GoogleSignInOptions {
}
