// Plain stand-in for Google Play services sign-in internals (not served): called members only.
package d.b.a.a.c.k;

/**
 * Settings a client is built with.
 */
public class c_2 {
}
