/*
 * Framework Preference with no behavior of its own, built from XML attributes through its
 * two-argument constructor.
 */
package com.jalritor.ddnivnika.yigvcjzk;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public final class LogPreference extends Preference {

    public LogPreference(Context context,
                         AttributeSet attr) {
        super(context, attr);
    }
}
