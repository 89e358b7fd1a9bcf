/*
 * Background job for the marks notification receiver: it signs in with the active account,
 * downloads the term marks page, and compares it with the copy saved on the previous run. The
 * login writes a cookie file, and login failures are only logged, so the download is still
 * attempted. When both the new and the saved page are present, the new page replaces the saved
 * one. Both pages are then parsed into table rows, which the receiver turns into change
 * notifications.
 */
package app.notify;

import android.content.Context;
import android.util.Log;

import com.jalritor.ddnivnika.ptjwaicj.MarksNotificationsReceiver;

import app.account.Account;
import app.account.AccountStore;
import app.account.FileStorage;
import app.account.WebClient;
import app.grades.ui.MarksTableAdapter;

public final class SyncTask implements Runnable {
    public final MarksNotificationsReceiver receiver;

    public SyncTask(MarksNotificationsReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        try {
            MarksNotificationsReceiver receiver = this.receiver;
            MarksNotificationsReceiver this_ = receiver;
            Account account = new AccountStore(receiver.context).loadActiveAccount();
            String username = account.login;
            String password = account.password;
            Context context = this_.context;
            FileStorage files = new FileStorage(context);

            // When both fields equal "mockAPI", the network login is skipped: the text "mock" is
            // written as the cookie file, followed by a one-second pause.
            if (username.equals("mockAPI") && password.equals("mockAPI")) {
                try {
                    String accounts = "accounts/tempcookie.etd";
                    String mockString = "mock";
                    files.writeFile(accounts, mockString);

                    Thread.sleep(1000L);
                } catch (Exception e) {
                    String TAG = "ETDAuthModel";
                    Log.e(TAG, e.toString());
                }
            } else {
                WebClient client = new WebClient(context);
                try {
                    String cookies = client.requestSessionCookie(username, password);
                    client.completeLogon(cookies);
                    String path = "accounts/tempcookie.etd";
                    String cookie = cookies;
                    files.writeFile(path, cookie);

                    // the page is checked, but the result is not used
                    String text = client.fetchPage("https://edu.tatar.ru/", false);
                    text.contains("Личный кабинет");
                } catch (Exception e) {
                    String TAG = "ETDAuthModel";
                    Log.e(TAG, e.toString());
                }
            }

            WebClient webClient = new WebClient(context);
            String new_ratings = webClient.fetchPage("https://edu.tatar.ru/user/diary/term", false);

            FileStorage settingsPreferences = new FileStorage(receiver.context);

            // Read before the writes below, because they replace this file with the new page.
            String old_ratings = settingsPreferences.readFile("/accounts/" + account.login + "/servicetable.etd");

            // With nothing to compare against, for example on a first run, the new page is saved
            // as the baseline and no notification is sent.
            if (new_ratings == null ||
                    old_ratings == null ||
                    new_ratings.isEmpty() || old_ratings.isEmpty()) {
                settingsPreferences.writeFile("/accounts/" + account.login + "/servicetable.etd"
                        , new_ratings);
                return;
            }

            settingsPreferences.writeFile("/accounts/" + account.login
                    + "/servicetable.etd", new_ratings);

            MarksTableAdapter adapter1 = new MarksTableAdapter(context, new_ratings, false);
            MarksTableAdapter adapter2 = new MarksTableAdapter(context, old_ratings, false);
            // Rows of the new page are passed first and the old page's rows second.
            this_.sendRatingChanges(adapter1.rows, adapter2.rows);
        } catch (Exception ex) {
            String TAG = "ETDMarksNotificationsReceiver";
            Log.e(TAG, ex.toString());
        }
    }
}
