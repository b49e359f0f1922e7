package app.ui

import io.dalvevio.android.util.ui.ValidatedResult

/**
 * A basic implementation of [TextValidator] that checks the supplied input matches the [expectedText].
 */
class MatchingTextValidator : TextValidator {

    /**
     * The expected text value that [validate] matches against. See more
     * at [setExpectedText]
     */
    private var expectedText: String? = null

    /**
     * Set the expected text value which to be matched by [validate].
     */
    fun setExpectedText(value: String) {
        this.expectedText = value
    }

    override fun validate(text: String): ValidatedResult {
        // Exact, case-sensitive match. Until setExpectedText is called every input is INVALID,
        // since a String never equals null.
        return if(text == expectedText) ValidatedResult.VALID else ValidatedResult.INVALID
    }
}
