/*
 * Feeds a RecyclerView with backend environments: each row gets an EnvironmentViewHolder built
 * from an inflated item binding and is bound to the environment at its position. New lists go
 * through setEnvironments, which hands them to replaceContents on the held list and then redraws
 * every row. Row clicks travel back through the single listener given to each holder.
 */
package ui.environment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemEnvironmentBinding
import extensions.replaceContents
import io.dalvevio.android.util.environment.model.BackendEnvironment
import app.prefs.PreferencesRepository

/**
 * An adapter for the RecyclerView that lists the environments.
 */
class EnvironmentAdapter(
    dataSet: MutableList<BackendEnvironment>,
    private var listener: OnEnvironmentListener,
    private val preferencesRepository: PreferencesRepository,
) : RecyclerView.Adapter<EnvironmentViewHolder>() {

    /**
     * Holds the very list object the caller passed, not a copy; setEnvironments works on this
     * object rather than reassigning it.
     */
    private var environments = dataSet

    fun interface OnEnvironmentListener {
        fun onEnvironmentSelected(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnvironmentViewHolder {
        return ItemEnvironmentBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .let {
                // Each holder gets the parent's context and the preferences repository so bind can
                // read the stored hostname on its own.
                EnvironmentViewHolder(it, listener, parent.context, preferencesRepository)
            }
    }

    override fun onBindViewHolder(holder: EnvironmentViewHolder, position: Int) {
        holder.bind(environments[position])
    }

    fun setEnvironments(environments: List<BackendEnvironment>) {
        this.environments.replaceContents(environments)
        // Redraws every row because no per-item changes are worked out, and each row must also
        // re-read the selected hostname.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return environments.size
    }

}
