package app.telnotra

/**
 * Sealed, so subclasses stay in this package and module, and a when over it needs no else branch.
 */
sealed class ChargerUiState {
    /** Before the charger's first state arrives. */
    object Loading : ChargerUiState()
}
