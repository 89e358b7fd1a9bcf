/*
 * Reacts to the average-mode switch: it records the new mode on the fragment and swaps which
 * panels and buttons are visible. Switching on resets the shown average to the original value,
 * empties the goal input, and hides its helper text. Switching off hides the average panel and the
 * clear button and discards the added marks.
 */
package app.calc.ui;

import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalritor.ddnivnika.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Objects;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AverageFragment fragment;
    public final View view;
    public final MaterialButton button;

    public ToggleListener(AverageFragment fragment, View view, MaterialButton button) {
        this.fragment = fragment;
        this.view = view;
        this.button = button;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AverageFragment this_ = this.fragment;
        View view = this.view;
        Button button = this.button;
        // Stored first so that the clear button, which reads this flag, acts for the mode now on
        // screen.
        this_.averageMode = isChecked;
        if (isChecked) {
            view.findViewById(R.id.average_calculator_container).setVisibility(View.GONE);
            view.findViewById(R.id.average_result_container).setVisibility(View.GONE);
            view.findViewById(R.id.average_average_container).setVisibility(View.VISIBLE);
            // In average mode the clear button stays visible, because here it resets the added
            // marks rather than a goal result.
            button.setVisibility(View.VISIBLE);
            TextView averageView = view.findViewById(R.id.average_average);
            averageView.setText(this_.average);
            Editable text = ((TextInputEditText) view.findViewById(R.id.average_score)).getText();
            Objects.requireNonNull(text);
            text.clear();
            TextInputLayout scoreLayout = view.findViewById(R.id.average_score_container);
            scoreLayout.setHelperTextEnabled(false);
        } else {
            button.setVisibility(View.GONE);
            view.findViewById(R.id.average_average_container).setVisibility(View.GONE);
            view.findViewById(R.id.average_calculator_container).setVisibility(View.VISIBLE);
            // Only the list is dropped. The shown average text is reset the next time the mode is
            // switched on.
            this_.extraMarks = new ArrayList<>();
        }
    }
}
