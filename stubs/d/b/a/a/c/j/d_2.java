// Plain stand-in for Google Play services sign-in internals (not served): called members only.
package d.b.a.a.c.j;

/**
 * The client callbacks of a connection to the sign-in service.
 */
public interface d_2 {

    /** Told when the connection is made or suspended. */
    interface a_2 {
    }

    /** Told when the connection fails. */
    interface b_2 {
    }
}
