/*
 * Checks the two sign-in API definitions, a_2 and b_2. The test expects each to carry its API name
 * and each builder to return a client holding the very options object it was given, compared by
 * identity. The second test expects value equality: a_2.a_3 options equal a copy made through its
 * builder and hash alike, and c_2 instances compare their Bundle contents.
 */
package d.b.a.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sign-in API definitions over the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInApiTest {

    @Test
    public void apisAreBuiltAndTheirBuildersMakeClientsFromOptions() {
        assertEquals("Auth.GOOGLE_SIGN_IN_API", a_2.a.name);
        assertEquals("Auth.PROXY_API", b_2.a.name);
        Context context = RuntimeEnvironment.getApplication();
        Looper looper = Looper.getMainLooper();
        GoogleSignInOptions signIn = GoogleSignInOptions.DEFAULT_SIGN_IN;
        // a_2.e is called through its a form and b_2.d through its b form, each with its own
        // callback types passed as null.
        assertSame(signIn, a_2.e.a(context, looper, null, signIn, null, null).options);
        assertSame(a_2.a_3.e, a_2.d_4.a(context, looper, null, a_2.a_3.e, null, null).options);
        c_2 proxy = new c_2();
        assertSame(proxy, b_2.d.b(context, looper, null, proxy, null, null).options);
    }

    @Test
    public void optionsEqualByTheirValues() {
        a_2.a_3.a_4 builder = new a_2.a_3.a_4();
        builder.b = "account";
        a_2.a_3 named = new a_2.a_3(builder);
        // The copy is made with the builder constructor that takes existing options.
        a_2.a_3 copy = new a_2.a_3(new a_2.a_3.a_4(named));
        assertEquals(named, copy);
        assertEquals(named.hashCode(), copy.hashCode());
        assertNotEquals(a_2.a_3.e, named);
        builder.a = true;
        builder.b = null;
        // Even with b cleared, setting a to true still keeps the options unequal to e.
        assertNotEquals(a_2.a_3.e, new a_2.a_3(builder));

        c_2 one = new c_2();
        c_2 two = new c_2();
        assertEquals(one, two);
        one.e = new Bundle();
        one.e.putString("k", "v");
        two.e = new Bundle();
        two.e.putString("k", "v");
        // Separate Bundles with the same pair count as equal, and changing one value breaks
        // equality.
        assertEquals(one, two);
        two.e.putString("k", "w");
        assertNotEquals(one, two);
    }
}
