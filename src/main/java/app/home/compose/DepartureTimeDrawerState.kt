package app.home.compose

import app.charge.state.TextResource
import io.dalvevio.android.common.viewmodel.ButtonState

/**
 * State holder for departure time drawer.
 */
data class DepartureTimeDrawerState(
    val initialHour: Int,
    val initialMinute: Int,
    val timeUntilDepartureString: TextResource,
    val explanatoryParagraph: TextResource,
    val secondExplanatoryParagraph: TextResource?,
    val timeRestricted: Boolean,
    val highlightValidTimeText: Boolean,
    val buttonState: ButtonState,
)
