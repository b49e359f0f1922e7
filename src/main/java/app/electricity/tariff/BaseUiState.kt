/*
 * Declares a sealed class with no members of its own.
 */
package app.electricity.tariff

sealed class BaseUiState
