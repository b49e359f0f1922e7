package app.ui

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Get a string by it's resource name property. The name that should sit within "R.string".
 *
 * @param stringName the name of the string within the R.string file.
 * @param formatParameters custom text parameters for any "%s" up to the maximum of "%3$s"
 */
fun Context.getStringByName(stringName: String, formatParameters: Array<String>? = null): String {
    // getIdentifier returns 0 when no string has this name, and getString then throws
    // Resources.NotFoundException.
    val id = resources.getIdentifier(stringName, "string", packageName)
    val text: String = when {
        // Null and empty arrays both give the unformatted string. More than three parameters
        // throw, matching the documented limit.
        formatParameters == null || formatParameters.isEmpty() -> getString(id)
        formatParameters.size == 1 -> getString(id, formatParameters[0]) //simple format
        formatParameters.size == 2 -> getString(id, formatParameters[0], formatParameters[1])
        formatParameters.size == 3 -> getString(id, formatParameters[0], formatParameters[1], formatParameters[2])
        else -> throw Resources.NotFoundException()
    }

    return text
}

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
