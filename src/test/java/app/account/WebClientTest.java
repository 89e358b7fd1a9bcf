/*
 * Fetches the root page online for a saved, active, signed-in account. It then turns the network
 * off and waits until the same call returns the copy kept on disk.
 */
package app.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SiteServer;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class WebClientTest {

    @Test
    public void pageFetchedOnlineIsReadBackOffline() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SiteServer server = SiteServer.start();
        server.reset();
        server.addUser("ivanov", "pw", "Иванов Иван").profile("Школа", "Школа №1");
        AccountStore store = new AccountStore(app);
        store.saveAccount(new Account("ivanov", "pw", "Иванов Иван"));
        // AccountFileWriter keeps a copy only for the active account, so the login must be active
        // before the fetch.
        store.setActiveAccount("ivanov");
        assertTrue(new AuthModel(app, "ivanov", "pw").authorize());

        WebClient client = new WebClient(app);
        String online = client.fetchPage("https://edu.tatar.ru", true);
        assertTrue(online.contains("Школа №1"));

        // A null active network makes ConnectivityManager report no connection, which sends the
        // next fetch to the kept copy.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // AccountFileWriter keeps the copy on its own thread.
        Await.until(() -> online.equals(client.fetchPage("https://edu.tatar.ru", true)));
    }
}
