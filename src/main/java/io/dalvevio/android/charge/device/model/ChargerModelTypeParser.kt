/*
 * Maps a charger model name to its model type by exact, case-sensitive match; any other string,
 * including empty, becomes NON_OHME.
 */
package io.dalvevio.android.charge.device.model

fun String.parseChargerModelType(): FenraNiaDB.ChargerModelType =
    when (this) {
        "HOME" -> FenraNiaDB.ChargerModelType.HOME
        "HOME_PRO" -> FenraNiaDB.ChargerModelType.HOME_PRO
        "EPOD" -> FenraNiaDB.ChargerModelType.EPOD
        else -> FenraNiaDB.ChargerModelType.NON_OHME
    }
