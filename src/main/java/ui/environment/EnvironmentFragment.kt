/*
 * Shows the environment list and lets the user pick and save one. When the view is created, it
 * wires the switch button, builds the list with this fragment as the click listener, starts the
 * view model's refreshing and observes its environments, feeding each emitted list into the
 * adapter. Row taps go to viewModel.selectEnvironment by position. The button saves the selected
 * hostname and redraws the rows so their check marks follow the stored preference. Refreshing
 * stops in onDestroy.
 */
package ui.environment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.BaseFragment
import app.binding.EnvironmentSwitcherBinding
import javax.inject.Inject
import app.prefs.PreferencesRepository
import app.environment.EnvironmentViewModel

class EnvironmentFragment : BaseFragment(), EnvironmentAdapter.OnEnvironmentListener {

    @Inject
    lateinit var preferencesRepository: PreferencesRepository

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * This view model is scoped to the activity. viewModelFactory must be set before viewModel is
     * first read, which happens in onViewCreated.
     */
    private val viewModel by activityViewModels<EnvironmentViewModel> { viewModelFactory }

    private lateinit var binding: EnvironmentSwitcherBinding
    private lateinit var environmentAdapter: EnvironmentAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to container; the fragment manager adds the returned root.
        binding = EnvironmentSwitcherBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.switchButton.setOnClickListener(this::onRefreshClicked)
        setupRecyclerView()
        viewModel.startRefreshing()
        // The observer is tied to viewLifecycleOwner, so updates stop once the view and its
        // binding are destroyed.
        observeEnvironments()
    }

    private fun setupRecyclerView() {
        binding.envRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.envRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // Starts empty; rows appear only when the observer delivers a list.
            environmentAdapter = EnvironmentAdapter(mutableListOf(), this@EnvironmentFragment, preferencesRepository)
            adapter = environmentAdapter
        }
    }

    private fun onRefreshClicked(@Suppress("UNUSED_PARAMETER") _v: View) {
        // Acts only while the fragment is attached to a context.
        if (context != null) {
            viewModel.saveSelectedHostname()
            // Rebinding makes each row re-read the hostname preference and move its check mark.
            environmentAdapter.notifyDataSetChanged()
        }
    }

    private fun observeEnvironments() {
        viewModel.environments.observe(viewLifecycleOwner) { environments ->
            environmentAdapter.setEnvironments(environments)
        }
    }

    override fun onEnvironmentSelected(position: Int) {
        viewModel.selectEnvironment(position)
    }

    override fun onDestroy() {
        // Stopped in onDestroy rather than onDestroyView, so refreshing continues while only the
        // view is torn down.
        viewModel.stopRefreshing()
        super.onDestroy()
    }

    companion object
}
