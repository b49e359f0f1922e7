/*
 * Maps a car to explainer drawer data, picking the API or non-API body text.
 */
package app.charge

import app.charge.state.TextResource
import io.dalvevio.android.R
import io.dalvevio.android.car.model.ApiSupport
import io.dalvevio.android.car.model.Car

fun Car.toExplainer(): ChargeTargetInfoDrawerData {
    // User-defined cars never get the pair action. A null brand gives null support, which is not
    // NO_MODELS, so such a car still qualifies unless the model provides battery SOC.
    val hasPairCTA = if (userDefined) {
        false
    } else {
        val apiSupport = model.brand?.apiSupport

        apiSupport != ApiSupport.NO_MODELS && !model.providesBatterySoc
    }

    val brandName = model.brand?.name ?: ""

    val body = if (hasPairCTA) {
        TextResource(io.dalvevio.android.R.string.ToppingUp_ExplainerDrawer_API_Body, brandName)
    } else {
        TextResource(R.string.ToppingUp_ExplainerDrawer_NonAPI_Body)
    }

    return ChargeTargetInfoDrawerData(body, hasPairCTA, brandName)
}
