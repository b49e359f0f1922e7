/*
 * Shows one of three car tech-spec detail screens (range, battery or performance), picked by an
 * argument. newInstance packs the screen type, the spec data and the distance unit into the
 * fragment arguments, and onCreate reads them back into lateinit fields. onCreateView inflates
 * only the binding that matches the type and keeps it in its field. onActivityCreated then calls
 * bindSpecs, which fills each row's label, value and unit text. Range and speed values go through
 * kmToMiles only when the unit is MILE, and any missing value is shown as "--".
 */
package io.dalvevio.android.car.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import app.di.BaseFragment
import app.binding.BatteryDetailBinding
import app.binding.PerformanceDetailBinding
import app.binding.RangeDetailBinding
import io.dalvevio.android.R
import io.dalvevio.android.car.model.CarExtraTechSpecs
import io.dalvevio.android.setting.model.DistanceUnit
import io.dalvevio.android.util.ui.AppBarNavIcon
import app.time.splitHoursAndMinutes
import units.DistanceUnitLabels
import util.formatDecimal
import util.formatInteger
import util.formatIntegerScaled
import util.formatTorque
import util.kmToMiles

/**
 * Each instance holds at most one inflated binding, chosen by detailType, so the screen type is
 * fixed once the view is created.
 */
class TechSpecsDetailFragment : BaseFragment() {
    /**
     * Only the binding that matches detailType is ever assigned and the other two stay null;
     * bindSpecs returns early if the binding for its branch is null.
     */
    private var rangeBinding: RangeDetailBinding? = null
    private var batteryBinding: BatteryDetailBinding? = null
    private var performanceBinding: PerformanceDetailBinding? = null
    private var wantsToolbar = true
    private var wantsBackNavigation = true

    /**
     * These three fields are set only in onCreate, from the arguments. If an argument is missing,
     * its let block is skipped and the field stays uninitialized. The first read, in onCreateView
     * or bindSpecs, then throws UninitializedPropertyAccessException.
     */
    private lateinit var detailType: TechSpecsDetailType
    private lateinit var techSpecs: CarExtraTechSpecs
    private lateinit var distanceUnit: DistanceUnit

    override val appBarNavIcon: AppBarNavIcon = AppBarNavIcon.BACK_ARROW_BLACK

    override val titleRes: Int = R.string.vehicle_management_fragment_title

    companion object {
        /**
         * Use this factory to create the fragment so that the arguments are present when onCreate
         * runs; a fragment built with the bare constructor has no arguments and fails on its first
         * use of detailType.
         */
        fun newInstance(
            type: TechSpecsDetailType,
            techSpecs: CarExtraTechSpecs,
            distanceUnit: DistanceUnit
        ) =
            TechSpecsDetailFragment().apply {
                arguments = buildArguments(type, techSpecs, distanceUnit)
            }

        private fun buildArguments(
            type: TechSpecsDetailType,
            techSpecs: CarExtraTechSpecs,
            distanceUnit: DistanceUnit
        ): Bundle {
            // These keys must match the strings read in onCreate. bundleOf throws
            // IllegalArgumentException for value types a Bundle cannot hold, so the type, spec and
            // unit objects must be storable in a Bundle.
            return bundleOf(
                "tech_specs_type" to type,
                "car_tech_specs" to techSpecs,
                "distance_unit" to distanceUnit
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each value is cast back to its type, so storing a different type under one of these keys
        // throws ClassCastException here.
        arguments?.get("tech_specs_type")?.let {
            detailType = it as TechSpecsDetailType
        }
        arguments?.get("car_tech_specs")?.let {
            techSpecs = it as CarExtraTechSpecs
        }
        arguments?.get("distance_unit")?.let {
            distanceUnit = it as DistanceUnit
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The when has no else branch, so a new TechSpecsDetailType value needs a branch here and
        // in bindSpecs. The chosen binding is also stored in its field so that bindSpecs can reach
        // its rows later.
        val binding: ViewBinding? = when (detailType) {
            TechSpecsDetailType.RANGE -> {
                // The fragment's own layoutInflater is used with no parent, so the root is
                // returned unattached and the fragment adds it to the container itself.
                RangeDetailBinding.inflate(layoutInflater).also { rangeBinding = it }
            }

            TechSpecsDetailType.BATTERY -> {
                BatteryDetailBinding.inflate(layoutInflater).also { batteryBinding = it }
            }

            TechSpecsDetailType.PERFORMANCE -> {
                PerformanceDetailBinding.inflate(layoutInflater).also { performanceBinding = it }
            }
        }
        // Every branch of the when yields a binding, so this returns that binding's root view.
        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Enables options-menu callbacks for this fragment before the rows are filled.
        setHasOptionsMenu(true)
        // This runs after onCreateView, so the binding field for detailType is already set when
        // bindSpecs reads it.
        bindSpecs()
    }

    /**
     * Fills the rows of whichever binding was inflated. Each row exposes label, value, unit and
     * background views. Labels and unit strings are set first, and then values are set according
     * to distanceUnit. Every nullable spec falls back to "--" instead of being left blank.
     */
    private fun bindSpecs() {
        when (detailType) {
            TechSpecsDetailType.RANGE -> {
                // The early return covers the case where the range binding was never inflated.
                val binding = rangeBinding ?: return
                // Row backgrounds alternate: within each group the highway row gets light_gray,
                // which gives a striped table.
                binding.cityColdWeatherRow.label.text =
                    getString(R.string.vehicle_management_city_cold)
                binding.highwayColdWeatherRow.label.text =
                    getString(R.string.vehicle_management_highway_cold)
                binding.highwayColdWeatherRow.background.setBackgroundColor(
                    resources.getColor(R.color.light_gray)
                )
                binding.combinedColdWeatherRow.label.text =
                    getString(R.string.vehicle_management_combined_cold)
                binding.cityMildWeatherRow.label.text =
                    getString(R.string.vehicle_management_city_mild)
                binding.highwayMildWeatherRow.label.text =
                    getString(R.string.vehicle_management_highway_mild)
                binding.highwayMildWeatherRow.background.setBackgroundColor(
                    resources.getColor(R.color.light_gray)
                )
                binding.combinedMildWeatherRow.label.text =
                    getString(R.string.vehicle_management_combined_mild)

                // All six range rows show the same unit label, which DistanceUnitLabels chooses
                // from the current distance unit.
                binding.cityColdWeatherRow.unit.text =
                    getString(DistanceUnitLabels.rangeUnitLabel(distanceUnit))
                binding.highwayColdWeatherRow.unit.text =
                    getString(DistanceUnitLabels.rangeUnitLabel(distanceUnit))
                binding.combinedColdWeatherRow.unit.text =
                    getString(DistanceUnitLabels.rangeUnitLabel(distanceUnit))
                binding.cityMildWeatherRow.unit.text =
                    getString(DistanceUnitLabels.rangeUnitLabel(distanceUnit))
                binding.highwayMildWeatherRow.unit.text =
                    getString(DistanceUnitLabels.rangeUnitLabel(distanceUnit))
                binding.combinedMildWeatherRow.unit.text =
                    getString(DistanceUnitLabels.rangeUnitLabel(distanceUnit))

                // KM shows the stored range as is with 0 decimals. MILE first passes the same
                // value through kmToMiles and then formats it with 0 decimals. A null value skips
                // the formatting and shows "--".
                when (distanceUnit) {
                    DistanceUnit.KM -> {
                        binding.cityColdWeatherRow.value.text =
                            techSpecs.coldWeatherCityRangeKM?.let { formatDecimal(it, 0) } ?: "--"
                        binding.highwayColdWeatherRow.value.text =
                            techSpecs.coldWeatherHighwayRangeKM?.let { formatDecimal(it, 0) }
                                ?: "--"
                        binding.combinedColdWeatherRow.value.text =
                            techSpecs.coldWeatherCombinedRangeKM?.let { formatDecimal(it, 0) }
                                ?: "--"
                        binding.cityMildWeatherRow.value.text =
                            techSpecs.mildWeatherCityRangeKM?.let { formatDecimal(it, 0) } ?: "--"
                        binding.highwayMildWeatherRow.value.text =
                            techSpecs.mildWeatherHighwayRangeKM?.let { formatDecimal(it, 0) }
                                ?: "--"
                        binding.combinedMildWeatherRow.value.text =
                            techSpecs.mildWeatherCombinedRangeKM?.let { formatDecimal(it, 0) }
                                ?: "--"
                    }

                    // Each MILE row converts before rounding, so rounding happens once, on the
                    // converted figure.
                    DistanceUnit.MILE -> {
                        binding.cityColdWeatherRow.value.text =
                            techSpecs.coldWeatherCityRangeKM?.let { formatDecimal(
                                kmToMiles(it),
                                0
                            ) } ?: "--"
                        binding.highwayColdWeatherRow.value.text =
                            techSpecs.coldWeatherHighwayRangeKM?.let {
                                formatDecimal(
                                    kmToMiles(it),
                                    0
                                )
                            }
                                ?: "--"
                        binding.combinedColdWeatherRow.value.text =
                            techSpecs.coldWeatherCombinedRangeKM?.let {
                                formatDecimal(
                                    kmToMiles(it),
                                    0
                                )
                            }
                                ?: "--"
                        binding.cityMildWeatherRow.value.text =
                            techSpecs.mildWeatherCityRangeKM?.let { formatDecimal(
                                kmToMiles(it),
                                0
                            ) } ?: "--"
                        binding.highwayMildWeatherRow.value.text =
                            techSpecs.mildWeatherHighwayRangeKM?.let {
                                formatDecimal(
                                    kmToMiles(it),
                                    0
                                )
                            }
                                ?: "--"
                        binding.combinedMildWeatherRow.value.text =
                            techSpecs.mildWeatherCombinedRangeKM?.let {
                                formatDecimal(
                                    kmToMiles(it),
                                    0
                                )
                            }
                                ?: "--"
                    }
                }
            }

            // The battery branch alternates gray backgrounds across rows in the same way as the
            // range branch: usable capacity, port location, charge time, fastcharge port,
            // fastcharge power and fastcharge speed get light_gray.
            TechSpecsDetailType.BATTERY -> {
                val binding = batteryBinding ?: return
                binding.batteryCapacityRow.label.text =
                    getString(R.string.vehicle_management_total_battery_size)
                binding.usableCapacityRow.label.text =
                    getString(R.string.vehicle_management_usable_battery_size)
                binding.usableCapacityRow.background.setBackgroundColor(
                    resources.getColor(R.color.light_gray)
                )
                binding.chargePortRow.label.text =
                    getString(R.string.vehicle_management_charge_port)
                binding.portLocationRow.label.text =
                    getString(R.string.vehicle_management_port_location)
                binding.portLocationRow.background.setBackgroundColor(
                    resources.getColor(R.color.light_gray)
                )
                binding.chargePowerRow.label.text =
                    getString(R.string.vehicle_management_charge_power)
                binding.chargeTimeRow.label.text = getString(R.string.vehicle_management_charge_time)
                binding.chargeTimeRow.background.setBackgroundColor(
                    resources.getColor(R.color.light_gray)
                )
                binding.chargeSpeedRow.label.text =
                    getString(R.string.vehicle_management_charge_speed)
                binding.fastchargePortRow.label.text =
                    getString(R.string.vehicle_management_fastcharge_port)
                binding.fastchargePortRow.background.setBackgroundColor(
                    resources.getColor(R.color.light_gray)
                )
                binding.fastchargePortLocationRow.label.text =
                    getString(R.string.vehicle_management_fastcharge_port_location)
                binding.fastchargePowerRow.label.text =
                    getString(R.string.vehicle_management_fastcharge_power)
                binding.fastchargePowerRow.background.setBackgroundColor(
                    resources.getColor(R.color.light_gray)
                )
                binding.fastchargeTimeRow.label.text =
                    getString(R.string.vehicle_management_fastcharge_time)
                binding.fastchargeSpeedRow.label.text =
                    getString(R.string.vehicle_management_fastcharge_speed)
                binding.fastchargeSpeedRow.background.setBackgroundColor(
                    resources.getColor(R.color.light_gray)
                )

                // The Wh field is passed to formatInteger with argument 1, and the row's unit text
                // is the kWh string.
                binding.batteryCapacityRow.value.text =
                    techSpecs.energyCapacityWh?.let { formatInteger(it, 1) } ?: "--"
                binding.batteryCapacityRow.unit.text = getString(R.string.energy_unit_kwh)
                binding.usableCapacityRow.value.text =
                    techSpecs.usableCapacityWh?.let { formatInteger(it, 1) } ?: "--"
                binding.usableCapacityRow.unit.text = getString(R.string.energy_unit_kwh)
                // Plug type and plug location are plain strings shown as is, with "--" when null.
                binding.chargePortRow.value.text = techSpecs.chargePlug ?: "--"
                binding.portLocationRow.value.text = techSpecs.chargePlugLocation ?: "--"
                binding.chargePowerRow.value.text =
                    techSpecs.chargeStandardPowerW?.let { formatInteger(it, 1) } ?: "--"
                binding.chargePowerRow.unit.text =
                    getString(R.string.vehicle_management_charge_power_unit)
                // splitHoursAndMinutes turns the minute count into a pair whose first and second
                // parts fill the two placeholders of the charge time string. When the minutes are
                // null, both placeholders get "--". The result goes into the row's unit view, and
                // its value view is not set here.
                val chargeTime = techSpecs.chargeStandardChargeTimeMins?.let { splitHoursAndMinutes(it) }
                binding.chargeTimeRow.unit.text = getString(
                    R.string.vehicle_management_charge_time_unit,
                    chargeTime?.first ?: "--",
                    chargeTime?.second ?: "--"
                )
                // The charge speed row takes a speed unit label, not a range label, but it is
                // still chosen from the distance unit.
                binding.chargeSpeedRow.unit.text =
                    getString(DistanceUnitLabels.speedUnitLabel(distanceUnit))
                binding.fastchargePortRow.value.text = techSpecs.fastchargePlug ?: "--"
                binding.fastchargePortLocationRow.value.text =
                    techSpecs.fastchargePlugLocation ?: "--"
                binding.fastchargePowerRow.value.text =
                    techSpecs.fastchargePowerMaxW?.let { formatInteger(it, 1) } ?: "--"
                binding.fastchargePowerRow.unit.text =
                    getString(R.string.vehicle_management_fastcharge_power_unit)
                // Fastcharge time uses the same string resource and the same pair split as the
                // standard charge time above.
                val fastchargeTime = techSpecs.fastchargeChargeTimeMins?.let { splitHoursAndMinutes(it) }
                binding.fastchargeTimeRow.unit.text = getString(
                    R.string.vehicle_management_charge_time_unit,
                    fastchargeTime?.first ?: "--",
                    fastchargeTime?.second ?: "--"
                )
                binding.fastchargeSpeedRow.unit.text =
                    getString(DistanceUnitLabels.speedUnitLabel(distanceUnit))
                // Charge speeds follow the same rule as range: shown as stored for KM, converted
                // with kmToMiles for MILE, formatted with 0 decimals, and "--" when null.
                when (distanceUnit) {
                    DistanceUnit.KM -> {
                        binding.chargeSpeedRow.value.text =
                            techSpecs.chargeStandardChargeSpeedKMH?.let { formatDecimal(
                                it,
                                0
                            ) } ?: "--"
                        binding.fastchargeSpeedRow.value.text =
                            techSpecs.fastchargeChargeSpeedKMH?.let { formatDecimal(
                                it,
                                0
                            ) } ?: "--"
                    }

                    // Both speed rows convert the stored value before formatting, so the shown
                    // number matches the mile-based unit label set above.
                    DistanceUnit.MILE -> {
                        binding.chargeSpeedRow.value.text =
                            techSpecs.chargeStandardChargeSpeedKMH?.let {
                                formatDecimal(
                                    kmToMiles(it),
                                    0
                                )
                            } ?: "--"
                        binding.fastchargeSpeedRow.value.text =
                            techSpecs.fastchargeChargeSpeedKMH?.let {
                                formatDecimal(
                                    kmToMiles(it),
                                    0
                                )
                            } ?: "--"
                    }
                }
            }

            // The performance branch puts light_gray on the top speed, total power and drive rows
            // only.
            TechSpecsDetailType.PERFORMANCE -> {
                val binding = performanceBinding ?: return
                binding.topSpeedRow.label.text = getString(R.string.vehicle_management_top_speed)
                binding.topSpeedRow.background.setBackgroundColor(
                    resources.getColor(R.color.light_gray)
                )
                binding.electricRangeRow.label.text =
                    getString(R.string.vehicle_management_electric_range)
                binding.totalPowerRow.label.text = getString(R.string.vehicle_management_total_power)
                binding.totalPowerRow.background.setBackgroundColor(
                    resources.getColor(R.color.light_gray)
                )
                binding.totalTorqueRow.label.text =
                    getString(R.string.vehicle_management_total_torque)
                binding.driveRow.label.text = getString(R.string.vehicle_management_drive)
                binding.driveRow.background.setBackgroundColor(resources.getColor(R.color.light_gray))

                // The acceleration value is never converted; only its label changes, to the 0-100
                // or 0-62 text in the unit branch below. It is formatted with 1 decimal and uses
                // the seconds string as its unit.
                binding.accelerationRow.value.text =
                    techSpecs.acceleration0To100KMHSeconds?.let { formatDecimal(it, 1) } ?: "--"
                binding.accelerationRow.unit.text = getString(R.string.charge_rule_seconds_title)
                binding.topSpeedRow.unit.text =
                    getString(DistanceUnitLabels.speedUnitLabel(distanceUnit))
                binding.electricRangeRow.unit.text =
                    getString(DistanceUnitLabels.rangeUnitLabel(distanceUnit))
                // Drivetrain power is formatted twice: formatInteger with 0 for the value, and
                // formatIntegerScaled with 0 as the argument of the unit string. If the power is
                // null, the value shows "--" and the unit string's placeholder shows "--" too.
                binding.totalPowerRow.value.text =
                    techSpecs.drivetrainPowerW?.let { formatInteger(it, 0) } ?: "--"
                binding.totalPowerRow.unit.text = getString(
                    R.string.vehicle_management_total_power_unit,
                    techSpecs.drivetrainPowerW?.let { formatIntegerScaled(it, 0) } ?: "--"
                )
                // The torque unit label depends on the distance unit, so the torque value below
                // must be formatted to match it.
                binding.totalTorqueRow.unit.text =
                    getString(DistanceUnitLabels.torqueUnitLabel(distanceUnit))
                binding.driveRow.value.text = techSpecs.drivetrainPropulsion ?: "--"

                // The acceleration label, top speed, electric range and torque all depend on the
                // unit. The top speed and range values are converted with kmToMiles for MILE.
                when (distanceUnit) {
                    DistanceUnit.KM -> {
                        binding.accelerationRow.label.text = getString(
                            R.string.vehicle_management_acceleration,
                            "0-100 kmh"
                        )
                        binding.topSpeedRow.value.text =
                            techSpecs.topSpeedKMH?.let { formatDecimal(it, 0) } ?: "--"
                        binding.electricRangeRow.value.text =
                            techSpecs.electricRangeKM?.let { formatDecimal(it, 0) } ?: "--"
                        // In KM the torque is shown with plain toString and no formatting.
                        binding.totalTorqueRow.value.text =
                            techSpecs.drivetrainTorqueNM?.toString() ?: "--"
                    }

                    DistanceUnit.MILE -> {
                        binding.accelerationRow.label.text = getString(
                            R.string.vehicle_management_acceleration,
                            "0-62 mph"
                        )
                        binding.topSpeedRow.value.text =
                            techSpecs.topSpeedKMH?.let { formatDecimal(kmToMiles(it), 0) }
                                ?: "--"
                        binding.electricRangeRow.value.text =
                            techSpecs.electricRangeKM?.let { formatDecimal(kmToMiles(it), 0) }
                                ?: "--"
                        // In MILE the torque goes through formatTorque with 0 decimals, to match
                        // the torque unit label picked for MILE.
                        binding.totalTorqueRow.value.text =
                            techSpecs.drivetrainTorqueNM?.let { formatTorque(it, 0) }
                                ?: "--"
                    }
                }
            }
        }
    }
}
