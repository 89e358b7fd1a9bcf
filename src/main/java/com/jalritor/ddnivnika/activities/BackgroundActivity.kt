/*
 * Lets the user pick one file from a folder and returns its index in the sorted list of file
 * names.
 */
package com.jalritor.ddnivnika.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView

import java.io.File

/**
 * Lists the files in the folder given in "path"; the picked file's position in that list goes
 * back in "background_id".
 */
class BackgroundActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing path extra becomes an empty path, for which listFiles gives null, so the list
        // stays empty.
        val files = File(intent.getStringExtra("path") ?: "").listFiles()
        val names = files?.filter { it.isFile }?.map { it.name }?.sorted() ?: emptyList()

        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        list.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val returnIntent = Intent()
                // The index points into the sorted names, not into listFiles order, and is sent as
                // a Long. Leaving with Back returns the default cancelled result.
                returnIntent.putExtra("background_id", position.toLong())
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        }
        setContentView(list)
    }
}
