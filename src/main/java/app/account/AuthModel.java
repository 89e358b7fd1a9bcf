/*
 * Signs in one login and password pair in four steps: it requests a session cookie, completes the
 * logon with it, saves it as the temporary cookie file and then checks the root page. The mockAPI
 * pair skips the network and stores the cookie text mock instead.
 */
package app.account;

import android.content.Context;
import android.util.Log;

/**
 * One sign-in attempt for a login and password, by the same steps the launch check runs.
 */
public class AuthModel {
    public final Context context;
    public final String login;
    public final String password;

    public AuthModel(Context context, String login, String password) {
        this.context = context;
        this.login = login;
        this.password = password;
    }

    /** Signs in and stores the session cookie; true when the site accepted the pair. */
    public boolean authorize() {
        FileStorage storage = new FileStorage(context);
        // The mock account skips the network login
        if (login.equals("mockAPI") && password.equals("mockAPI")) {
            try {
                storage.writeFile("accounts/tempcookie.etd", "mock");
                // A failed write or an interrupted sleep is only logged, and the mock sign-in
                // still returns true.
                Thread.sleep(1000L);
            } catch (Exception e) {
                Log.e("ETDAuthModel", e.toString());
            }
            return true;
        }
        WebClient client = new WebClient(context);
        try {
            String cookie = client.requestSessionCookie(login, password);
            client.completeLogon(cookie);
            storage.writeFile("accounts/tempcookie.etd", cookie);
            // Signed in only when the root page shows the personal cabinet.
            return client.fetchPage("https://edu.tatar.ru/", false).contains("Личный кабинет");
        } catch (Exception e) {
            // Any failure in the request, the logon, the cookie write or the page fetch counts as
            // a rejected sign-in.
            Log.e("ETDAuthModel", e.toString());
            return false;
        }
    }
}
