/*
 * Client builder for the proxy Api: overrides b rather than a, casts the options to c_2, and
 * creates a d.b.a.a.f.b.a_2 client.
 */
package d.b.a.a.a.a;

import android.content.Context;
import android.os.Looper;

import d.b.a.a.c.j.k.k;

public final class g_2 extends d.b.a.a.c.j.a_2.a_3 {
    @Override
    public final d.b.a.a.c.j.a_2.f_2 b(Context context, Looper looper, d.b.a.a.c.k.c_2 settings, Object obj,
            d.b.a.a.c.j.k.e_2 callbacks, k listener) {
        c_2 proxyOptions = (c_2) obj;
        return new d.b.a.a.f.b.a_2(context, looper, settings, proxyOptions, callbacks, listener);
    }
}
