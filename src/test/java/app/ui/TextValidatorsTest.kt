/*
 * Checks two validators: one refuses only empty text, and one accepts only the exact text set
 * beforehand.
 */
package app.ui

import io.dalvevio.android.util.ui.ValidatedResult
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the password and name fields are checked with. */
class TextValidatorsTest {

    @Test
    fun nonEmptyAcceptsAnyTextButNone() {
        val validator = NonEmptyValidator()
        assertEquals(ValidatedResult.INVALID, validator.validate(""))
        assertEquals(ValidatedResult.VALID, validator.validate("a"))
    }

    @Test
    fun matchingAcceptsOnlyTheExpectedText() {
        val validator = MatchingTextValidator()
        // Before setExpectedText is called, even the text accepted later is refused. The match is
        // case-sensitive, so "Secret1" fails.
        assertEquals(ValidatedResult.INVALID, validator.validate("secret1"))
        validator.setExpectedText("secret1")
        assertEquals(ValidatedResult.VALID, validator.validate("secret1"))
        assertEquals(ValidatedResult.INVALID, validator.validate("Secret1"))
    }
}
