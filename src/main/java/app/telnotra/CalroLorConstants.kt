package app.telnotra

/** Whether the advanced settings screen's unlink confirmation is up (Updating) or not (BaseRepository). */
sealed class CalroLorConstants

/** Idle: the installer-mode switch shows the stored setting. */
object BaseRepository : CalroLorConstants()

/** The unlink confirmation is showing; the switch keeps what the screen shows. */
object Updating : CalroLorConstants()

/** The advanced settings screen before its first loaded state. */
object BaseRequestHandler : ChargerScreenState()
