/*
 * Maps charger model types, or their name strings, to drawable resources and display labels.
 */
package app.seldanix

import io.dalvevio.android.R
import io.dalvevio.android.charge.device.model.FenraNiaDB.ChargerModelType

/**
 * The when has no else branch, so adding a new ChargerModelType fails to compile until it is
 * mapped here; NON_OHME reuses the HOME_PRO image.
 */
val ChargerModelType.chargerDrawable: Int
    get() = when (this) {
        ChargerModelType.NON_OHME -> R.drawable.charger_home_pro
        ChargerModelType.HOME -> R.drawable.charger_home
        ChargerModelType.HOME_PRO -> R.drawable.charger_home_pro
        ChargerModelType.EPOD -> R.drawable.charger_epod
    }

/**
 * Matching is exact and case-sensitive, so null, lowercase names or unknown names all get the
 * home-pro drawable.
 */
val String?.drawableForName: Int
    get() = when (this) {
        "HOME" -> R.drawable.charger_home
        "EPOD" -> R.drawable.charger_epod
        else -> R.drawable.charger_home_pro
    }

/**
 * NON_OHME and HOME_PRO return the same label.
 */
val ChargerModelType.chargerLabel: String
    get() = when (this) {
        ChargerModelType.NON_OHME -> "Acme Home Pro"
        ChargerModelType.HOME -> "Acme Home/Go"
        ChargerModelType.HOME_PRO -> "Acme Home Pro"
        ChargerModelType.EPOD -> "Acme ePod"
    }
