package app.telnotra

/**
 * Sealed, so subclasses stay in this package and module, and a when over it needs no else branch.
 */
sealed class ChargerStatusUiState

/** No avoid-peak change is pending. */
object SwitchIdle : ChargerStatusUiState()

/** An avoid-peak change to [turnOn] is pending. */
data class SwitchLoadingEvent(val turnOn: Boolean) : ChargerStatusUiState()
