/*
 * EditText that runs its registered validators over the current text and tints its background line
 * to show the result. It can also call an optional callback when the back key reaches it before
 * the input method. validate checks validators in the order they were added and stops at the first
 * INVALID, while updateValidity sets the tint directly without running any validator.
 */
package io.dalvevio.android.util.ui

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import io.dalvevio.android.R
import app.ui.TextValidator

class TextField(
    context: Context,
    attrs: AttributeSet
) : AppCompatEditText(context, attrs) {

    private var returnCallback: (() -> Unit)? = null

    private val validators = mutableListOf<TextValidator>()

    init {
        background.setTint(ContextCompat.getColor(context, R.color.spinner_line_bottom))
    }

    private fun setValid(isValid: Boolean) {
        if (isValid) background.setTint(ContextCompat.getColor(context, R.color.spinner_line_bottom))
        else background.setTint(ContextCompat.getColor(context, R.color.snackbar_error_bg))
    }

    fun addValidator(validator: TextValidator) {
        validators.add(validator)
    }

    fun updateValidity(isValid: Boolean = true) {
        setValid(isValid)
    }

    /**
     * With no validators the field counts as valid, and any result other than INVALID passes.
     */
    fun validate(): Boolean {
        for (validator in validators) {
            val isValidated = validator.validate(text.toString())
            if (isValidated == ValidatedResult.INVALID) {
                setValid(false)
                return false
            }
        }
        setValid(true)
        return true
    }

    /**
     * The callback runs for both the down and the up back event, and the event still goes to the
     * superclass, so it is not consumed here.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            returnCallback?.invoke()
        }
        return super.onKeyPreIme(keyCode, event)
    }

    fun setReturnCallback(callback: () -> Unit) {
        returnCallback = callback
    }
}
