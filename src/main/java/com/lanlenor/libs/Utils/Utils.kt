/*
 * Utils.e hands tag and msg to Log.e unchanged. Java callers reach it as Utils.Companion.e, since
 * it has no @JvmStatic.
 */
package com.lanlenor.libs.Utils

import android.util.Log

/**
 * Logging helper of the map screens: Utils.e(tag, msg) writes an error-level log line.
 */
class Utils {

    companion object {
        fun e(tag: String, msg: String) {
            Log.e(tag, msg)
        }
    }
}
