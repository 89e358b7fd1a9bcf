/*
 * Fetches pages from edu.tatar.ru with a stored DNSID session cookie, logs in again when a page
 * shows the login form, and falls back to per-account cached copies when offline. fetchPage reads
 * the cookie file and hands each page without the login marker to AccountFileWriter on a new
 * thread. On a login page it runs requestSessionCookie and then completeLogon, saves the new
 * cookie and checks the start page. getProfileFilePath maps a page URL to the cache path the
 * offline reader uses. A cookie value of mock and the mockAPI account skip the network, and every
 * method blocks the calling thread.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.jalritor.ddnivnika.AuthActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Scanner;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.RequestBuilder;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.impl.client.BasicCookieStore;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

/**
 * Represents web client that encapsulates HTTP logic
 */
public class WebClient {
    public final Context context;

    public WebClient(Context context) {
        this.context = context;
    }

    public String fetchPage(String pageUrl, boolean bAttemptLogon) {
        try {
            // The cookie file holds only the DNSID value written after login below; its lines are
            // joined, so a trailing newline is dropped.
            File sessionCookieFile = new File(context.getFilesDir().getPath() + "/accounts/tempcookie.etd");
            String sCookie = null;

            if (sessionCookieFile.exists()) {
                BufferedReader br = new BufferedReader(new FileReader(sessionCookieFile));
                StringBuilder sb = new StringBuilder();
                Scanner scanner = new Scanner(br);
                while(scanner.hasNextLine())
                    sb.append(scanner.nextLine());

                sCookie = sb.toString();
                scanner.close();
            }

            // A stored cookie of mock short-circuits every fetch before the connectivity check:
            // after a 700 ms pause the string mock itself is returned as the page.
            if("mock".equals(sCookie)) {
                Thread.sleep(700L);
                return sCookie;
            }

            final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Offline, the result is the cached copy or null, and no login is attempted even when
            // bAttemptLogon is true.
            if(connManager.getActiveNetworkInfo()==null || connManager.getActiveNetworkInfo().isConnected()==false) {
                return userOfflineObtainCache(pageUrl);
            }

            final DefaultHttpClient httpClient = new DefaultHttpClient();

            final RequestBuilder requestBuilder = RequestBuilder.get();
            requestBuilder.setUri(pageUrl);
            requestBuilder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.120 Safari/537.36");
            requestBuilder.addHeader("Host", "edu.tatar.ru");
            requestBuilder.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3");
            requestBuilder.addHeader("Connection", "keep-alive");
            // With no cookie file sCookie is still null, so this header is sent as DNSID=null.
            requestBuilder.addHeader("Cookie", "DNSID=" + sCookie);

            final HttpResponse httpResponse = httpClient.execute(requestBuilder.build());
            final Scanner scanner = new Scanner(httpResponse.getEntity().getContent());
            final StringBuilder builder = new StringBuilder();
            while(scanner.hasNextLine())
                builder.append(scanner.nextLine());

            String page = builder.toString();

            // Caching runs on its own thread, concurrently with the rest of this call, and only
            // for pages that lack the first marker text.
            if(!page.contains("Вход для сотрудников")) {
                new Thread(new AccountFileWriter(this, pageUrl, page)).start();
            }

            // The nested start-page fetch below passes false here, which keeps a failing re-login
            // from recursing.
            if(bAttemptLogon && (page.contains("Вход для сотрудников") || page.contains("Неправильный логин или пароль"))) { // not logged in

                final AccountStore accStore = new AccountStore(context);
                Account acc = accStore.loadActiveAccount();

                // A null account opens AuthActivity and requireNonNull then throws, which the
                // outer catch rethrows, so the caller gets an exception; a non-null account with
                // empty fields also opens it but still goes on to the login attempt.
                if(acc == null || acc.login.isEmpty() || acc.password.isEmpty()) {
                    final Intent i = new Intent(context.getApplicationContext(), AuthActivity.class);
                    context.startActivity(i);
                }

                Objects.requireNonNull(acc);

                boolean acceptedAuth = true;

                String login, password;

                login = acc.login;
                password = acc.password;

                final FileStorage storage = new FileStorage(context);

                // The mockAPI account stores the cookie mock, so later fetches take the early
                // return above; this call still returns the page already fetched.
                if(login.equals("mockAPI") && password.equals("mockAPI")) {
                    try {
                        storage.writeFile("accounts/tempcookie.etd", "mock");

                        Thread.sleep(1000L);
                    }
                    catch(Exception e) {
                        Log.e("ETDAuthModel", e.toString());
                    }
                }
                else {
                    // A second client on the same context runs the two-step login: POST the
                    // credentials to get a DNSID, then GET the logon-process URL with it.
                    final WebClient client = new WebClient(context);


                    try {
                        String response = client.requestSessionCookie(login, password);
                        client.completeLogon(response);

                        // The cookie is saved before the check so the nested fetchPage reads and
                        // sends the new DNSID; it stays saved even if the check rejects it.
                        storage.writeFile("accounts/tempcookie.etd", response);

                        String html = client.fetchPage("https://edu.tatar.ru/", false);

                        // A start page without this marker text counts as rejected credentials and
                        // reopens AuthActivity below.
                        if (!html.contains("Личный кабинет"))
                            acceptedAuth = false;
                    }
                    catch(Exception e) {
                        Log.e("ETDAuthModel", e.toString());
                        acceptedAuth = false;
                    }
                }

                if(!acceptedAuth) {
                    final Intent i = new Intent(context.getApplicationContext(), AuthActivity.class);
                    context.startActivity(i);
                }
            }

            // The page fetched before any re-login is returned, so after re-login the caller still
            // holds the login page and needs another fetch for content.
            return page;
        }
        catch(Throwable t) {
            // Checked exceptions, including InterruptedException from the sleeps, propagate
            // undeclared.
            throw sneakyThrow(t);
        }
    }

    public String requestSessionCookie(String login, String password) {
        try {
            // The store bound to this client collects the cookies set by the POST response, so the
            // DNSID can be read once execute returns.
            BasicCookieStore cookieStore = new BasicCookieStore();
            HttpClientBuilder clientBuilder = HttpClientBuilder.create();
            clientBuilder.setDefaultCookieStore(cookieStore);
            CloseableHttpClient httpClient = clientBuilder.build();

            List<NameValuePair> params = new ArrayList<>();
            // The credentials go as a URL-encoded form under these two field names.
            params.add(new BasicNameValuePair("main_login2", login));
            params.add(new BasicNameValuePair("main_password2", password));

            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
            RequestBuilder requestBuilder = RequestBuilder.create("POST");
            requestBuilder.setUri("https://edu.tatar.ru/logon");
            requestBuilder.setEntity(entity);
            requestBuilder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.120 Safari/537.36");
            requestBuilder.addHeader("Host", "edu.tatar.ru");
            requestBuilder.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3");
            requestBuilder.addHeader("Connection", "keep-alive");
            requestBuilder.addHeader("Referer", "https://edu.tatar.ru/logon");
            requestBuilder.addHeader("Cache-Control", "max-age=0");
            requestBuilder.addHeader("Origin", "https://edu.tatar.ru");
            requestBuilder.addHeader("Upgrade-Insecure-Requests", "1");
            requestBuilder.addHeader("DNT", "1");
            requestBuilder.addHeader("Sec-Fetch-Mode", "navigate");
            requestBuilder.addHeader("Sec-Fetch-User", "?1");
            requestBuilder.addHeader("Sec-Fetch-Site", "same-origin");
            requestBuilder.addHeader("Accept-Encoding", "gzip, deflate, br");
            requestBuilder.addHeader("Accept-Language", "ru,en;q=0.9,en-US;q=0.8");

            // The response body is ignored; only the cookies the store collected are used.
            httpClient.execute(requestBuilder.build());

            String dnsid = null;

            // Any cookie whose name contains DNSID matches and the last match wins; with none the
            // result is null.
            for(Cookie c : cookieStore.getCookies()){
                if(c.getName().contains("DNSID"))
                    dnsid = c.getValue();
            }

            return dnsid;
        }
        catch(Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The response is neither read nor checked, so a failure at this step shows up only in the
     * later start-page check in fetchPage.
     */
    public void completeLogon(String dnsid) {
        try {
            HttpClientBuilder clientBuilder = HttpClientBuilder.create();
            clientBuilder.disableRedirectHandling();
            CloseableHttpClient httpClient = clientBuilder.build();

            RequestBuilder requestBuilder = RequestBuilder.get();
            requestBuilder.setUri("https://edu.tatar.ru/start/logon-process");
            requestBuilder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.120 Safari/537.36");
            requestBuilder.addHeader("Host", "edu.tatar.ru");
            requestBuilder.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3");
            requestBuilder.addHeader("Connection", "keep-alive");
            requestBuilder.addHeader("Referer", "https://edu.tatar.ru/logon");
            requestBuilder.addHeader("Cookie", "DNSID=" + dnsid);
            // Zero redirects matches disableRedirectHandling above, so the redirect response
            // itself ends the call.
            requestBuilder.setConfig(RequestConfig.custom().setStaleConnectionCheckEnabled(true).setMaxRedirects(0).build());

            httpClient.execute(requestBuilder.build());
        }
        catch(Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads the cached copy of the page saved for the active account, or null when there is none.
     */
    private String userOfflineObtainCache(String pageUrl) {
        // Any failure while loading the account or reading the file is logged and gives null, the
        // same as having no cache.
        String response = null;
        try {
            AccountStore accountStore = new AccountStore(context);
            Account activeAccount = accountStore.loadActiveAccount();
            if(activeAccount == null || activeAccount.login == null || activeAccount.login.isEmpty()) {
                return null;
            }

            pageUrl = getProfileFilePath(pageUrl, activeAccount.login);
            if(pageUrl == null) {
                return null;
            }

            // The mapped path already starts with a slash, so the joined path has a double slash,
            // which File normalizes on Android's Unix paths.
            File cookieStatFile = new File(context.getFilesDir().getPath() + "/" + pageUrl);

            if(cookieStatFile.exists()) {
                BufferedReader br = new BufferedReader(new FileReader(cookieStatFile));
                StringBuilder sb = new StringBuilder();
                Scanner scanner = new Scanner(br);
                while (scanner.hasNextLine()) {
                    sb.append(scanner.nextLine());
                }
                scanner.close();
                response = sb.toString();
            }
        }
        catch(Exception e) {
            Log.e("ETDWebRequestsModel", e.toString());
        }
        return response;
    }

    /**
     * Checks run in this order and the first match wins; day and term URLs keep everything after
     * the = as the file-name suffix, unescaped.
     */
    public String getProfileFilePath(String link, String login) {
        if(link.equals("https://edu.tatar.ru")) {
            return String.format("/accounts/%s/profile.etd", login);
        }
        else if (link.contains("/diary/day?for=")) {
            final int dir = link.indexOf("day?for=") + 8;
            String query = link.substring(dir);
            return String.format("/accounts/%s/diary%s.etd", login, query);
        }
        else if (link.contains("/diary/term?term=")) {
            // 10 is the length of term?term=, so a link ending term?term=2 with login user1 gives
            // /accounts/user1/table2.etd.
            final int dir = link.indexOf("term?term=") + 10;
            String query = link.substring(dir);
            return String.format("/accounts/%s/table%s.etd", login, query);
        }
        else if (link.contains("/diary/year")) {
            return String.format("/accounts/%s/table_year.etd", login);
        }
        else if (link.equals("https://edu.tatar.ru/user/diary/term")) {
            return String.format("/accounts/%s/tableterms.etd", login);
        }
        else {
            // Null tells the offline reader that this URL has no cache.
            return null;
        }
    }

    /**
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast is not checked at runtime and the original throwable is
        // thrown as is; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
