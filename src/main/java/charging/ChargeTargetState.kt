package charging

/**
 * Marks which submit action, if any, is currently running.
 */
sealed class ChargeTargetState
