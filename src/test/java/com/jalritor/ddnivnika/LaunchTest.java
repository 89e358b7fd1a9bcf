/*
 * Starts the app from its launcher entry and follows it to the first screen it opens. The first
 * activity is found from the package's launch intent, built, and awaited until it starts another
 * activity, which is then built from that same intent. The visible texts of the reached screen are
 * printed after its class name. Because no account is saved, the screen reached must be
 * AuthActivity.
 */
package com.jalritor.ddnivnika;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SiteServer;
import testsupport.Await;

/**
 * Starts the app as a phone does: the manifest's launcher activity, then each screen it starts, with the
 * site stand-in running. Prints the screen it reaches (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchWithoutAccountReachesSignIn() throws Exception {
        SiteServer.start();
        // getLaunchIntentForPackage resolves the manifest's launcher activity, so the first screen
        // is not named in the code.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalritor.ddnivnika");
        // Class.forName plus asSubclass turns the intent's component name into an Activity class,
        // and passing the intent along gives the activity the same extras a real launch would.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Await.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        Activity reached = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        StringBuilder texts = new StringBuilder();
        collectTexts(reached.getWindow().getDecorView(), texts);
        System.out.println("Screen reached: " + reached.getClass().getSimpleName() + texts);
        assertEquals(AuthActivity.class, reached.getClass());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            // An empty TextView falls back to its hint, so empty input fields still show their
            // prompt.
            CharSequence text = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
            if (text != null && text.length() > 0) texts.append(" | ").append(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
