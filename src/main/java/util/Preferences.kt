/*
 * Saves one string value to SharedPreferences in a single call.
 */
package util

import android.content.SharedPreferences

/**
 * apply() writes in the background; a null value removes the key.
 */
fun SharedPreferences.setPreference(key: String, value: String?) = edit().putString(key, value).apply()
