/*
 * Builds the subject marks list from the first HTML table, or uses SchoolData.subjectGrades when
 * given "mock". When the last row's subject contains "ИТОГ", it is drawn as a footer. The
 * constructor reads the hint preferences and parses the rows. getView then shows each row and,
 * below the target average, adds a goal text from GradeFormatter. On large screens it also shows a
 * single-use showcase.
 */
package app.grades.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.jalritor.ddnivnika.R;

import org.jsoup.Jsoup;

import app.account.GradeFormatter;
import app.account.SchoolData;

import org.jsoup.nodes.Element;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.diary.marks.MarkList;

public class MarksTableAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Target average from the "hint_average" preference. A value of 0 turns the goal hints off.
     */
    public float hintAverage;
    public final boolean hintEnabled;
    public List<MarkList> rows;
    public final Boolean readOnly;
    public final GradeFormatter calculator;

    @Override // android.widget.Adapter
    public boolean isEnabled(int i) {
        // The final "ИТОГ" footer row can never be clicked, and when readOnly is true no row can
        // be clicked.
        return (i != this.rows.size() - 1 || !this.rows.get(i).subject.contains("ИТОГ")) && !this.readOnly;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The footer shows only the row's teacher field, in its mark view.
        if (i == this.rows.size() - 1 && this.rows.get(i).subject.contains("ИТОГ")) {
            View inflateFooterView = LayoutInflater.from(this.context).inflate(R.layout.marks_table_list_item_footer, viewGroup, false);
            ((TextView) inflateFooterView.findViewById(R.id.mark)).setText(this.rows.get(i).teacher);
            return inflateFooterView;
        }
        // Views are never reused: each call inflates a fresh item.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.marks_table_list_item, viewGroup, false);
        ((TextView) inflate.findViewById(R.id.marks_subject)).setText(this.rows.get(i).subject);
        ((TextView) inflate.findViewById(R.id.marks)).setText(this.rows.get(i).marks);
        ((TextView) inflate.findViewById(R.id.avg)).setText(this.rows.get(i).teacher);
        ((TextView) inflate.findViewById(R.id.lesson_date)).setText(this.rows.get(i).date);
        if (this.hintEnabled && this.hintAverage != 0.0f && !this.readOnly) {
            // Goal hints are shown only for rows whose date is blank after spaces are removed.
            if (this.rows.get(i).date.replace(" ", "").equals("")) {
                Float average = null;
                try {
                    // If parsing fails, average stays null and no hint is shown.
                    average = Float.parseFloat(this.rows.get(i).teacher);
                } catch (Exception e) {
                    Log.e("ETDTableListAdapter", "Failed to setNeededMarks");
                }
                // below the target average: show which marks are still needed
                if (average != null && !(average >= this.hintAverage)) {
                    // Marks are taken as a ", "-separated list.
                    List gradesList = Arrays.asList(this.rows.get(i).marks.split(", "));
                    String goalText = null;
                    if (gradesList.size() >= 1) {
                        goalText = this.calculator.formatGoalText(this.hintAverage, gradesList, false);
                    }
                    // When no goal text is produced, makeText keeps the visibility set in the
                    // layout.
                    if (goalText != null) {
                        inflate.findViewById(R.id.makeText).setVisibility(View.VISIBLE);
                        ((TextView) inflate.findViewById(R.id.makeText)).setText(goalText);
                    }
                }
            }
        }
        Context context = this.context;
        Display windowDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        // one-time showcase pointing at the marks calculator, only on large enough screens
        if (windowDisplay.getMode().getPhysicalHeight() >= 1280 && windowDisplay.getMode().getPhysicalWidth() >= 720) {
            try {
                Activity activity = (Activity) this.context;
                View findViewById = inflate.findViewById(R.id.ScoreList);
                // singleUse keys the showcase to "MarksCalcShowcase", so the library shows it only
                // once even though getView runs for every row.
                new MaterialShowcaseView.Builder(activity).setTarget(findViewById).setDismissText("OK").setContentText("Нажмите на предмет, чтобы открыть для него калькулятор оценок").setDelay(300).setDismissOnTouch(true).setFadeDuration(500).setMaskColour(this.context.getColor(androidx.appcompat.R.color.abc_btn_colored_borderless_text_material)).singleUse("MarksCalcShowcase").show();
            } catch (Exception e2) {
                Log.e("ETDTableListAdapter", e2.toString());
            }
        }
        return inflate;
    }

    public MarksTableAdapter(Context context, String str, Boolean bool) {
        this.context = context;
        this.readOnly = bool;
        this.calculator = new GradeFormatter();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Hints default to on, with a target of 4.6.
        this.hintEnabled = sp.getBoolean("hint", true);
        try {
            this.hintAverage = Float.parseFloat(sp.getString("hint_average", "4.6"));
        } catch (Exception e) {
            // An unparsable target becomes 0, which turns hints off through the check in getView.
            this.hintAverage = 0.0f;
        }
        if (str.isEmpty()) {
            return;
        }
        if (str.equals("mock")) {
            this.rows = SchoolData.subjectGrades;
            return;
        }
        this.rows = new ArrayList<>();
        // Row 0 is treated as the header, so the loops start at index 1.
        ArrayList<Element> allElements = Jsoup.parse(str).selectFirst("table").select("tr");
        int i = 1;
        // Read-only layout: cells 1 to n-2 are marks, the last cell is the fourth argument, and
        // the third argument is empty. With 6 cells, cells 1 to 4 are marks and cell 5 is the
        // fourth argument.
        if (bool) {
            while (i < allElements.size()) {
                ArrayList<Element> allElements2 = allElements.get(i).select("td");
                String subject = allElements2.get(0).text();
                ArrayList<String> arrayList2 = new ArrayList<>();
                for (int i2 = 1; i2 < allElements2.size() - 1; i2++) {
                    String string = allElements2.get(i2).text();
                    // Empty mark cells are dropped, so the list holds only cells that have text.
                    if (!string.isEmpty()) {
                        arrayList2.add(string);
                    }
                }
                String string2 = allElements2.get(allElements2.size() - 1).text();
                this.rows.add(new MarkList(subject, arrayList2, "", string2));
                i++;
            }
            return;
        }
        while (i < allElements.size()) {
            ArrayList<Element> allElements3 = allElements.get(i).select("td");
            String subject = allElements3.get(0).text();
            ArrayList<String> arrayList3 = new ArrayList<>();
            // Full layout: cells 1 to n-4 are marks, cell n-3 is the third argument and cell n-1
            // the fourth, while cell n-2 is unused. With 8 cells, cells 1 to 4 are marks, cell 5
            // is the third argument, cell 7 the fourth, and cell 6 is skipped.
            for (int i3 = 1; i3 < allElements3.size() - 3; i3++) {
                String string = allElements3.get(i3).text();
                if (!string.isEmpty()) {
                    arrayList3.add(string);
                }
            }
            String string3 = allElements3.get(allElements3.size() - 3).text();
            String string4 = allElements3.get(allElements3.size() - 1).text();
            this.rows.add(new MarkList(subject, arrayList3, string3, string4));
            i++;
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        List<MarkList> list = this.rows;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return (long) i;
    }
}
