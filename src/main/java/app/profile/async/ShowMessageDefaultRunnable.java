/*
 * Posted by AccountSwitchTask when there are no accounts or no active account, and switches
 * MainActivity to the tab with the given id; one shared instance serves every post.
 */
package app.profile.async;

import com.jalritor.ddnivnika.MainActivity;
import com.jalritor.ddnivnika.jtfbytmt.ProfileFragment;

import java.lang.ref.WeakReference;

public final class ShowMessageDefaultRunnable implements Runnable {
    public static final ShowMessageDefaultRunnable instance = new ShowMessageDefaultRunnable();

    @Override
    public final void run() {
        WeakReference<Boolean> weakReference = ProfileFragment.inProgress;
        MainActivity.selectTab(2131362185);
    }
}
