package d.b.a.a.c.k;

/**
 * Plain stand-in for the Google Play services sign-in internals (not served): called members only.
 * Settings a client is built with.
 */
public class c_2 {
}
