/*
 * Declares the sealed base type for export screen states, such as SessionExportScreenLoaded.
 */
package app.chargehistory

sealed class ExportScreenState
