/*
 * Root type for legal screen states, including loading and loaded.
 */
package setup.viewmodel

sealed class LegalScreenState
