/*
 * Starts MainActivity against a SiteServer that reports a given version code, then checks the
 * update snackbar. With 22, a snackbar with the dismiss action appears on launch. After that
 * action is clicked, a fresh check shows none. With 21, a check shows none either.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.auth.UpdateCheckRunnable;

import com.jalritor.ddnivnika.MainActivity;
import com.jalritor.ddnivnika.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SiteServer;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private MainActivity start(int versionCode) {
        SiteServer site = SiteServer.start();
        site.reset();
        site.setVersionCode(versionCode);
        // setup takes the activity through create, start and resume, as a real launch would.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the check again on this thread and lets any snackbar it shows appear. */
    private void checkAgain(MainActivity activity) {
        new UpdateCheckRunnable(activity).run();
        // Idling the main looper for a second runs what the check posted to the UI thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void newerVersionShowsSnackbarUntilDismissed() {
        MainActivity activity = start(22);
        Await.until(() -> activity.findViewById(R.id.snackbar_action) != null);
        TextView text = activity.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.updates_update_available_shortly), text.getText().toString());
        TextView action = activity.findViewById(R.id.snackbar_action);
        assertEquals(activity.getString(R.string.updates_dont_show_this_message), action.getText().toString());
        action.performClick();
        // Lets the click handler and the snackbar's dismissal run before the check runs again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        checkAgain(activity);
        // UpdateDismissListener stored updates_dont_show, so the new check shows no snackbar.
        assertNull(activity.findViewById(R.id.snackbar_action));
    }

    @Test
    public void currentVersionShowsNothing() {
        MainActivity activity = start(21);
        checkAgain(activity);
        assertNull(activity.findViewById(R.id.snackbar_action));
    }
}
