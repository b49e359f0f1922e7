package app.firmware.model

/**
 * A charger firmware image as the backend describes it: its md5, signature, label, download url
 * and numeric version (a timestamp that the DFU prepare command carries).
 */
data class FirmwareInfo(
    val md5: String,
    val signature: String,
    val versionLabel: String,
    val url: String,
    val version: Int,
)
