/*
 * Handles a tap on a row of the marks table. It reads that row from the adapter and opens the
 * average calculator as a dialog in the parent fragment manager.
 */
package app.diary;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.calc.ui.AverageFragment;
import app.diary.marks.MarkList;
import app.grades.ui.MarksTableAdapter;

import androidx.fragment.app.FragmentManager;

import java.util.Objects;

public final class MarkClickListener implements AdapterView.OnItemClickListener {
    public final TablePagerFragment fragment;
    public final MarksTableAdapter adapter;

    public MarkClickListener(TablePagerFragment fragment, MarksTableAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        final TablePagerFragment fragment = this.fragment;
        final MarksTableAdapter adapter = this.adapter;

        Objects.requireNonNull(fragment);

        MarkList entry = adapter.rows.get(position);
        // Nothing opens for a null row, a row whose subject contains the fixed marker text, or
        // while a calculator tagged "MarksCalc" is showing.
        if (entry == null || entry.subject.contains("\u0418\u0422\u041e\u0413\u041e") || fragment.getParentFragmentManager().findFragmentByTag("MarksCalc") != null) {
            return;
        }

        String marksString = entry.marks;
        String teacherString = entry.teacher;
        Bundle arguments = new Bundle();
        // The row's marks and teacher fields go into the dialog's arguments under the keys "marks"
        // and "average".
        arguments.putString("marks", marksString);
        arguments.putString("average", teacherString);

        AverageFragment fragment2 = new AverageFragment();
        fragment2.setArguments(arguments);

        FragmentManager manager = fragment.getParentFragmentManager();

        // The check above looks for the tag "MarksCalc" used here, so the tag must stay the same
        // in both places.
        fragment2.show(manager, "MarksCalc");
    }
}
