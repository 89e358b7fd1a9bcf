/*
 * A framework preference whose summary shows the index of the chosen background.
 */
package com.jalritor.ddnivnika.yigvcjzk;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.jalritor.ddnivnika.R;

/**
 * Preference for the default background, built from XML attributes.
 */
public final class DefaultBackgroundPreference extends Preference {

    /**
     * The two-argument constructor is the one used when the preference is inflated from XML.
     */
    public DefaultBackgroundPreference(Context context,
                                       AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Shows the chosen background, its position in the background list, as the summary.
     */
    public void setBackgroundId(long id) {
        // The id is passed as the format argument of the string resource.
        setSummary(getContext().getString(R.string.legacy_background_chosen, id));
    }
}
