/*
 * Detects mark changes between two snapshots of per-subject marks and posts one Android
 * notification listing them. onReceive stores the broadcast's context and starts a SyncTask on a
 * new thread, passing it this receiver. sendRatingChanges reads the context field that onReceive
 * sets, so it must not run before onReceive. It splits each subject's marks string, collects the
 * entries that differ, and picks the small icon from their rounded-up average. sumScores supplies
 * numeric totals, both to skip unchanged subjects and to build that average.
 */
package com.jalritor.ddnivnika.ptjwaicj;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.jalritor.ddnivnika.R;
import com.jalritor.ddnivnika.SplashActivity;

import app.diary.marks.MarkList;
import app.notify.SyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MarksNotificationsReceiver extends BroadcastReceiver {
    public Context context;
    public void sendRatingChanges(List<MarkList> was, List<MarkList> become) {
        // Subjects are paired by list position, so snapshots of different lengths produce no
        // notification.
        if (was.size() != become.size()) return;

        StringBuilder sb = new StringBuilder();
        int ratingsSum = 0;
        int ratingCount = 0;

        for (int i = 0; i < was.size(); i++) {
            String marksWere = was.get(i).marks;
            String marksBecome = become.get(i).marks;
            // Marks are stored as one string joined by comma and space, so "5, 4" becomes ["5",
            // "4"].
            List<String> markList = new ArrayList<>(Arrays.asList(marksWere.split(", ")));
            List<String> markListBecome = new ArrayList<>(Arrays.asList(marksBecome.split(", ")));
            List<String> changedMarks = new ArrayList<>();
            // A subject is skipped whenever both totals match, even if individual entries differ.
            if (sumScores(markList) == sumScores(markListBecome)) continue;

            // Collects entries of the first list that are missing at the same position in the
            // second. For "5, 3, 4" against "5, 4", position 1 has "3" against "4", so "3" is
            // collected and inserted, giving [5, 3, 4]. Position 2 then matches, so the result is
            // [3].
            for (int g = 0; g < markList.size(); g++) {
                if (g < markListBecome.size()) {
                    if (!markList.get(g).contentEquals(markListBecome.get(g))) {
                        changedMarks.add(markList.get(g));
                        // Inserting the collected mark shifts the second list so the later
                        // positions line up again.
                        markListBecome.add(g, markList.get(g));
                    }
                } else {
                    // Entries past the end of the second list are all counted as changed.
                    changedMarks.add(markList.get(g));
                }
            }
            if (changedMarks.size() > 0) {
                ratingsSum += sumScores(changedMarks);
                ratingCount += changedMarks.size();
                sb.append(System.lineSeparator());
                sb.append(String.format("%s: %s", was.get(i).subject, String.join(", ", changedMarks)));
            }
        }

        String msg = sb.toString();
        if (msg.isEmpty()) return;

        Context context = this.context;
        // ratingCount is positive here, because a non-empty message means at least one mark was
        // counted. For marks 5 and 4, 9 / 2 = 4.5, which rounds up to 5.
        int avg = (int) Math.ceil((double) ratingsSum / ratingCount);

        // The small icon reflects the rounded-up average of the new marks
        int smallIcon;
        // Averages 2 to 5 each get their own icon; anything else, such as 0 from non-numeric
        // marks, gets the default.
        switch (avg) {
            case 2 : smallIcon = R.drawable.mtrl_snackbar_background; break;
            case 3 : smallIcon = R.drawable.mtrl_tabs_default_indicator; break;
            case 4 : smallIcon = R.drawable.navigation_empty_icon; break;
            case 5 : smallIcon = R.drawable.network; break;
            default: smallIcon = R.drawable.network_;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        String title = "Новые оценки";
        builder.setContentTitle(title);
        builder.setContentText(msg);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(msg);
        builder.setStyle(style);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setSmallIcon(smallIcon);
        Intent notificationIntent = new Intent(context, SplashActivity.class);
        notificationIntent.putExtra("skipAuth", true);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are updated in place.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
        String channelId = "1337";
        // The channel is created on every call; creating a channel whose id already exists leaves
        // the user's settings for it in place.
        NotificationChannel channel = new NotificationChannel(channelId, "Оценки", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("Новые оценки");
        ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        builder.setChannelId(channelId);
        // Posting under a random id below 1000000 makes successive notifications usually stack
        // instead of replacing each other.
        Notification not = builder.build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(new Random().nextInt(1000000), not);
    }
    /**
     * Entries that do not parse as integers count as 0, so ["5", "x", "4"] sums to 9.
     */
    public int sumScores(List<String> marks) {
        int sum = 0;
        for (String mark : marks) {
            int score = 0;
            try { score = Integer.parseInt(mark); } catch (Exception ignored) {}
            sum+= score;
        }
        return sum;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The context is stored before the thread starts, so the task sees it.
        this.context = context;
        new Thread(new SyncTask(this)).start();
    }
}
