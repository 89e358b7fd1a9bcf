/*
 * Hosts a calendar fragment in an activity that returns one picked date. It seeds the fragment
 * with the caller's "time" extra, or the current time when that extra is absent. On the first date
 * change it sends the new millis back under the same "time" key with RESULT_OK and closes.
 */
package com.jalritor.ddnivnika.dialogs

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.jalritor.ddnivnika.R
import com.jalritor.ddnivnika.calendar.CalendarFragment

class CalendarDialog: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.calendar_dialog)

        val intent = intent

        val tag = CalendarFragment.Companion.calendarFlag
        val currentTime = intent.getLongExtra("time", System.currentTimeMillis())

        // The layout must contain a CalendarFragment with id calendar2, or this cast fails.
        val calFr = supportFragmentManager.findFragmentById(R.id.calendar2) as CalendarFragment
        calFr.setTimeMillis(currentTime)
        calFr.setOnDateChangeListener(object : CalendarFragment.OnDateChangeListener{
            override fun onDateChanged(timeMillis: Long) {
                val returnIntent = Intent()
                val tag2 = CalendarFragment.Companion.calendarFlag
                returnIntent.putExtra("time", timeMillis)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }

        })

    }
}
