// Plain stand-in for Google Play services sign-in internals (not served): called members only.
package d.b.a.a.f.b;

import android.content.Context;
import android.os.Looper;

import d.b.a.a.c.j.k.e_2;
import d.b.a.a.c.j.k.k;

/**
 * The proxy client, built for the proxy options.
 */
public final class a_2 implements d.b.a.a.c.j.a_2.f_2 {

    public final d.b.a.a.a.a.c_2 options;

    public a_2(Context context, Looper looper, d.b.a.a.c.k.c_2 settings, d.b.a.a.a.a.c_2 options,
            e_2 callbacks, k listener) {
        this.options = options;
    }
}
