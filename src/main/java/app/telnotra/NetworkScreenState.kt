/*
 * Sealed root of network screen states, such as the loaded network list.
 */
package app.telnotra

sealed class NetworkScreenState
