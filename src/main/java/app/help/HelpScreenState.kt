/*
 * Holds the help screen's title, optional page URL and message, with one shared default of the
 * landing page title, no URL and AppTheme as message.
 */
package app.help

import app.charge.state.AppTheme
import app.charge.state.MessageResource
import app.charge.state.TextResource
import io.dalvevio.android.R

data class HelpScreenState(
    val title: TextResource,
    val url: String?,
    val notify: MessageResource,
) {

    companion object {
        private val DEFAULT: HelpScreenState = HelpScreenState(
            title = TextResource(R.string.help_desk_landing_page_full_width_title),
            url = null,
            notify = AppTheme,
        )

        fun getDefault(): HelpScreenState =
            DEFAULT
    }
}
