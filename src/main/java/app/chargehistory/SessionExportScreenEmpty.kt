package app.chargehistory

/** The export screen before its car list and months are known: it shows a loading indicator. */
object SessionExportScreenEmpty : ExportScreenState()
