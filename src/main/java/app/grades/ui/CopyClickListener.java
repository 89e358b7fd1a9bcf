/*
 * Copies the room text of one GradeListAdapter row to the clipboard under the label "Д/З" when a
 * view is clicked, then shows a short toast.
 */
package app.grades.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

public final class CopyClickListener implements android.view.View.OnClickListener {
    public final GradeListAdapter adapter;
    public final int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GradeListAdapter gradeListAdapter = this.adapter;
        int i = this.position;
        ((ClipboardManager) gradeListAdapter.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Д/З", gradeListAdapter.rows.get(i).room));
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(gradeListAdapter.context, "Д/З скопировано", 0).show();
    }

    public CopyClickListener(GradeListAdapter gradeListAdapter, int i) {
        this.adapter = gradeListAdapter;
        this.position = i;
    }
}
