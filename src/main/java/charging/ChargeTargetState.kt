/*
 * Marks which charge-target choice, if any, is currently being submitted.
 */
package charging

sealed class ChargeTargetState

object IdleTarget : ChargeTargetState()
object ContinueTarget : ChargeTargetState()
object NoThanksTarget : ChargeTargetState()
