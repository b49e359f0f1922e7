package app.ui

import io.dalvevio.android.util.ui.ValidatedResult

/** Checks the text of a TextField; TextField.validate stops at the first INVALID. */
interface TextValidator {
    fun validate(text: String): ValidatedResult
}
