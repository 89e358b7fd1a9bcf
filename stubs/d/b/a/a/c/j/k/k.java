// Plain stand-in for Google Play services sign-in internals (not served): called members only.
package d.b.a.a.c.j.k;

/**
 * Internal callbacks told when a connection fails.
 */
public interface k {
}
