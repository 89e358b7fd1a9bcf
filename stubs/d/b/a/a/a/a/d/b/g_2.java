// Plain stand-in for Google Play services sign-in internals (not served): called members only.
package d.b.a.a.a.a.d.b;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import d.b.a.a.c.j.d_2;

/**
 * The sign-in client, built for the sign-in options.
 */
public final class g_2 implements d.b.a.a.c.j.a_2.f_2 {

    public final GoogleSignInOptions options;

    public g_2(Context context, Looper looper, d.b.a.a.c.k.c_2 settings, GoogleSignInOptions options,
            d_2.a_2 callbacks, d_2.b_2 listener) {
        this.options = options;
    }
}
