package app.charge

import app.charge.state.TextResource

/**
 * Sealed: subclasses stay in this module. Label is required, value nullable.
 */
sealed class LabelledValue(val label: TextResource, val value: Long?)
