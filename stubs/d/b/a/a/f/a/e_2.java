// Plain stand-in for Google Play services sign-in internals (not served): called members only.
package d.b.a.a.f.a;

import android.content.Context;
import android.os.Looper;

import d.b.a.a.c.j.d_2;

/**
 * The credentials client, built for the auth options.
 */
public final class e_2 implements d.b.a.a.c.j.a_2.f_2 {

    public final d.b.a.a.a.a.a_2.a_3 options;

    public e_2(Context context, Looper looper, d.b.a.a.c.k.c_2 settings, d.b.a.a.a.a.a_2.a_3 options,
            d_2.a_2 callbacks, d_2.b_2 listener) {
        this.options = options;
    }
}
