// Plain stand-in for Google Play services sign-in internals (not served): called members only.
package d.b.a.a.b;

import java.util.Objects;

/**
 * Checks used by the API definitions.
 */
public final class a_2 {

    /** Returns value, or throws NullPointerException with message when it is null. */
    public static <T> T f(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    /** Whether a and b are equal, both null included. */
    public static boolean o(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
