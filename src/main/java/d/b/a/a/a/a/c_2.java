/*
 * Options value holding a Bundle. Equality compares the two bundles by size, by key set, and value
 * by value through o, while the hash is computed from e.
 */
package d.b.a.a.a.a;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public final class c_2 implements d.b.a.a.c.j.a_2.d_2 {
    public Bundle e;

    static {
        new Bundle();
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof c_2)) {
            return false;
        }
        c_2 other = (c_2) o;
        Bundle bundle = this.e;
        Bundle otherBundle = other.e;
        // With two bundles, the sizes must match and this key set must contain the other's; any
        // value that o rejects ends the loop and falls through to false.
        if (bundle != null && otherBundle != null) {
            if (bundle.size() == otherBundle.size()) {
                Set<String> keySet = bundle.keySet();
                if (keySet.containsAll(otherBundle.keySet())) {
                    Iterator<String> iterator = keySet.iterator();
                    String key;
                    do {
                        if (!iterator.hasNext()) {
                            return equal;
                        }
                        key = iterator.next();
                    } while (d.b.a.a.b.a_2.o(bundle.get(key), otherBundle.get(key)));
                }
            }
        } else if (bundle == otherBundle) {
            // Two null bundles are equal; exactly one null bundle gives false.
            return equal;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{e});
    }
}
