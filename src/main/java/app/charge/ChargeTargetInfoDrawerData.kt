/*
 * Carries the charge target info drawer's body text, the hasPairCTA flag and an optional car brand
 * name.
 */
package app.charge

import app.charge.state.TextResource

data class ChargeTargetInfoDrawerData(
    val bodyText: TextResource,
    val hasPairCTA: Boolean,
    val carBrandName: String?
)
