/*
 * Gives CalendarFragment an adapter of type c_2, built from the fragment's context and the
 * visibleFrom value it is passed; onReset does nothing.
 */
package com.jalritor.ddnivnika.calendar;

import android.content.Context;

public final class MyCalendarFragment extends CalendarFragment {

    @Override
    public e.a.a.a.a_2 createAdapter(final long visibleFrom) {
        Context context = getContext();

        return new e.a.a.a.c_2(context, visibleFrom);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
