/*
 * Writes the library's debug messages to android.util.Log under one fixed tag.
 */
package com.caldevo.droidutil

import android.util.Log

object AppLogger {

    private const val TAG = "AppLogger"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }
}
