/*
 * Checks that a saved, active account is verified again against SiteServer before the main screen
 * is used. The @Before method registers ivanov with password "pw" on the server and stores the
 * same credentials as the active account, so every test starts signed in. Each test then changes
 * one input (the server's password, the skipAuth extra, or network availability) and asserts which
 * activity comes next. launch covers the cold start through SplashActivity, and
 * recreationChecksAccountAgain covers MainActivity built with a saved-state Bundle.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.account.Account;
import app.account.AccountStore;
import app.account.FileStorage;

import com.jalritor.ddnivnika.AuthActivity;
import com.jalritor.ddnivnika.MainActivity;
import com.jalritor.ddnivnika.R;
import com.jalritor.ddnivnika.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SiteServer;
import testsupport.Await;

/** The saved account checked again: at launch (SplashLoginRunnable) and on re-creation (StartupCheckRunnable). */
@RunWith(RobolectricTestRunner.class)
public class AccountCheckTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private SiteServer server;

    @Before
    public void saveAccount() throws Exception {
        server = SiteServer.start();
        // reset() comes before addUser so the server starts each test with only ivanov; the
        // offline case resets again to drop him.
        server.reset();
        server.addUser("ivanov", "pw", "Иванов Иван");
        // The stored login and password match the server's user, so the first launch succeeds
        // unless a test changes the server.
        AccountStore store = new AccountStore(app);
        store.saveAccount(new Account("ivanov", "pw", "Иванов Иван"));
        store.setActiveAccount("ivanov");
    }

    /**
     * Builds the splash screen and returns the class name of the first activity it starts; the
     * account check finishes after setup() returns, so the start has to be awaited.
     */
    private static String launch(Intent intent) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still finds it.
        Await.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * With no active network info the app treats the device as offline and skips the password
     * check.
     */
    private void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void launchSignsSavedAccountInAgainElseOpensSignIn() throws Exception {
        assertEquals(MainActivity.class.getName(), launch(new Intent(app, SplashActivity.class)));
        String cookie = new FileStorage(app).readFile("accounts/tempcookie.etd");
        // A successful sign-in writes a session cookie file; the check rejects an empty file and
        // the literal text "null".
        assertTrue(cookie != null && !cookie.isEmpty() && !cookie.equals("null"));

        // The site now refuses the saved password.
        server.addUser("ivanov", "changed", "Иванов Иван");
        // Same saved account, second launch: the server now refuses "pw", so the splash screen
        // goes to sign-in instead.
        assertEquals(AuthActivity.class.getName(), launch(new Intent(app, SplashActivity.class)));
    }

    @Test
    public void skipAuthAndOfflineLaunchOpenMain() {
        // With skipAuth the splash screen starts MainActivity during setup(), which is why the
        // next line reads the intent without waiting.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class).putExtra("skipAuth", true)).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        server.reset(); // the saved password would be refused, but offline it is not checked
        goOffline();
        assertEquals(MainActivity.class.getName(), launch(new Intent(app, SplashActivity.class)));
    }

    @Test
    public void recreationChecksAccountAgain() {
        // The password is changed before MainActivity exists, so the check run at creation is
        // refused.
        server.addUser("ivanov", "changed", "Иванов Иван");
        // Passing a non-null Bundle to create() makes this a re-creation rather than a first
        // start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create(new Bundle()).start().resume().get();
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(AuthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The main layout stays inflated while AuthActivity is being started.
        assertTrue(main.findViewById(R.id.nav_view) != null);

        goOffline();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).create(new Bundle()).start().resume().get();
        // Offline, the re-created screen shows the no-network text somewhere in its window;
        // hasText searches the whole decor view.
        Await.until(() -> hasText(offline.getWindow().getDecorView(), "Нет подключения к сети"));
        assertTrue(offline.findViewById(R.id.nav_view) != null);
    }

    /**
     * Depth-first search that stops at the first TextView whose text equals the given string;
     * contentEquals compares characters whatever CharSequence type getText returns.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
