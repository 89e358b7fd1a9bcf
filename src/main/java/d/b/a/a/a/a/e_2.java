/*
 * Client builder that casts the options object to a_2.a_3 and creates a d.b.a.a.f.a.e_2 client
 * from the given context, looper, settings and callbacks.
 */
package d.b.a.a.a.a;

import android.content.Context;
import android.os.Looper;

import d.b.a.a.c.j.d_2;

public final class e_2 extends d.b.a.a.c.j.a_2.a_3 {
    @Override
    public final d.b.a.a.c.j.a_2.f_2 a(Context context, Looper looper, d.b.a.a.c.k.c_2 settings, Object obj,
            d_2.a_2 callbacks, d_2.b_2 listener) {
        a_2.a_3 options = (a_2.a_3) obj;
        return new d.b.a.a.f.a.e_2(context, looper, settings, options, callbacks, listener);
    }
}
