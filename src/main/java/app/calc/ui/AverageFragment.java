/*
 * Bottom sheet that takes a mark string and an average from its arguments and offers two modes,
 * chosen by a toggle: working out what is needed to reach a goal average, or adding marks to see
 * the resulting average. Each control gets its own listener object that holds this fragment and
 * the root view. Those listeners read and replace the public fields here, so averageMode,
 * extraMarks, marks and average are their shared state. onCreateView must run before any listener
 * fires, because it fills in marks and average.
 */
package app.calc.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalritor.ddnivnika.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.account.GradeFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class AverageFragment extends BottomSheetDialogFragment {

    public final GradeFormatter calculator = new GradeFormatter();

    /**
     * Marks added in average mode. The add listeners append to it, and the toggle and clear
     * listeners replace it with an empty list.
     */
    public List<Integer> extraMarks = new ArrayList<>();
    public String marks, average;
    /**
     * Set by ToggleListener; ClearClickListener chooses its branch from it.
     */
    public boolean averageMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_average, container, false);

        Bundle bundle = getArguments();
        // Arguments are required, so a fragment shown without them fails here.
        Objects.requireNonNull(bundle);
        marks = bundle.getString("marks");
        average = bundle.getString("average");

        MaterialButton clearButton = view.findViewById(R.id.calculator_clear);
        clearButton.setOnClickListener(new ClearClickListener
                (this, view, clearButton));

        ((SwitchMaterial) view.findViewById(R.id.average_mode_toggle)).setOnCheckedChangeListener
                (new ToggleListener(this, view, clearButton));

        view.findViewById(R.id.calculate_add_1).setOnClickListener(new AddOneClickListener(this, view));
        view.findViewById(R.id.calculate_add_2).setOnClickListener(new AddTwoClickListener(this, view));
        view.findViewById(R.id.calculate_add_3).setOnClickListener(new AddThreeClickListener(this, view));
        view.findViewById(R.id.calculate_add_4).setOnClickListener(new AddFourClickListener(this, view));
        view.findViewById(R.id.calculate_add_5).setOnClickListener(new AddFiveClickListener(this, view));

        MaterialButton calculate = view.findViewById(R.id.average_calculate);
        calculate.setOnClickListener(new CalculateClickListener(this, view));

        return view;
    }

    public void updateAverage(View view) {
        List<String> marks = new ArrayList<>();
        // Splitting an empty string would give one empty entry that counts as a mark, so an empty
        // string becomes an empty list instead.
        if (!this.marks.isEmpty()) {
            marks = Arrays.asList(this.marks.split(", "));
        }

        int count = marks.size();
        int sum = 0;

        for (String mark : marks) {
            try {
                sum += Integer.parseInt(mark);
            } catch (Exception ignored) {
            }
        }
        for (int mark : extraMarks) {
            sum += mark;
            count += 1;
        }

        // Only the add listeners call this, each right after appending, so count is at least 1.
        // Example: marks "4, 5" plus an added 5 give 14 / 3 = 4.666…, and ×100 = 466.67 rounds to
        // 467, which is shown as 4.67.
        float rawAverage = (float) sum / (float) count;
        TextView averageView = view.findViewById(R.id.average_average);
        // rounded to two decimal places
        averageView.setText(Double.toString(Math.round(rawAverage * 100.0) / 100.0));
    }

}
