package com.jalritor.ddnivnika.calendar;

import androidx.fragment.app.Fragment;

import android.os.Bundle;

import com.jalritor.ddnivnika.MainActivity;

import java.util.HashMap;

/**
 * A Fragment which survives Activity restart and keeps its entries with a strong reference.
 */
public final class RetainedStateFragment extends Fragment {
    private final HashMap<Integer, MainActivity.Entry> entries = new HashMap<>();

    /**
     * Returns the live map, not a copy, so callers change the retained state directly.
     */
    public final HashMap<Integer, MainActivity.Entry> getEntries() {
        return this.entries;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so the entries map, across activity recreation.
        this.setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
