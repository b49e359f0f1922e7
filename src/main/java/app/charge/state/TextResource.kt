package app.charge.state

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.dalvevio.android.R

/**
 * A text with dynamic value - just like string resource in the [R] class, but it
 * accepts arguments and allows to build dynamic string from resource.
 *
 * @param resId - pointer to the string resource in the [R] class.
 * @param args - variables to be placed in defined positions.
 */
class TextResource(@StringRes val resId: Int, vararg val args: Any) {
    companion object {
        /**
         * Built once, so `empty` always returns this same instance.
         */
        private val EMPTY = TextResource(R.string.empty)

        /** Static string that contains an empty String. */
        val empty: TextResource get() = EMPTY

        /** The same text under the name some callers use. */
        fun Id(@StringRes id: Int, vararg args: Any) = TextResource(id, *args)
    }

    /**
     * Arguments are compared one by one, not by array identity. Nested arrays inside `args` are
     * still compared by reference.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other is TextResource && resId == other.resId && args.contentEquals(other.args)

    override fun hashCode(): Int = 31 * resId + args.contentHashCode()
}

/**
 * The text this resource stands for, with its arguments filled in; null gives "". Without
 * arguments the string is used as it is, so a lone "%" in it stays.
 */
@Composable
fun TextResource?.asString(): String = when {
    this == null -> ""
    args.isEmpty() -> stringResource(resId)
    else -> stringResource(resId, *args)
}

/** The same text for callers that name the resource a UiText. */
@Composable
fun stringFromUiText(text: TextResource?): String = text.asString()
