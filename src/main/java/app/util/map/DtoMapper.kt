/*
 * Converts DTOs into their stored models by reflection. For each DTO type it takes the target
 * constructor's parameters and fills each one from the DTO property with the same name, overriding
 * only the fields that need a nested conversion or a derived value. The public DTO.toDB dispatches
 * on the runtime DTO type, building the model inline or passing it to the private builders for
 * car, car-management and charging types. Nested DTOs go through toDB again, so an account brings
 * in its user, cars, charge devices and tariff by the same dispatch. DTO types not listed yield
 * null, and the typed helpers at the end cast the result, turning a mismatched type into null.
 */
package app.util.map

import app.seldanix.displayName
import io.dalvevio.android.address.model.Country
import io.dalvevio.android.address.model.CountryDTO
import io.dalvevio.android.address.model.HomeAddressDB
import io.dalvevio.android.address.model.HomeAddressDTO
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.car.model.CarBrandDTO
import io.dalvevio.android.car.model.CarDTO
import io.dalvevio.android.car.model.CarExtraTechSpecs
import io.dalvevio.android.car.model.CarExtraTechSpecsDTO
import io.dalvevio.android.car.model.CarManagementInfo
import io.dalvevio.android.car.model.CarManagementInfoDTO
import io.dalvevio.android.car.model.CarModelDB
import io.dalvevio.android.car.model.CarModelDTO
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.charge.device.model.FenraNiaDTO
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.charge.rule.model.CalroLorDTO
import io.dalvevio.android.charge.rule.model.NextSessionInfoDB
import io.dalvevio.android.charge.rule.model.NextSessionInfoDTO
import io.dalvevio.android.currency.model.CurrencyDB
import io.dalvevio.android.currency.model.CurrencyDTO
import io.dalvevio.android.electricity.model.ElectricitySupplierDB
import io.dalvevio.android.electricity.model.ElectricitySupplierDTO
import io.dalvevio.android.electricity.model.ElectricityTariffDB
import io.dalvevio.android.electricity.model.ElectricityTariffDTO
import io.dalvevio.android.electricity.model.ElectricityTariffDefinitionDB
import io.dalvevio.android.electricity.model.ElectricityTariffDefinitionDTO
import io.dalvevio.android.electricity.model.TimeDependentPriceDB
import io.dalvevio.android.electricity.model.TimeDependentPriceDTO
import io.dalvevio.android.sessions.model.ChargeSessionDTO
import io.dalvevio.android.sessions.model.ChargingSessionDB
import io.dalvevio.android.user.model.UserAccountDB
import io.dalvevio.android.user.model.UserAccountDTO
import io.dalvevio.android.user.model.UserDB
import io.dalvevio.android.user.model.UserDTO
import io.dalvevio.android.util.DTO
import java.util.UUID
import kotlin.reflect.full.memberProperties
import kotlin.math.absoluteValue

/**
 * Builds a CarManagementInfo from a CarManagementInfoDTO. The extra tech specs are converted
 * separately, and the carId comes from the caller, not from the DTO. Any other DTO gives null.
 */
@Suppress("REFLECTION_ON_API_LEVEL_IS_NOT_SET_FOR_API_GT_30")
private fun buildCarManagementInfo(dto: DTO, carId: Any?): CarInfoModel? {
    return when (dto) {
        is CarManagementInfoDTO -> {
            // Indexes the DTO's Kotlin properties by name, so a constructor parameter can find its
            // source in one map lookup.
            val props = CarManagementInfoDTO::class.memberProperties
                .associateBy { it.name }

            // A reference to the constructor, whose parameter list drives the copy.
            val factory = ::CarManagementInfo
            // Every constructor parameter gets an entry, null when no property matches, so callBy
            // never falls back to a default value. A carId of 42 or of null is not a String and
            // becomes "", while "c1" passes through.
            val args = factory.parameters.associateWith { param ->
                when (param.name) {
                    "extraTechSpecs" -> dto.extraTechSpecsDTO?.toDB()
                    "carId" -> (carId as? String).orEmpty()
                    else -> props[param.name]?.get(dto)
                }
            }

            // Invokes the constructor with the named argument map, so argument order does not
            // matter.
            factory.callBy(args)
        }

        else -> null
    }
}

/**
 * Converts the car-family DTOs (car, model, brand, management info, extra tech specs) by
 * name-matched copying. Nested model and brand DTOs are converted first through toDB, and any
 * other DTO gives null.
 */
@Suppress("REFLECTION_ON_API_LEVEL_IS_NOT_SET_FOR_API_GT_30")
private fun buildCarRelated(dto: DTO): CarInfoModel? {
    return when (dto) {

        is CarDTO -> {
            val props = CarDTO::class.memberProperties.associateBy { it.name }
            val factory = ::Car

            // A CarDTO with a null id gets a fresh random UUID string, so converting the same
            // id-less DTO twice gives two different ids.
            val args = factory.parameters.associateWith { param ->
                when (param.name) {
                    "model" -> dto.model.toDB()
                    "id" -> dto.id ?: UUID.randomUUID().toString()
                    else -> props[param.name]?.get(dto)
                }
            }

            factory.callBy(args)
        }

        is CarModelDTO -> {
            val props = CarModelDTO::class.memberProperties.associateBy { it.name }
            val factory = ::CarModelDB

            // The brand stays null when the DTO has none; otherwise it goes through toDB before
            // being passed in.
            val args = factory.parameters.associateWith { param ->
                when (param.name) {
                    "brand" -> dto.brand?.toDB()
                    else -> props[param.name]?.get(dto)
                }
            }

            factory.callBy(args)
        }

        is CarBrandDTO -> {
            val props = CarBrandDTO::class.memberProperties.associateBy { it.name }
            val factory = ::CarBrand

            // A plain copy, in which each parameter takes the value of the property with the same
            // name, or null.
            val args = factory.parameters.associateWith { param ->
                props[param.name]?.get(dto)
            }

            factory.callBy(args)
        }

        is CarManagementInfoDTO -> {
            val props = CarManagementInfoDTO::class.memberProperties.associateBy { it.name }
            val factory = ::CarManagementInfo

            // Here carId is not overridden and comes from a same-named DTO property if one exists,
            // unlike in buildCarManagementInfo.
            val args = factory.parameters.associateWith { param ->
                when (param.name) {
                    "extraTechSpecs" -> dto.extraTechSpecsDTO?.toDB()
                    else -> props[param.name]?.get(dto)
                }
            }

            factory.callBy(args)
        }

        is CarExtraTechSpecsDTO -> {
            val props = CarExtraTechSpecsDTO::class.memberProperties.associateBy { it.name }
            val factory = ::CarExtraTechSpecs

            val args = factory.parameters.associateWith { param ->
                props[param.name]?.get(dto)
            }

            factory.callBy(args)
        }

        else -> null
    }
}

/**
 * Converts charger, rule, charge-session and next-session DTOs. Sessions are flattened from nested
 * car, stats and preconditioning objects into scalar columns; any other DTO gives null.
 */
@Suppress("REFLECTION_ON_API_LEVEL_IS_NOT_SET_FOR_API_GT_30")
private fun buildChargeRelated(dto: DTO): CarInfoModel? {

    return when (dto) {

        is FenraNiaDTO -> {
            val props = FenraNiaDTO::class.memberProperties.associateBy { it.name }
            val factory = ::FenraNiaDB

            // A plain name-matched copy with no nested conversions.
            val args = factory.parameters.associateWith { param ->
                props[param.name]?.get(dto)
            }

            factory.callBy(args)
        }

        is CalroLorDTO -> {
            val props = CalroLorDTO::class.memberProperties.associateBy { it.name }
            val factory = ::CalroLorDB

            val args = factory.parameters.associateWith { param ->
                props[param.name]?.get(dto)
            }

            factory.callBy(args)
        }

        is ChargeSessionDTO -> {
            val factory = ::ChargingSessionDB

            // The session's car is converted once for each constructor parameter, and the result
            // is cast to Car, so buildCarRelated must return a Car or null for it.
            val args = factory.parameters.associateWith { param ->
                val car = dto.car?.let { buildCarRelated(it) as Car? }

                // Energy values lose their sign before becoming Float, so -1500 Wh is stored as
                // 1500.0. isPreconditioning is null when there are no periods at all and true only
                // for a non-empty list. The precondition duration falls back to 0, and a missing
                // car gives carMakeModel "".
                when (param.name) {
                    "sessionId" -> dto.sessionId
                    "carId" -> car?.id
                    "carName" -> car?.name
                    "carMakeModel" -> car?.displayName().orEmpty()
                    "isPreconditioning" -> dto.preconditioning?.preconditioningPeriods?.isNotEmpty()
                    "energyChargedWh" -> dto.chargeStats?.energyChargedTotalWh?.absoluteValue?.toFloat()
                    "energyChargedSolarWh" -> dto.chargeStats?.energyChargedSolarWh?.absoluteValue?.toFloat()
                    "energyChargedGridWh" -> dto.chargeStats?.energyChargedMainsWh?.absoluteValue?.toFloat()
                    "activeChargeMs" -> dto.chargeStats?.activeChargeMs
                    "totalCost" -> dto.chargeStats?.moneyCostTotal?.toString()
                    "moneyCostSolarSavings" -> dto.chargeStats?.moneyCostSolarSavings?.toString()
                    "moneyCostTotalSavingsVsRegularCable" -> dto.chargeStats?.moneyCostTotalSavingsVsRegularCable
                    "carbonSavedVsRegularCableGrams" -> dto.chargeStats?.carbonSavedVsRegularCableGrams
                    "currencyCode" -> dto.chargeStats?.currencyCode
                    "startTime" -> dto.startTime
                    "finishTime" -> dto.finishTime
                    "preconditionDurationInSeconds" -> dto.preconditioning?.totalDurationS ?: 0
                    "pluginFee", "productId" -> null
                    else -> Unit
                }
            }

            factory.callBy(args)
        }

        is NextSessionInfoDTO -> {
            val factory = ::NextSessionInfoDB

            // Only the range, energy and converted rule are taken from the DTO; every other
            // parameter is set to 0.
            val args = factory.parameters.associateWith { param ->
                when (param.name) {
                    "incrementRangeKm" -> dto.incrementRangeKm
                    "incrementEnergyWh" -> dto.incrementEnergyWh
                    "rule" -> dto.rule.toDB()
                    else -> 0
                }
            }

            factory.callBy(args)
        }

        else -> null
    }
}

/**
 * The single entry point. It picks a conversion by the DTO's runtime type and returns null for
 * types it does not know. carId is read only for CarManagementInfoDTO, which has no car id of its
 * own, and every other branch ignores it.
 */
@Suppress("REFLECTION_ON_API_LEVEL_IS_NOT_SET_FOR_API_GT_30")
fun DTO.toDB(carId: Any? = null): CarInfoModel? {
    // Each DTO type appears in just one branch, so the car-management type always goes to
    // buildCarManagementInfo, where the caller's carId is applied.
    return when (this) {

        /* CAR */
        is CarDTO,
        is CarModelDTO,
        is CarBrandDTO,
        is CarExtraTechSpecsDTO -> buildCarRelated(this)

        /* CAR MGT INFO */
        is CarManagementInfoDTO -> buildCarManagementInfo(this, carId)

        /* CHARGING */
        is FenraNiaDTO,
        is ChargeSessionDTO -> buildChargeRelated(this)

        is CalroLorDTO -> toCalroLorDB()

        // resolves to the DTO's own member conversion
        is NextSessionInfoDTO -> toDB()

        /* Country */
        is CountryDTO -> {
            // The same name-matched copy pattern as the builders, here applied to the receiver
            // itself.
            val props = CountryDTO::class.memberProperties.associateBy { it.name }
            val factory = ::Country

            val args = factory.parameters.associateWith { param ->
                props[param.name]?.get(this)
            }

            factory.callBy(args)
        }

        /* ELECTRICITY */
        is ElectricityTariffDTO -> {
            val props = ElectricityTariffDTO::class.memberProperties.associateBy { it.name }
            val factory = ::ElectricityTariffDB

            // hasSelectableFilters is true whenever the filter list is non-null, even when it is
            // empty. The definition is converted recursively.
            val args = factory.parameters.associateWith { param ->
                when (param.name) {
                    "hasSelectableFilters" -> userSelectableFilters != null
                    "definition" -> definition?.toDB()
                    else -> props[param.name]?.get(this)
                }
            }

            factory.callBy(args)
        }

        is ElectricityTariffDefinitionDTO -> {
            val props = ElectricityTariffDefinitionDTO::class.memberProperties.associateBy { it.name }
            val factory = ::ElectricityTariffDefinitionDB

            // Exception entries that convert to null are dropped, and a null list stays null
            // rather than becoming empty.
            val args = factory.parameters.associateWith { param ->
                when (param.name) {
                    "exceptions" -> exceptions?.mapNotNull { it.toDB() }
                    "exceptionsWeekend" -> exceptionsWeekend?.mapNotNull { it.toDB() }
                    else -> props[param.name]?.get(this)
                }
            }

            factory.callBy(args)
        }

        is ElectricitySupplierDTO -> {
            val props = ElectricitySupplierDTO::class.memberProperties.associateBy { it.name }
            val factory = ::ElectricitySupplierDB

            // A plain copy; a supplier property with no matching constructor parameter is simply
            // not read.
            val args = factory.parameters.associateWith { param ->
                props[param.name]?.get(this)
            }

            factory.callBy(args)
        }

        is CurrencyDTO -> {
            val props = CurrencyDTO::class.memberProperties.associateBy { it.name }
            val factory = ::CurrencyDB

            // A plain copy of the currency fields by name.
            val args = factory.parameters.associateWith { param ->
                props[param.name]?.get(this)
            }

            factory.callBy(args)
        }

        is TimeDependentPriceDTO -> {
            val props = TimeDependentPriceDTO::class.memberProperties.associateBy { it.name }
            val factory = ::TimeDependentPriceDB

            // A plain copy of each time-dependent price; tariff definitions reach this branch
            // through their exception lists.
            val args = factory.parameters.associateWith { param ->
                props[param.name]?.get(this)
            }

            factory.callBy(args)
        }

        /* USER */
        is UserAccountDTO -> {
            val props = UserAccountDTO::class.memberProperties.associateBy { it.name }
            val factory = ::UserAccountDB

            // Each nested object goes back through toDB, and cars or charge devices that yield
            // null are left out of the stored lists. The tariff stays null when absent.
            val args = factory.parameters.associateWith { param ->
                when (param.name) {
                    "user" -> user.toDB()
                    "cars" -> cars.mapNotNull { it.toDB() }
                    "chargeDevices" -> chargeDevices.mapNotNull { it.toDB() }
                    "tariff" -> tariff?.toDB()
                    else -> props[param.name]?.get(this)
                }
            }

            factory.callBy(args)
        }

        is UserDTO -> {
            val props = UserDTO::class.memberProperties.associateBy { it.name }
            val factory = ::UserDB

            // A plain copy of the user fields by name.
            val args = factory.parameters.associateWith { param ->
                props[param.name]?.get(this)
            }

            factory.callBy(args)
        }

        is HomeAddressDTO -> {
            val props = HomeAddressDTO::class.memberProperties.associateBy { it.name }
            val factory = ::HomeAddressDB

            // A plain copy of the home address fields by name.
            val args = factory.parameters.associateWith { param ->
                props[param.name]?.get(this)
            }

            // If a target parameter has no same-named DTO property, callBy receives null for it.
            factory.callBy(args)
        }

        else -> null
    }
}

/** The stored form of this DTO when it is a [T], else null. */
inline fun <reified T> DTO.toDB2(): T? = toDB() as? T

/** The stored user of a user DTO (AccountRepository). */
fun toDB(dto: UserDTO): UserDB? = dto.toDB() as? UserDB

/** The stored account of an account DTO (AccountRepository). */
fun toDB(dto: UserAccountDTO): UserAccountDB? = dto.toDB() as? UserAccountDB

/** The stored charger of a charger DTO (FenraNiaRepositoryImpl). */
fun FenraNiaDTO.toFenraNiaDB(): FenraNiaDB? = toDB() as? FenraNiaDB
