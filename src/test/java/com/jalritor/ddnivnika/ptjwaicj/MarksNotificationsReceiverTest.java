/*
 * Checks MarksNotificationsReceiver, which compares an account's stored marks with newly fetched
 * ones and posts one notification listing the marks added per subject. fireAlarm schedules through
 * MainActivity and fires the first scheduled alarm, whose sync writes the marks table into the
 * account's files. SyncTask run directly then compares against that copy. sendRatingChanges is
 * also called directly with a new list first and the old list second, to pin down pairing, text
 * and icon choice.
 */
package com.jalritor.ddnivnika.ptjwaicj;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.jalritor.ddnivnika.MainActivity;
import com.jalritor.ddnivnika.R;

import app.account.Account;
import app.account.AccountStore;
import app.account.FileStorage;
import app.diary.marks.MarkList;
import app.notify.SyncTask;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.SiteServer;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class MarksNotificationsReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The context field is assigned by hand before each direct call, because these tests do not go
     * through onReceive.
     */
    private final MarksNotificationsReceiver receiver = new MarksNotificationsReceiver();

    private List<Notification> notifications() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private void fireAlarm() {
        // Scheduling runs anew on each call, and only the first scheduled alarm is fired.
        MainActivity.scheduleNotifications(context);
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
    }

    private String stored() {
        try {
            // Read errors become AssertionError so the Await lambdas need no checked exception. A
            // null result is allowed for, since the wait checks for it.
            return new FileStorage(context).readFile("accounts/ivanov/servicetable.etd");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static MarkList row(String subject, String marks) {
        // Marks are split on comma-space into a mutable list. An empty string gives a one-element
        // list holding the empty string.
        return new MarkList(subject, new ArrayList<>(asList(marks.split(", "))), "", "");
    }

    @Test
    public void changedMarkIsNotified() throws Exception {
        SiteServer site = SiteServer.start();
        site.reset();
        site.addUser("ivanov", "pw", "Иванов Иван").term("1", "1 четверть").marks("1", "Алгебра", "5", "4");
        AccountStore store = new AccountStore(context);
        store.saveAccount(new Account("ivanov", "pw", "Иванов Иван"));
        store.setActiveAccount("ivanov");

        fireAlarm();
        // The first sync only stores the table, so there is nothing to post yet.
        Await.until(() -> stored() != null && stored().contains("Алгебра"));
        receiver.context = context;
        // Running SyncTask against unchanged server marks must post nothing.
        new SyncTask(receiver).run();
        assertTrue(notifications().isEmpty());

        // addUser on the same login replaces ivanov's marks, so 5 and 4 are now added after the
        // stored 5, 4.
        site.addUser("ivanov", "pw", "Иванов Иван").term("1", "1 четверть").marks("1", "Алгебра", "5", "4", "5", "4");
        fireAlarm();
        Await.until(() -> !notifications().isEmpty());
        Notification posted = notifications().get(0);
        assertEquals("Новые оценки", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text starts with a line separator and names only the added 5, 4.
        assertEquals(System.lineSeparator() + "Алгебра: 5, 4", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.network, posted.getSmallIcon().getResId());
    }

    @Test
    public void unpairedListsPostNothing() {
        receiver.context = context;
        // The lists differ in length (1 against 2), so nothing is paired and nothing is posted,
        // even though Алгебра changed.
        receiver.sendRatingChanges(asList(row("Алгебра", "5")), asList(row("Алгебра", "4"), row("Физика", "3")));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void changedMarksAreRealignedAndAveragedWithNonNumericAsZero() {
        receiver.context = context;
        // Алгебра 5, 3 becomes 5, 4, 3, which is realigned to the inserted 4. Физика gains н and
        // 2. Химия is unchanged and left out. Counting н as zero, the added marks average
        // (4+0+2)/3 = 2, and this case expects mtrl_snackbar_background.
        receiver.sendRatingChanges(asList(row("Алгебра", "5, 4, 3"), row("Физика", "н, 2"), row("Химия", "5")),
                asList(row("Алгебра", "5, 3"), row("Физика", ""), row("Химия", "5")));
        String n = System.lineSeparator();
        Notification posted = notifications().get(0);
        assertEquals(n + "Алгебра: 4" + n + "Физика: н, 2", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.mtrl_snackbar_background, posted.getSmallIcon().getResId());
        // All notifications are cleared so that get(0) below reads only the next one.
        context.getSystemService(NotificationManager.class).cancelAll();
        receiver.sendRatingChanges(asList(row("Алгебра", "1")), asList(row("Алгебра", "")));
        // A lone added 1 (average 1) expects network_, while 5 and 4 (average 4.5) in the first
        // test expect network.
        assertEquals(R.drawable.network_, notifications().get(0).getSmallIcon().getResId());
    }
}
