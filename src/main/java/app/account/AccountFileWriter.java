/*
 * Runs once for each page fetched online and writes that page to the active account's cache file.
 * The account is looked up when the writer runs, not when it is built. WebClient supplies the
 * target path for the page URL and that login.
 */
package app.account;

import android.util.Log;

/**
 * Started by WebClient after an online fetch: keeps the page for the active account, at the path
 * the offline fetch reads it from. Pages without a cache path are not kept.
 */
public final class AccountFileWriter implements Runnable {
    public final WebClient client;
    public final String pageUrl;
    public final String page;

    public AccountFileWriter(WebClient client, String pageUrl, String page) {
        this.client = client;
        this.pageUrl = pageUrl;
        this.page = page;
    }

    @Override
    public final void run() {
        try {
            // With no active account there is no login to build a path from, so nothing is kept.
            Account account = new AccountStore(client.context).loadActiveAccount();
            if (account == null) {
                return;
            }
            String path = client.getProfileFilePath(pageUrl, account.login);
            if (path != null) {
                new FileStorage(client.context).writeFile(path, page);
            }
        } catch (Exception e) {
            Log.e("ETDWebRequestsModel", e.toString());
        }
    }
}
