/*
 * Drives the sign-in form of AuthActivity against SiteServer. type fills both fields directly. The
 * first test fails once with a wrong password, checks the error and that nothing is saved, and
 * then succeeds from the same form using the Enter key. The second test signs in with the mockAPI
 * login, which needs no registered user.
 */
package com.jalritor.ddnivnika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import app.account.Account;
import app.account.AccountStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SiteServer;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    private static void type(AuthActivity activity, String login, String password) {
        ((TextView) activity.findViewById(R.id.auth_login)).setText(login);
        ((TextView) activity.findViewById(R.id.auth_password)).setText(password);
    }

    @Test
    public void wrongLoginShowsErrorThenSecondTrySavesAccountWithName() throws Exception {
        // The server knows only ivanov with password "pw", so "wrong" is refused.
        SiteServer server = SiteServer.start();
        server.reset();
        server.addUser("ivanov", "pw", "Иванов Иван");
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        TextInputLayout passwordLayout = activity.findViewById(R.id.auth_password_layout);

        type(activity, "ivanov", "wrong");
        activity.findViewById(R.id.auth_login_button).performClick();
        // The sign-in request completes asynchronously; the error shows up on the password field's
        // layout once it does.
        Await.until(() -> passwordLayout.getError() != null);
        assertEquals("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u043e\u0432\u0430\u0442\u044c\u0441\u044f", passwordLayout.getError().toString());
        // A refused sign-in leaves no active account stored.
        assertNull(new AccountStore(activity).loadActiveAccount());

        // The form works again; this time through the Enter key.
        type(activity, "ivanov", "pw");
        // An Enter key-down on the password field submits the form, just as the button does.
        activity.findViewById(R.id.auth_password).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // A successful sign-in returns to SplashActivity rather than opening MainActivity
        // directly.
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Account saved = new AccountStore(activity).loadActiveAccount();
        assertEquals("ivanov", saved.login);
        // Only the login and password were typed, so the stored name comes from the server's user
        // record.
        assertEquals("Иванов Иван", saved.name);
    }

    @Test
    public void mockAccountSignsInWithoutServer() throws Exception {
        // This test never starts or configures SiteServer; the stored name is one no server user
        // was given here.
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        type(activity, "mockAPI", "mockAPI");
        activity.findViewById(R.id.auth_login_button).performClick();
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Демо Ученик", new AccountStore(activity).loadActiveAccount().name);
    }
}
