/*
 * Posted by AccountSwitchTask after it removes an account other than the active one, and selects
 * the same MainActivity tab as ShowMessageDefaultRunnable through one shared instance.
 */
package app.profile.async;

import com.jalritor.ddnivnika.MainActivity;
import com.jalritor.ddnivnika.jtfbytmt.ProfileFragment;

import java.lang.ref.WeakReference;

public final class ShowMessageRunnable implements Runnable {
    public static final ShowMessageRunnable instance = new ShowMessageRunnable();

    @Override // java.lang.Runnable
    public final void run() {
        WeakReference<Boolean> weakReference = ProfileFragment.inProgress;
        MainActivity.selectTab(2131362185);
    }
}
