/*
 * Client builder for the sign-in Api: casts the options object to GoogleSignInOptions and creates
 * a d.b.a.a.a.a.d.b.g_2 client with the given context, looper, settings and callbacks.
 */
package d.b.a.a.a.a;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import d.b.a.a.c.j.d_2;

public final class f_2 extends d.b.a.a.c.j.a_2.a_3 {
    @Override
    public final d.b.a.a.c.j.a_2.f_2 a(Context context, Looper looper, d.b.a.a.c.k.c_2 settings, Object obj,
            d_2.a_2 callbacks, d_2.b_2 listener) {
        // Options of any other type throw ClassCastException here.
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) obj;
        return new d.b.a.a.a.a.d.b.g_2(context, looper, settings, googleSignInOptions, callbacks, listener);
    }
}
