package app.ui

import io.dalvevio.android.util.ui.ValidatedResult

/**
 * A basic [TextValidator] to ensure the supplied text is valid as long as it's
 * length is >0
 */
class NonEmptyValidator : TextValidator {

    override fun validate(text: String): ValidatedResult {
        // Whitespace counts as text, so a single space is VALID.
        return if(text.length > 0) ValidatedResult.VALID else ValidatedResult.INVALID
    }
}
