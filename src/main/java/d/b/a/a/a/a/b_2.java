/*
 * Defines the static "Auth.PROXY_API" Api, built from builder g_2 and key c, plus one shared
 * d.b.a.a.f.b.c_2 instance.
 */
package d.b.a.a.a.a;

public final class b_2 {
    public static final d.b.a.a.c.j.a_2.g_2<d.b.a.a.f.b.a_2> c = new d.b.a.a.c.j.a_2.g_2<>();
    public static final d.b.a.a.c.j.a_2.a_3<d.b.a.a.f.b.a_2, c_2> d = new g_2();
    /**
     * c and d are declared above, so their initializers have already run when this Api is built.
     */
    public static final d.b.a.a.c.j.a_2<c_2> a = new d.b.a.a.c.j.a_2<>("Auth.PROXY_API", b_2.d, b_2.c);
    public static final d.b.a.a.f.b.c_2 b = new d.b.a.a.f.b.c_2();
}
