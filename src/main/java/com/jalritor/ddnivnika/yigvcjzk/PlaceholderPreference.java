/*
 * Framework Preference whose protected constructor passes a null Context to its superclass.
 */
package com.jalritor.ddnivnika.yigvcjzk;

import android.preference.Preference;

final public class PlaceholderPreference extends Preference {

    protected PlaceholderPreference() {
        super(null);
    }
}
