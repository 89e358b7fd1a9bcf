/*
 * Dumps this process's logcat lines and shows them in a scrollable text view.
 */
package com.jalritor.ddnivnika.activities

import android.app.Activity
import android.os.Bundle
import android.os.Process
import android.util.Log
import android.widget.ScrollView
import android.widget.TextView

/**
 * Shows the app's own log, read from logcat on a worker thread.
 */
class LogActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val text = TextView(this)
        val scroll = ScrollView(this)
        scroll.addView(text)
        setContentView(scroll)

        Thread {
            val log = try {
                // -d prints what is buffered and then exits, so readText returns. --pid keeps only
                // this process's lines.
                val process = Runtime.getRuntime().exec(arrayOf("logcat", "-d", "--pid=" + Process.myPid()))
                process.inputStream.bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                Log.e("ETDLog", e.toString())
                // On failure the exception text is shown in place of the log.
                e.toString()
            }
            runOnUiThread { text.text = log }
        }.start()
    }
}
