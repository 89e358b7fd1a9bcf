/*
 * Shows the app settings through a nested preference fragment and sends clicks on the background
 * and log entries back to the activity. The activity adds the fragment in onCreate. The fragment
 * inflates the settings XML, fills the storage list with free and total space for each directory,
 * and links the enabled state of dependent entries to their checkboxes. Picking a background opens
 * a separate activity with request code 6. Its result is written to shared preferences and shown
 * on the background entry.
 */
package com.jalritor.ddnivnika.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.CheckBoxPreference
import android.preference.ListPreference
import android.preference.Preference
import android.preference.Preference.OnPreferenceClickListener
import android.preference.PreferenceActivity
import android.preference.PreferenceFragment
import android.preference.PreferenceManager

import com.jalritor.ddnivnika.MainActivity
import com.jalritor.ddnivnika.R
import com.jalritor.ddnivnika.yigvcjzk.DefaultBackgroundPreference
import com.jalritor.ddnivnika.yigvcjzk.LogPreference
import com.jalritor.ddnivnika.yigvcjzk.PlaceholderPreference

import java.io.File

/**
 * A [PreferenceActivity] that shows the application settings in a single
 * [SettingsFragment2].
 */
class SettingsActivity : PreferenceActivity(), OnPreferenceClickListener {

    /**
     * Directory passed on as the "path" extra to the background picker. It is empty when the
     * launching intent carries no "BackgroundDirectory" extra.
     */
    lateinit var mBackgroundDir: String

    companion object{

        @JvmField
        val defaultCode= 0

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 6 is the request code used to start the background picker
        if (requestCode == 6){
            if (resultCode == RESULT_OK){
                // The picked id is stored under the same key the fragment reads at start, so the
                // choice survives re-creation. The preference is also updated so the screen shows
                // the choice without reloading.
                val id = data!!.getLongExtra("background_id", 0)
                val editor = mFragment.preferences.edit()
                editor.putLong("DefaultBackground", id)
                editor.apply()
                mFragment.defBackgroundPreference.setBackgroundId(id)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment's onCreate reads mActivity, so it must be set before the transaction is
        // committed. A fragment that the system restores on re-creation sets it itself.
        mFragment = SettingsFragment2()
        mFragment.mActivity = this
        fragmentManager.beginTransaction().replace(android.R.id.content, mFragment).commit()

        mBackgroundDir = intent.getStringExtra("BackgroundDirectory") ?: ""

    }

    lateinit var mFragment: SettingsFragment2

    /**
     * Holds the screen's preferences. Its lateinit fields are only filled in its onCreate, and the
     * activity reads them later, so the activity must not use them before the fragment has been
     * created.
     */
    class SettingsFragment2: PreferenceFragment(){

        private var pinCodePreference: PlaceholderPreference? = null
        private var useAuthorizationPreference: CheckBoxPreference? = null

        lateinit var mActivity: SettingsActivity
        lateinit var preferences: SharedPreferences
        lateinit var mLogPreverence: LogPreference
        lateinit var defBackgroundPreference: DefaultBackgroundPreference

        override fun onDestroyView() {
            super.onDestroyView()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Taken from the attached activity, so a fragment that the system restores also gets a
            // listener target. The cast fails if the fragment is hosted by any other activity.
            mActivity = activity as SettingsActivity

            addPreferencesFromResource(R.xml.settings)

            val code = defaultCode

            defBackgroundPreference = findPreference("DefaultBackground") as DefaultBackgroundPreference
            defBackgroundPreference.onPreferenceClickListener = mActivity

            preferences = PreferenceManager.getDefaultSharedPreferences(mActivity.baseContext)
            defBackgroundPreference.setBackgroundId(preferences.getLong("DefaultBackground", 0))

            val sp6 = findPreference("ExternalStorageSelected") as ListPreference
            // Stays disabled unless storage entries are found and external storage use is switched
            // on.
            sp6.isEnabled = false

            val dirs = MainActivity.getStorageDirs(mActivity.baseContext).toTypedArray()
            val infoEntries = if (dirs.isNotEmpty()){
                Array(dirs.size) {""}
            } else null

            if (infoEntries != null) {
                for (i in dirs.indices) {
                    val directory = File(dirs[i])
                    var freeSize = directory.freeSpace
                    var fSize = 0 // free space suffix
                    // Each pass divides by 1024 and moves one unit up. For example, 5,368,709,120
                    // bytes ends as 5 with index 3. Integer division truncates, so 1,536 bytes
                    // shows as 1 with index 1. The x_bite array needs an entry for every index
                    // reached.
                    while (freeSize >= 1024) {
                        freeSize /= 1024
                        fSize++
                    }
                    var totalSize = directory.totalSpace
                    var tSize = 0 // total size suffix

                    while (totalSize >= 1024) {
                        totalSize /= 1024
                        tSize++
                    }

                    // free space, total space

                    val bites = resources.getStringArray(R.array.x_bite)
                    val info = String.format(getString(R.string.storage_info),
                            directory.name, freeSize, bites[fSize],
                            totalSize, bites[tSize])
                    infoEntries[i] = info
                }
            }

            if (infoEntries != null && infoEntries.isNotEmpty()){

                sp6.entries = infoEntries
                // The displayed text is the size summary, while the value that gets stored is the
                // directory path itself.
                sp6.entryValues = dirs
                sp6.isEnabled = preferences.getBoolean("UseExternalStorage", true)

                val user = preferences.getString("ExternalStorageSelected", "")

                // Each entry text is compared with the stored value, ignoring case. If several
                // match, the last one ends up selected.
                for ((i, value) in infoEntries.withIndex()){
                    if (value.compareTo(user!!, true) == 0){
                        sp6.setValueIndex(i)
                    }
                }

            }

            val cb3 = findPreference("UseExternalStorage") as CheckBoxPreference
            cb3.setOnPreferenceClickListener(object : OnPreferenceClickListener {
                override fun onPreferenceClick(pref: Preference?): Boolean {
                    // Reads the stored flag rather than the clicked preference. Returning false
                    // reports the click as not handled.
                    sp6.isEnabled = preferences.getBoolean("UseExternalStorage", true)
                    return false
                }

            })

            useAuthorizationPreference = findPreference("UseAuthorization") as CheckBoxPreference?
            useAuthorizationPreference?.setOnPreferenceClickListener(mActivity)
            pinCodePreference = findPreference("PinCode") as PlaceholderPreference?
            pinCodePreference?.isEnabled = useAuthorizationPreference?.isChecked ?: false
            pinCodePreference?.setOnPreferenceClickListener(mActivity)
            // Returning true lets the new checked value be saved, and the PIN entry is enabled or
            // disabled to match it.
            useAuthorizationPreference?.setOnPreferenceChangeListener { _, checked ->
                pinCodePreference?.isEnabled = checked as Boolean
                true
            }

            mLogPreverence = findPreference("LogPref") as LogPreference
            mLogPreverence.onPreferenceClickListener = mActivity


        }




    }

    /**
     * Shared by the background, log, authorization and PIN entries. Only the first two keys start
     * anything here, and false is returned for every key.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        if (preference.key == "DefaultBackground"){
            val showIntent = Intent(this, BackgroundActivity::class.java)
            showIntent.putExtra("path", mBackgroundDir)
            // Code 6 must match the check in onActivityResult for the chosen id to be saved.
            startActivityForResult(showIntent, 6)
        }
        else if (preference.key == "LogPref") {
            val showIntent = Intent(this, LogActivity::class.java)
            startActivity(showIntent)
        }


        return false
    }

}
