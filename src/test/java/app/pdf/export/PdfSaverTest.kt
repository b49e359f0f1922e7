package app.pdf.export

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsRepo
import app.charge.state.SuccessState
import app.time.DateRangeFormatter
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.dalvevio.android.analytics.model.AppError
import io.dalvevio.android.analytics.model.FormClick
import io.dalvevio.android.analytics.model.FormOpen
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import logging.ErrorReporter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** U1/U2: an exported PDF lands in Downloads under a name that carries the prefix and the date range. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PdfSaverTest {

    @Test
    fun exportedBytesAreSavedInDownloadsNamedByRange() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.getApps(context).firstOrNull() ?: FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
            .setApplicationId("1:000000000000:android:0000000000000000").setApiKey("AIzaSyA00000000000000000000000000000000")
            .setProjectId("local-standin").setGcmSenderId("000000000000").build())
        val reporter = ErrorReporter(FirebaseCrashlytics.getInstance(), FirebaseAnalytics.getInstance(context), object : AnalyticsRepo {
            override fun sendAppError(error: AppError) = Unit
            override fun sendFormClick(form: FormClick) = Unit
            override fun sendFormOpen(form: FormOpen) = Unit
        })
        val zone = ZoneId.of("Europe/London")
        val saver: PdfFileSaver = PdfSaver(CoroutineScope(Dispatchers.IO), zone, DateRangeFormatter(reporter))
        val bytes = "%PDF-1.4 sessions".toByteArray()
        val start = LocalDate.of(2024, 3, 1).atStartOfDay(zone).toInstant().toEpochMilli()
        val end = LocalDate.of(2024, 3, 31).atStartOfDay(zone).toInstant().toEpochMilli()

        val result = saver.save(bytes.size, bytes, start, end, "march")

        val file = (result as SuccessState).data as File
        assertTrue(file.name, file.name.startsWith("zentro_march_1 Mar 2024_31 Mar 2024_") && file.name.endsWith(".pdf"))
        assertArrayEquals(bytes, file.readBytes())
    }
}
