/*
 * Root type for profile setup screen states, including the loading state.
 */
package setup.viewmodel

sealed class ProfileScreenState
