/*
 * Displays one environment row: its name, plus a check mark shown only when the environment's
 * dnsHost equals the stored "hostname" preference. The whole row is clickable and reports its
 * current adapter position to the shared listener.
 */
package ui.environment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemEnvironmentBinding
import io.dalvevio.android.util.environment.model.BackendEnvironment
import app.prefs.PreferencesRepository

class EnvironmentViewHolder(
    private val binding: ItemEnvironmentBinding,
    private val listener: EnvironmentAdapter.OnEnvironmentListener,
    private val context: Context,
    private val preferencesRepository: PreferencesRepository,
) : RecyclerView.ViewHolder(binding.root),
    View.OnClickListener {

    init {
        itemView.setOnClickListener(this)
    }

    private val environmentNameView: TextView = binding.environmentTV
    private val checkIcon: ImageView = binding.checkIV

    fun bind(environment: BackendEnvironment) {
        environmentNameView.text = environment.name

        // If no hostname is stored, the default host string is used, so only the environment with
        // that dnsHost gets the check.
        val selected = preferencesRepository.getString("hostname", "api.backend.example")
        if(environment.dnsHost == selected) {
            checkIcon.visibility = View.VISIBLE
        } else {
            // Both branches set visibility because holders are recycled. INVISIBLE keeps the
            // icon's space, so row layout stays the same.
            checkIcon.visibility = View.INVISIBLE
        }
    }

    override fun onClick(_v: View) {
        // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
        // removed; it is passed on unchanged.
        listener.onEnvironmentSelected(bindingAdapterPosition)
    }

}
