package app.home.viewmodel

/**
 * Internal and sealed, so every subtype lives in this module.
 */
sealed class TopupUiState

/** Nothing to show yet: the prompt is being built. */
object TopupHidden : TopupUiState()

/** Whether the top-up explainer drawer is asked for. */
sealed class TopupFlagState
object FlagIdle : TopupFlagState()
object FlagPending : TopupFlagState()
