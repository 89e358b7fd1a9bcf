/*
 * Handles the clear button, which acts according to the averageMode flag that ToggleListener sets.
 * In average mode it drops the added marks and shows the original average again. Otherwise it
 * empties the goal input, hides itself, and returns from the result panel to the input panel.
 */
package app.calc.ui;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalritor.ddnivnika.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Objects;

public final class ClearClickListener implements View.OnClickListener {
    public final AverageFragment fragment;
    public final View view;
    public final MaterialButton button;

    public ClearClickListener(AverageFragment fragment, View view, MaterialButton button) {
        this.fragment = fragment;
        this.view = view;
        this.button = button;
    }

    @Override
    public final void onClick(View it) {
        AverageFragment this_ = this.fragment;
        View view = this.view;
        Button button = this.button;
        if (this_.averageMode) {
            TextView averageView = view.findViewById(R.id.average_average);
            averageView.setText(this_.average);
            // A new empty list, so the next added mark is averaged only with the original marks.
            this_.extraMarks = new ArrayList<>();
        } else {
            Editable text = ((TextInputEditText) view.findViewById(R.id.average_score)).getText();
            Objects.requireNonNull(text);
            text.clear();
            // Outside average mode the button is only needed while a result is shown, so it hides
            // itself once it has returned to the input.
            button.setVisibility(View.GONE);
            view.findViewById(R.id.average_result_container).setVisibility(View.GONE);
            view.findViewById(R.id.average_calculator_container).setVisibility(View.VISIBLE);
        }
    }
}
