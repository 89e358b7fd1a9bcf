// Plain stand-in for Google Play services sign-in internals (not served): called members only.
package d.b.a.a.f.b;

/**
 * The proxy API's entry point.
 */
public final class c_2 {
}
