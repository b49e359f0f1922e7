/*
 * Shows the usage tab's charge stats for a chosen period. The fragment is injected in onAttach,
 * and onCreateView then wires the period tabs, the previous and later arrows, the title's month
 * menu and the two navigation buttons to UsageViewModel and observes its LiveData. Period state
 * lives in the view model: periodTab picks day, month or year, and the month and year indexes pick
 * a label from monthLabels or dayLabels. Any index change reruns load(), which writes the label
 * into the title and asks the view model for the matching stats. Those stats come back through
 * chargeStatsLiveData into showStats.
 */
package io.dalvevio.android.sessions.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.ChargeStatsFragmentBinding
import app.chargehistory.UsageViewModel
import app.navigation.GotoChargeSessionScreen
import app.navigation.GotoChargeSettingsScreen
import app.navigation.NavigationHandler
import app.stats.DateRange
import app.time.DateRangeFormatter
import app.time.formatDuration
import injection.FragmentInjector
import io.dalvevio.android.R
import io.dalvevio.android.sessions.model.ChargeStatsInfoDTO
import io.dalvevio.android.sessions.model.PeriodTab
import java.time.LocalDate
import java.time.YearMonth
import javax.inject.Inject

/**
 * The usage tab: charge stats of a day, a month or the last year (UsageViewModel) on the
 * charge_stats_fragment layout, with the ways to the session history and the monthly export.
 */
class ChargeStatsFragment : Fragment() {
    /**
     * These three fields are filled by FragmentInjector in onAttach, so none of them may be read
     * before the fragment is attached.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationHandler

    @Inject
    lateinit var dateFormatter: DateRangeFormatter

    /**
     * The factory lambda is read only when usageViewModel is first used, which happens in
     * onCreateView, after onAttach has injected viewModelFactory.
     */
    val usageViewModel: UsageViewModel by viewModels { viewModelFactory }

    /**
     * The binding is set in onCreateView and cleared in onDestroyView. Callbacks that fire without
     * a view then do nothing instead of touching views that have been destroyed.
     */
    private var binding: ChargeStatsFragmentBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come before onCreateView uses usageViewModel, navigator or dateFormatter.
        FragmentInjector.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ChargeStatsFragmentBinding.inflate(inflater, container, false).also { this.binding = it }
        binding.rbDay.setOnClickListener { selectTab(PeriodTab.DAY) }
        binding.rbMonthly.setOnClickListener { selectTab(PeriodTab.MONTH) }
        binding.rbYearly.setOnClickListener { selectTab(PeriodTab.YEAR) }
        // Labels run newest first, so "previous" moves up the list and "later" back towards 0.
        binding.ivPreviousPeriod.setOnClickListener {
            // On the DAY tab the arrows move yearIndex, which shownLabel uses to index dayLabels.
            // On the other tabs they move the month index.
            if (usageViewModel.periodTab == PeriodTab.DAY) usageViewModel.incrementYearIndex() else usageViewModel.incrementMonthIndex()
        }
        binding.ivLaterPeriod.setOnClickListener {
            if (usageViewModel.periodTab == PeriodTab.DAY) usageViewModel.decrementYearIndex() else usageViewModel.decrementMonthIndex()
        }
        binding.titleTV.setOnClickListener { showMonthMenu(it) }
        binding.viewChargeSessionsBtn.setOnClickListener {
            // The range passed on is parsed back from the label shown in the title, so the session
            // list opens on the same period.
            navigator.navigate(GotoChargeSessionScreen(shownRange(), null), requireActivity())
        }
        binding.exportPdf.setOnClickListener { navigator.navigate(GotoChargeSettingsScreen, requireActivity()) }

        // The loading view stays visible while pageSize is 0.
        usageViewModel.pageSize.observe(viewLifecycleOwner, FunctionObserverAdapter { binding.loadingView.isVisible = it == 0 })
        usageViewModel.chargeStatsLiveData.observe(viewLifecycleOwner, FunctionObserverAdapter(::showStats))
        // Every index change reloads. An index that already holds a value is also delivered when
        // the view becomes active, so load() can run again after the direct call below.
        usageViewModel.monthIndexLiveData.observe(viewLifecycleOwner, FunctionObserverAdapter { load() })
        usageViewModel.yearIndexLiveData.observe(viewLifecycleOwner, FunctionObserverAdapter { load() })
        // Called directly so that the title and stats load even when neither index LiveData has a
        // value yet.
        load()
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Both indexes are reset, so the new tab starts at label 0, its newest entry. For example,
     * switching from month index 3 to DAY shows dayLabels[0].
     */
    private fun selectTab(tab: PeriodTab) {
        usageViewModel.periodTab = tab
        usageViewModel.resetMonthIndex()
        usageViewModel.resetYearIndex()
        load()
    }

    private fun showMonthMenu(anchor: View) {
        // Only the month tab has a menu, with one item for each month label.
        if (usageViewModel.periodTab != PeriodTab.MONTH) return
        val menu = PopupMenu(requireContext(), anchor)
        usageViewModel.monthLabels.forEach { menu.menu.add(it) }
        val handler = MenuTitleHandler(this)
        // Returning true marks the click as handled, so no other menu handling runs.
        menu.setOnMenuItemClickListener { handler(it); true }
        menu.show()
    }

    private fun shownLabel(): String = when (usageViewModel.periodTab) {
        // When the month index has no value yet, it falls back to 0. The YEAR label joins the two
        // ends of yearStartAndEnd as "first - second".
        PeriodTab.DAY -> usageViewModel.dayLabels[usageViewModel.yearIndex]
        PeriodTab.MONTH -> usageViewModel.monthLabels[usageViewModel.monthIndexLiveData.value ?: 0]
        PeriodTab.YEAR -> "${usageViewModel.yearStartAndEnd.first} - ${usageViewModel.yearStartAndEnd.second}"
    }

    private fun shownRange(): DateRange = when (usageViewModel.periodTab) {
        // Each label is parsed with the same formatter that produced it. A label in any other
        // format makes parse throw DateTimeParseException. YEAR ignores the label and always uses
        // the current year.
        PeriodTab.DAY -> LocalDate.parse(shownLabel(), dateFormatter.shortDate).let { DateRange.Day(it.dayOfMonth, it.monthValue, it.year) }
        PeriodTab.MONTH -> YearMonth.parse(shownLabel(), dateFormatter.monthYearLong).let { DateRange.Month(it.monthValue, it.year) }
        PeriodTab.YEAR -> DateRange.Year(LocalDate.now().year)
    }

    private fun load() {
        val label = shownLabel()
        binding?.titleTV?.text = label
        when (usageViewModel.periodTab) {
            // Each tab calls a different view model loader, and the stats arrive later through
            // chargeStatsLiveData.
            PeriodTab.DAY -> usageViewModel.loadHourStats(label)
            PeriodTab.MONTH -> usageViewModel.loadDayStats(label, dateFormatter)
            PeriodTab.YEAR -> usageViewModel.loadYearStats(usageViewModel.yearStartAndEnd)
        }
    }

    private fun showStats(stats: ChargeStatsInfoDTO) {
        // Returns early when the view has already been destroyed.
        val binding = binding ?: return
        val totals = stats.totalStats
        val energyWh = totals.energyChargedTotalWh ?: 0
        // A null total counts as 0 Wh and shows the no-data message. For example, 12345 Wh becomes
        // 12.345 kWh, which prints as "12.3".
        binding.noDataMessageLayout.isVisible = energyWh == 0L
        binding.tvPeriodDesc.text = getString(R.string.usage_energy_kwh, "%.1f".format(energyWh / 1000.0))
        binding.tvPeriodTimeDesc.text = formatDuration(totals.activeChargeMs ?: 0)
        // The cost text is empty when there is no total cost. A missing amount shows "0", and a
        // missing currency falls back to the view model's currency.
        binding.maxGraphValueTV.text = totals.costStats.moneyCostTotal?.let { cost ->
            getString(R.string.usage_cost, cost.amount ?: "0", cost.currencyCode ?: usageViewModel.currency.currencyCode)
        } ?: ""
    }
}
