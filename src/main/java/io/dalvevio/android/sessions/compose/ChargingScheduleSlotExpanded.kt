/*
 * Shows the expanded details of one charging schedule slot as a single column of four
 * label-and-value pairs: estimated range, energy, charge power and charge current. Each label is a
 * string resource, uppercased and drawn at 70% opacity in the title style; each value is the
 * matching slot field converted by asString in the body style. All text is white.
 */
package io.dalvevio.android.sessions.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.charge.state.asString
import app.chargehistory.ChargingScheduleViewModel.ChargingScheduleSlot
import io.dalvevio.android.R
import java.util.Locale

@Composable
fun ChargingScheduleSlotExpanded(
	chargingScheduleSlot: ChargingScheduleSlot
) {
	Column(modifier = Modifier) {
		// Locale.ROOT keeps the uppercasing the same whatever the device language is.
		Text(text = stringResource(
			R.string.total_estimated_range).uppercase(Locale.ROOT), modifier =
			Modifier.alpha(0.7f),
			color = Color.White,
			style = MaterialTheme.typography.titleMedium)
		Text(
			text = chargingScheduleSlot.totalEstimatedRange.asString(),
			modifier = Modifier.padding(top = 3.dp),
			style = MaterialTheme.typography.bodyLarge,
			color = Color.White)
		// The 18dp top padding sets each new label apart from the previous pair, while the 3dp on
		// each value keeps it close to its label.
		Text(text = stringResource(R.string.total_energy).uppercase(Locale.ROOT),
			modifier =
				Modifier
					.alpha(0.7f)
					.padding(top = 18.dp),
					color = Color.White,
				style = MaterialTheme.typography.titleMedium)
		Text(
			text = chargingScheduleSlot.totalEnergy.asString(),
			modifier = Modifier.padding(top = 3.dp),
					color = Color.White,
			style = MaterialTheme.typography.bodyLarge)
		Text(text = stringResource(R.string.vehicle_management_charge_power).uppercase(Locale.ROOT),
			modifier =
				Modifier
					.alpha(0.7f)
					.padding(top = 18.dp),
					color = Color.White,
				style = MaterialTheme.typography.titleMedium)
		Text(
			text = chargingScheduleSlot.chargePower.asString(),
			modifier = Modifier.padding(top = 3.dp),
					color = Color.White,
			style = MaterialTheme.typography.bodyLarge)
		Text(text = stringResource(R.string.charge_current).uppercase(Locale.ROOT),
			modifier =
				Modifier
					.alpha(0.7f)
					.padding(top = 18.dp),
					color = Color.White,
				style = MaterialTheme.typography.titleMedium)
		// The last value has no bottom padding, so any space below the column is left to the
		// caller.
		Text(
			text = chargingScheduleSlot.chargeCurrent.asString(),
			modifier = Modifier.padding(top = 3.dp),
					color = Color.White,
			style = MaterialTheme.typography.bodyLarge)
	}
}
