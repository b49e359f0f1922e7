package account

import io.dalvevio.android.user.model.UserAccountDB

/**
 * Whether a stored account still lacks one of the setup steps: home address, tariff, charger or,
 * for users outside the beta, a car.
 */
object SetupStatus {
    fun isSetupIncomplete(account: UserAccountDB, isUserBeta: Boolean): Boolean =
        account.user.homeAddress == null ||
            account.tariff == null ||
            account.chargeDevices.isEmpty() ||
            (!isUserBeta && account.cars.isEmpty())
}
