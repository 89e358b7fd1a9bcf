// Plain stand-in for Google Play services sign-in internals (not served): called members only.
package d.b.a.a.c.j;

import android.content.Context;
import android.os.Looper;

import d.b.a.a.c.j.k.e_2;
import d.b.a.a.c.j.k.k;

/**
 * An API of the sign-in service, known by its name.
 */
public final class a_2<O> {

    public final String name;

    /**
     * Only the name is kept here, while the Play services Api class null-checks the builder and
     * key and keeps both.
     */
    public <C extends f_2> a_2(String name, a_3<C, O> builder, g_2<C> key) {
        this.name = name;
    }

    /** Options an API is used with. */
    public interface d_2 {
    }

    /** A client of an API. */
    public interface f_2 {
    }

    /** Key of an API's clients. */
    public static final class g_2<C extends f_2> {
    }

    /** Builds an API's clients; a builder overrides the form for the callbacks it takes. */
    public abstract static class a_3<T extends f_2, O> {

        public T a(Context context, Looper looper, d.b.a.a.c.k.c_2 settings, O options,
                d.b.a.a.c.j.d_2.a_2 callbacks, d.b.a.a.c.j.d_2.b_2 listener) {
            throw new UnsupportedOperationException("This builder takes the internal callbacks");
        }

        public T b(Context context, Looper looper, d.b.a.a.c.k.c_2 settings, O options,
                e_2 callbacks, k listener) {
            throw new UnsupportedOperationException("This builder takes the client callbacks");
        }
    }
}
