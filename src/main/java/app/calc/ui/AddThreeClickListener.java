/*
 * Handles a tap on the mark-3 button: appends 3 to the fragment's shared extraMarks list, then has
 * the fragment recompute the shown average inside the given root view.
 */
package app.calc.ui;

import android.view.View;

public final class AddThreeClickListener implements View.OnClickListener {
    public final AverageFragment fragment;
    public final View view;

    public AddThreeClickListener(AverageFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View it) {
        AverageFragment this_ = this.fragment;
        View view = this.view;
        this_.extraMarks.add(Integer.valueOf(3));
        this_.updateAverage(view);
    }
}
