/*
 * Static Api definitions for Google sign-in: `a` is named "Auth.GOOGLE_SIGN_IN_API" and pairs
 * builder e with key c. Key b and builder d_4 are passed to checks during static init. The nested
 * a_3 is an immutable options value holding a boolean f and a String g, built through its a_4
 * builder.
 */
package d.b.a.a.a.a;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Arrays;
import java.util.Objects;

public final class a_2 {
    public static final d.b.a.a.c.j.a_2.g_2<d.b.a.a.f.a.e_2> b = new d.b.a.a.c.j.a_2.g_2<>();
    public static final d.b.a.a.c.j.a_2.g_2<d.b.a.a.a.a.d.b.g_2> c = new d.b.a.a.c.j.a_2.g_2<>();
    public static final d.b.a.a.c.j.a_2.a_3<d.b.a.a.f.a.e_2, a_3> d_4 = new e_2();
    public static final d.b.a.a.c.j.a_2.a_3<d.b.a.a.a.a.d.b.g_2, GoogleSignInOptions> e = new f_2();
    public static final d.b.a.a.c.j.a_2<GoogleSignInOptions> a;

    static {
        // Reading b_2's fields forces that class to initialize, so the proxy Api exists before `a`
        // is built; the locals themselves are not used.
        d.b.a.a.c.j.a_2<c_2> proxyApi = b_2.a;
        d.b.a.a.b.a_2.f(d_4, "Cannot construct an Api with a null ClientBuilder");
        d.b.a.a.b.a_2.f(b, "Cannot construct an Api with a null ClientKey");
        a = new d.b.a.a.c.j.a_2<>("Auth.GOOGLE_SIGN_IN_API", e, c);
        d.b.a.a.f.b.c_2 proxyClient = b_2.b;
    }

    @Deprecated
    public static class a_3 implements d.b.a.a.c.j.a_2.d_2 {
        /**
         * Default options, built from an empty a_4: f is false and g is null.
         */
        public static final a_2.a_3 e;
        public final boolean f;
        public final String g;

        static {
            a_4 builder = new a_4();
            e = new a_2.a_3(builder);
        }

        @Override
        public int hashCode() {
            // The hash covers the same fields equals compares: a constant null, f and g.
            return Arrays.hashCode(new Object[]{null, Boolean.valueOf(f), g});
        }

        public a_3(a_4 builder) {
            // Unboxing builder.a throws NullPointerException if it was set to null.
            f = builder.a;
            g = builder.b;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof a_2.a_3)) {
                return false;
            }
            a_2.a_3 other = (a_2.a_3) obj;
            Objects.requireNonNull(other);
            // Equal when f matches and o accepts both the null pair and the two g values.
            return d.b.a.a.b.a_2.o(null, null) && f == other.f && d.b.a.a.b.a_2.o(g, other.g);
        }

        @Deprecated
        public static class a_4 {
            public Boolean a = Boolean.FALSE;
            public String b;

            /**
             * Copies f and g from existing options; a null argument throws NullPointerException.
             */
            public a_4(a_2.a_3 options) {
                a_2.a_3 defaultOptions = a_2.a_3.e;
                Objects.requireNonNull(options);
                a = options.f;
                b = options.g;
            }

            public a_4() {}
        }
    }
}
