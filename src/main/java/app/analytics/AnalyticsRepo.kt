package app.analytics

import io.dalvevio.android.analytics.model.AppError
import io.dalvevio.android.analytics.model.FormClick
import io.dalvevio.android.analytics.model.FormOpen

/** The app's own analytics events that the ErrorReporter sends; AnalyticsReporter sends them to the backend. */
interface AnalyticsRepo {
    fun sendAppError(error: AppError)

    fun sendFormClick(form: FormClick)

    fun sendFormOpen(form: FormOpen)
}
