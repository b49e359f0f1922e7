/*
 * Declares DepartureTimeUiState, a sealed root whose subclasses must sit in this package and
 * module.
 */
package app.home.viewmodel

sealed class DepartureTimeUiState
