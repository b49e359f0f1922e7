/*
 * Groups visibility flags with optional duration-and-temperature text for preconditioning.
 */
package app.charge

import app.charge.state.TextResource

data class Preconditioning(
    val showPreconditiong: Boolean,
    val durationAndTemp: TextResource?,
    val showAddCabinPreconditioning: Boolean,
    val showCabinPreconditioning: Boolean,
)
