/*
 * Independent static helpers with no shared state. Most build strings, either by concatenation or
 * with a StringBuilder. Two compute numbers, and one reads a Bundle value after Kotlin null
 * checks.
 */
package d.a.a.a;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import cz.msebera.android.httpclient.util.LangUtils;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.temporal.TemporalAccessor;
import org.threeten.bp.temporal.TemporalField;

public class a_2 {
    /**
     * Computes (a - b) * t + c; for a = 3, b = 1, t = 0.5, c = 2 the result is 3.
     */
    public static float a(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }

    public static int b(int a, int b, int t, int c) {
        // The first three ints are added as the seed, and that addition wraps on overflow before
        // the hash is computed.
        return LangUtils.hashCode(a + b + t, c);
    }

    public static String c(String a, TemporalField b) {
        return a + b;
    }

    /**
     * The caller's builder is modified, so it keeps the appended title and text after the call.
     */
    public static String d(StringBuilder b, String title, String text) {
        b.append(title);
        b.append(text);
        return b.toString();
    }

    /**
     * Appends the class name of the accessor, not its temporal value.
     */
    public static String e(TemporalAccessor a, StringBuilder b) {
        b.append(a.getClass().getName());
        return b.toString();
    }

    public static StringBuilder f(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder g(String text, int number, String suffix) {
        return new StringBuilder().append(text).append(number).append(suffix);
    }

    public static StringBuilder h(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static StringBuilder i(String prefix, TemporalAccessor obj, String suffix) {
        return new StringBuilder().append(prefix).append(obj).append(suffix);
    }

    /**
     * The two null checks run before the lookup. The result is whatever bundle holds under key,
     * possibly null.
     */
    public static Object j(Bundle bundle, String arg0, String arg1, String method, String key) {
        // Each check throws NullPointerException when its first argument is null, using the second
        // argument as the parameter name in the message. So arg0 and method are names, not checked
        // values.
        Intrinsics.checkNotNullParameter(bundle, arg0);
        Intrinsics.checkNotNullParameter(arg1, method);
        return bundle.get(key);
    }

    public static String k(RecyclerView view, StringBuilder b) {
        // A null view throws here, because getAdapter is called on it; a null adapter or layout
        // manager prints as "null".
        b.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return b.toString();
    }

    public static String l(String prefix, char ch) {
        // The char is appended as a character, not as its numeric code: "x" plus 'y' gives "xy".
        return prefix + ch;
    }

    public static String m(String prefix, int number) {
        return prefix + number;
    }

    public static String n(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }

    public static String o(String title, Fragment fragment, String suffix) {
        return title + fragment + suffix;
    }

    public static String p(String first, String second) {
        return first + second;
    }

    public static String q(String a, String b, String c) {
        return a + b + c;
    }
}
