/*
 * Handles the calculate button. It reads the goal average the user typed, checks it against the
 * fragment's marks and current average, and then shows either the text from
 * GradeFormatter.formatGoalText or an error as helper text under the input. On success it switches
 * the sheet from the input panel to the result panel and reveals the clear button;
 * ClearClickListener reverses this.
 */
package app.calc.ui;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.jalritor.ddnivnika.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.Objects;

public final class CalculateClickListener implements View.OnClickListener {
    public final AverageFragment fragment;
    public final View view;

    public CalculateClickListener(AverageFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View it) {
        AverageFragment this_ = this.fragment;
        View view = this.view;
        Editable editable = ((TextInputEditText) view.findViewById(R.id.average_score)).getText();
        Objects.requireNonNull(editable);
        String goal = editable.toString();
        TextInputLayout layout = (TextInputLayout) view.findViewById(R.id.average_score_container);
        String text;
        // A calculation runs only when there are marks, a goal was entered, and the goal differs
        // from the current average as text. For example, with an average of "4.5", typing "4.5"
        // goes to the else branch.
        if (!this_.marks.isEmpty() && !goal.isEmpty() && !goal.contentEquals(this_.average)) {
            String result;
            try {
                float goalFloat = Float.parseFloat(goal);
                result = this_.calculator.formatGoalText(goalFloat, Arrays.asList(this_.marks.split(", ")), true);
            } catch (Exception e) {
                result = null;
            }

            if (result != null) {
                // The helper line may still hold an earlier error, so it is hidden before the
                // result is shown.
                layout.setHelperTextEnabled(false);
                view.findViewById(R.id.average_calculator_container).setVisibility(View.GONE);
                view.findViewById(R.id.average_result_container).setVisibility(View.VISIBLE);
                view.findViewById(R.id.calculator_clear).setVisibility(View.VISIBLE);
                TextView neededView = view.findViewById(R.id.average_result_needed);
                neededView.setText(result);
            } else {
                layout.setHelperTextEnabled(true);
                layout.setHelperTextTextAppearance(R.style.ErrorText);
                text = "Не удалось вычислить";
                layout.setHelperText(text);
            }
        } else {
            layout.setHelperTextEnabled(true);
            layout.setHelperTextTextAppearance(R.style.ErrorText);
            if (this_.marks.isEmpty()) {
                text = "Нет оценок";
            } else {
                text = "Введите средний балл";
            }

            layout.setHelperText(text);
        }
    }
}
