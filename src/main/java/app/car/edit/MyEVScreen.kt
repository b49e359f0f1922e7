/*
 * Full my-EV screen state bundling title, details, buttons, specs and drawer, and forwarding the
 * notification to MyEVBaseScreen.
 */
package app.car.edit

import app.charge.state.MessageResource
import app.charge.state.TextResource

class MyEVScreen(
    val title: TextResource,
    val vehicleDetails: VehicleDetails,
    val subtitle: TextResource?,
    val ctaButtons: MyEVCtaButtons,
    val techSpecs: MyEVTechSpecs,
    val drawerState: MyEVDrawerState,
    notify: MessageResource,
) : MyEVBaseScreen(notify)
