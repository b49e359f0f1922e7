/*
 * Reads a state flow's current value as SessionExportScreenLoaded and throws ClassCastException
 * when the value is any other state.
 */
package app.chargehistory

import kotlinx.coroutines.flow.StateFlow

val StateFlow<ExportScreenState>.loadedStateOf
  get() = value as SessionExportScreenLoaded
