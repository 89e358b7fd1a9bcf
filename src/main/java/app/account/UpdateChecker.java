/*
 * Decides whether a newer build is published by fetching a version number over HTTP and comparing
 * it with this build's, and shows a Snackbar that offers to hide the update notice.
 * isNewVersionAvailable does blocking network I/O on the calling thread and lets its failures
 * escape undeclared. showUpdateSnackbar needs a View from the current layout and only logs its
 * failures. Both methods reach strings and system services through the held Activity.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.jalritor.ddnivnika.R;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.RequestBuilder;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.util.Scanner;

public class UpdateChecker {
    public final Activity activity;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean isNewVersionAvailable() {
        try {
            ConnectivityManager connManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No active network, or one that is not connected, counts as no update rather than an
            // error, so an offline caller gets false and no request is sent.
            if(connManager.getActiveNetworkInfo()==null || connManager.getActiveNetworkInfo().isConnected()==false) {
                return false;
            }

            final HttpClient client = new DefaultHttpClient();

            final RequestBuilder request = RequestBuilder.get();
            request.setUri("https://updates.example/ETDroid/versionCode");

            final HttpResponse httpResponse = client.execute(request.build());
            final Scanner scanner = new Scanner(httpResponse.getEntity().getContent());
            final StringBuilder builder = new StringBuilder();
            // Lines are joined without separators, so a body of 22 followed by a newline parses as
            // 22; a blank or non-numeric body makes parseInt throw.
            while(scanner.hasNextLine())
                builder.append(scanner.nextLine());

            final String nextAppVersion = builder.toString();

            // 21 is the version code of this build
            if(Integer.parseInt(nextAppVersion) > 21)
                return true;

            return false;
        }
        catch(Exception e) {
            // Any failure, including a parse error, is rethrown unchanged through sneakyThrow
            // instead of being turned into false.
            throw sneakyThrow(e);
        }
    }

    public void showUpdateSnackbar(View view) {
        try {
            final Snackbar snack = Snackbar.make(view, activity.getString(R.string.updates_update_available_shortly), Snackbar.LENGTH_INDEFINITE);

            final String text = activity.getString(R.string.updates_dont_show_this_message);
            final UpdateDismissListener listener = new UpdateDismissListener(this);

            // The action button is shown only when there is a label for it
            snack.setAction(text, listener);

            // This replaces the LENGTH_INDEFINITE given to make, so the bar hides after 5000 ms.
            snack.setDuration(5000);
            snack.show();
        }
        catch(Exception e) {
            // Failures are logged under ETUpdate and not rethrown, so a bad view or missing string
            // just means no bar is shown.
            Log.e("ETUpdate", e.toString());
        }
    }

    /**
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast is not checked at runtime and the original exception is
        // thrown as is; the RuntimeException return type never returns and only lets callers write
        // throw so the compiler sees the path end.
        throw (T) thrown;
    }
}
