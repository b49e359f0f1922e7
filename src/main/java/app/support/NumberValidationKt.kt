/*
 * Checks typed text as a decimal, whole number or percentage. Decimals are checked against the
 * format's separator, fraction digits, minus signs and an exclusive magnitude bound. Also builds
 * display text and tests numbers for being present and nonzero.
 */
package app.support

import app.charge.state.TextResource
import io.dalvevio.android.R
import java.text.DecimalFormat
import kotlin.math.abs

fun String.isValidDecimal(decimalFormat: DecimalFormat, allowNegative: Boolean = false): Boolean {
    return isValidDecimalInRange(decimalFormat,allowNegative, 10000000)
}

fun String.isValidDecimalInRange(decimalFormat: DecimalFormat, allowNegative: Boolean = false, maxValue: Int = 10): Boolean {
    val decimalSeparator = decimalFormat.decimalFormatSymbols.decimalSeparator

    // With a separator other than '.', both it and '.' are accepted and counted together below, so
    // "1,5.2" fails.
    val optionallyDecimalRegex = if (decimalSeparator == '.') Regex("[-0123456789$decimalSeparator]*") else Regex("[-0123456789$decimalSeparator.]*")
    val validCharacters = optionallyDecimalRegex.matches(this)

    // Too many fraction digits after either the locale's separator or a plain '.'
    val indexOfSeparator = this.indexOf(decimalSeparator)
    // With maximumFractionDigits 2, "12.345" has its separator at index 2, leaving 6 - 1 - 2 = 3
    // digits, so it is rejected.
    val hasInvalidDecimals = if (indexOfSeparator >= 0) !((length - 1 - indexOfSeparator) <= decimalFormat.maximumFractionDigits) else false

    val separatorNormalIndex = this.indexOf(".")
    val hasInvalidDecimalsNormal = if (separatorNormalIndex >= 0) !((length - 1 - separatorNormalIndex) <= decimalFormat.maximumFractionDigits) else false


    val separatorCount = if (decimalSeparator == '.') {
        this.count( { c -> c == decimalSeparator })
    } else {
        this.count( { c -> c == decimalSeparator || c == '.' })
    }
    val negativeBoolSignsCount = this.count( { c -> c == '-' })
    val negativeCount = if (allowNegative) negativeBoolSignsCount <= 1 else negativeBoolSignsCount == 0
    val manySeparators = separatorCount <= 1

    // Unparsable text counts as zero
    val doubleValue = try { this.toDouble() } catch (e: Exception) { 0.0 }
    // The bound is exclusive and empty text passes: through isValidDecimal, "9999999" is accepted
    // and "10000000" rejected.
    val safeValue = validCharacters && manySeparators && negativeCount && abs(doubleValue) < maxValue && !hasInvalidDecimals && !hasInvalidDecimalsNormal

    return safeValue
}

fun String.isIntegerInRange(maxValue: Int): Boolean {
    val optionallyDecimalRegex = Regex("[0123456789]*")
    val validCharacters = optionallyDecimalRegex.matches(this)

    // Unparsable text counts as zero
    val doubleValue = try { this.toDouble() } catch (e: Exception) { 0.0 }
    return validCharacters && abs(doubleValue) < maxValue
}

fun String.isValidPercentage(): Boolean {
    if (this.isEmpty()) {
        return true
    }

    val optionallyDecimalRegex = Regex("[0123456789]*")
    val validCharacters = optionallyDecimalRegex.matches(this)
    // Text that is not an Int, including overflowing digits, becomes -1 and fails the 0..100
    // check.
    val value = this.toIntOrNull() ?: -1

    return validCharacters && value in 0..100
}

fun String?.toDisplayText(fallbackResId: Int) : TextResource {
    // Non-null text is wrapped with R.string.dynamic_string; null falls back to the given
    // resource.
    return this?.let { TextResource(R.string.dynamic_string, it) } ?: TextResource(fallbackResId)
}

/** A measured value that is there and not zero. */
fun present(value: Number?): Boolean = value != null && value.toDouble() != 0.0
