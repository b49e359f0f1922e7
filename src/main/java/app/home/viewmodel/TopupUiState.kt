package app.home.viewmodel

/**
 * Internal and sealed, so every subtype lives in this module.
 */
internal sealed class TopupUiState
