package d.b.a.a.c.j.k;

/**
 * Plain stand-in for the Google Play services sign-in internals (not served): called members only.
 * Internal callbacks told when a connection is made or suspended.
 */
public interface e_2 {
}
