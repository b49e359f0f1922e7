/*
 * Shows a dark-blue menu with three tappable entries (range, performance and battery) and opens a
 * detail screen for the entry the user taps. newInstance stores the tech specs and distance unit
 * as arguments, and onCreateView inflates the binding. onActivityCreated then reads those
 * arguments into lateinit fields, recolours the views and binds the click listeners. Each click
 * handler builds a TechSpecsDetailFragment with its own TechSpecsDetailType and the same specs and
 * unit, and passes it to NavigationHandler.replaceFragment.
 */
package io.dalvevio.android.car.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.di.BaseFragment
import util.BundleBuilder
import androidx.core.content.ContextCompat as DrawableLoader
import io.dalvevio.android.R
import io.dalvevio.android.car.model.CarExtraTechSpecs
import io.dalvevio.android.setting.model.DistanceUnit
import io.dalvevio.android.util.ui.AppBarNavIcon
import app.navigation.NavigationHandler
import app.binding.TechSpecsMenuBinding

/**
 * Menu allowing the user to tap through to view various tech spec details pages.
 */
class TechSpecsMenuFragment : BaseFragment() {

    private val navIcon = AppBarNavIcon.BACK_ARROW_BLACK

    @StringRes
    override val titleRes: Int? = R.string.vehicle_management_fragment_title
    private var showOptionsMenu = true
    private var showToolbar = true
    /**
     * Assigned in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: TechSpecsMenuBinding

    /**
     * Filled only from the "car_tech_specs" argument; if that key is absent, the field stays unset
     * and a tap on any entry throws when it is read.
     */
    private lateinit var techSpecs: CarExtraTechSpecs
    /**
     * Filled only from the "distance_unit" argument and forwarded unchanged to every detail
     * screen.
     */
    private lateinit var distanceUnit: DistanceUnit

    /**
     * Method references fit View.OnClickListener's single-parameter signature, which is why each
     * handler takes a View it never uses.
     */
    private fun bindClickListeners() {
        binding.rangeSubmenu.setOnClickListener(::openRangeDetail)
        binding.performanceSubmenu.setOnClickListener(::openPerformanceDetail)
        binding.batterySubmenu.setOnClickListener(::openBatteryDetail)
    }

    private fun openRangeDetail(view: View) {
        // Navigation is skipped while the fragment has no context, because requireActivity would
        // throw in that state.
        context?.let {
            val detailsFragment =
                TechSpecsDetailFragment.newInstance(TechSpecsDetailType.RANGE, techSpecs, distanceUnit)
            NavigationHandler.replaceFragment(requireActivity(), detailsFragment)
        }
    }

    private fun openPerformanceDetail(view: View) {
        context?.let {
            val detailsFragment =
                TechSpecsDetailFragment.newInstance(TechSpecsDetailType.PERFORMANCE, techSpecs, distanceUnit)
            NavigationHandler.replaceFragment(requireActivity(), detailsFragment)
        }
    }

    private fun openBatteryDetail(view: View) {
        context?.let {
            val detailsFragment =
                TechSpecsDetailFragment.newInstance(TechSpecsDetailType.BATTERY, techSpecs, distanceUnit)
            NavigationHandler.replaceFragment(requireActivity(), detailsFragment)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        // These keys must match the ones written in createArguments, and a value of another type
        // makes the cast throw ClassCastException.
        arguments?.get("car_tech_specs")?.let { techSpecs = it as CarExtraTechSpecs }
        arguments?.get("distance_unit")?.let { distanceUnit = it as DistanceUnit }
        binding.root.setBackgroundColor(requireContext().getColor(R.color.v2_dark_blue_bg))
        (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_green)
        binding.techSpecsMenuTitle.setTextColor(requireContext().getColor(android.R.color.white))
        binding.techSpecsDisclaimer.setTextColor(requireContext().getColor(android.R.color.white))
        binding.rangeSubmenu.background =
            DrawableLoader.getDrawable(requireContext(), R.drawable.textline_bottom_v2)
        binding.performanceSubmenu.background =
            DrawableLoader.getDrawable(requireContext(), R.drawable.textline_bottom_v2)
        binding.batterySubmenu.background =
            DrawableLoader.getDrawable(requireContext(), R.drawable.textline_bottom_v2)

        binding.rangeSubmenuIcon.setColorFilter(requireContext().getColor(android.R.color.white))
        binding.performanceSubmenuIcon.setColorFilter(requireContext().getColor(android.R.color.white))
        binding.batterySubmenuIcon.setColorFilter(requireContext().getColor(android.R.color.white))

        binding.rangeSubmenuTitle.setTextColor(requireContext().getColor(android.R.color.white))
        binding.performanceSubmenuTitle.setTextColor(requireContext().getColor(android.R.color.white))
        binding.batterySubmenuTitle.setTextColor(requireContext().getColor(android.R.color.white))

        binding.rangeSubmenuArrow.setColorFilter(requireContext().getColor(android.R.color.white))
        binding.performanceSubmenuArrow.setColorFilter(requireContext().getColor(android.R.color.white))
        binding.batterySubmenuArrow.setColorFilter(requireContext().getColor(android.R.color.white))

        // Listeners are bound last, after techSpecs and distanceUnit have been read, so a tap
        // cannot reach the handlers before the fields are set.
        bindClickListeners()
    }

    /**
     * Always reports the black back arrow held in navIcon.
     */
    override val appBarNavIcon: AppBarNavIcon? get() = navIcon

    @StringRes
    fun getTitleResId(): Int? = titleRes

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter, and
        // passes no parent, so the returned root is attached by the fragment system.
        binding = TechSpecsMenuBinding.inflate(
            layoutInflater,
        )
        return binding.root
    }

    companion object {
        /**
         * Pairs each value with the key that onActivityCreated reads back, and BundleBuilder packs
         * them into one Bundle.
         */
        protected fun createArguments(
            techSpecs: CarExtraTechSpecs,
            distanceUnit: DistanceUnit,
        ): Bundle {
            return BundleBuilder.build(
                "car_tech_specs" to techSpecs,
                "distance_unit" to distanceUnit,
            )
        }

        /**
         * Only this factory sets the arguments, so a fragment built another way has none and its
         * fields stay uninitialized.
         */
        fun newInstance(techSpecs: CarExtraTechSpecs, distanceUnit: DistanceUnit) =
            TechSpecsMenuFragment().apply {
                arguments = createArguments(techSpecs, distanceUnit)
            }
    }
}
