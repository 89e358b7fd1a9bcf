/*
 * Base fragment for a seven-column day grid. Subclasses build the adapter from a start time, and a
 * tap reports the tapped item's id. setTimeMillis swaps the adapter at once when the view exists.
 * The stored time is used again each time the view is made.
 */
package com.jalritor.ddnivnika.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView

import androidx.fragment.app.Fragment

import e.a.a.a.a_2

/**
 * Shows, a week a row, the days that the subclass's adapter gives from the set time; a tapped day
 * goes to the listener as its time.
 */
abstract class CalendarFragment : Fragment() {

    companion object {
        const val calendarFlag = "CalendarFragment"
    }

    interface OnDateChangeListener {
        fun onDateChanged(timeMillis: Long)
    }

    private var timeMillis = System.currentTimeMillis()
    /**
     * Null until it is set, so taps before then are ignored.
     */
    private var listener: OnDateChangeListener? = null
    private var grid: GridView? = null

    abstract fun createAdapter(visibleFrom: Long): a_2

    open fun onReset() {
    }

    fun setTimeMillis(timeMillis: Long) {
        this.timeMillis = timeMillis
        // Called before the new adapter is made, so a subclass can clear its state first.
        onReset()
        // Before the view exists the adapter is made in onCreateView from this time.
        grid?.adapter = createAdapter(timeMillis)
    }

    fun setOnDateChangeListener(listener: OnDateChangeListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = GridView(inflater.context)
        view.numColumns = 7
        view.adapter = createAdapter(timeMillis)
        // The adapter's item id is the day's time.
        view.onItemClickListener = AdapterView.OnItemClickListener { _, _, _, id -> listener?.onDateChanged(id) }
        grid = view
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the grid keeps setTimeMillis from touching a destroyed view. The next
        // onCreateView builds the adapter from the stored time.
        grid = null
    }
}
