package d.b.a.a.f.b;

/**
 * Plain stand-in for the Google Play services sign-in internals (not served): called members only.
 * The proxy API's entry point.
 */
public final class c_2 {
}
