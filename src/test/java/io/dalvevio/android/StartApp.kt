package io.dalvevio.android

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.data.ServerConfig
import java.awt.image.BufferedImage
import java.io.File
import java.security.Security
import javax.imageio.ImageIO
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.AndroidKeyStoreStandIn
import standin.BackendStandIn

/**
 * The start command (README): the backend stand-in runs on this machine, Robolectric creates the
 * Application from the manifest (the app's own host, which tools/hosts points at the stand-in) and
 * this prints what OhmeApp.onCreate did; then it starts the manifest's launcher activity, prints
 * the texts its first screen shows and saves a screenshot under target/screenshots.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val standIn = BackendStandIn()
        standIn.start()
        try {
            val app = ApplicationProvider.getApplicationContext<OhmeApp>()
            ShadowLooper.idleMainLooper()
            println("== OhmeApp.onCreate")
            println("application: ${app.javaClass.name}")
            @Suppress("DEPRECATION")
            val prefs = PreferenceManager.getDefaultSharedPreferences(app)
            println("hostname preference: ${prefs.getString("hostname", null)}; environment: ${prefs.getString("environment", "Production")}")
            println("server: ${ServerConfig.getHttpUrl()} / ${ServerConfig.getWsUrl()}")
            println("launch counter (no_of_app_starts): ${app.preferencesRepository.getLong("no_of_app_starts", 0L)}")
            val notifications = app.getSystemService(NotificationManager::class.java)!!
            notifications.notificationChannels.forEach { println("notification channel: ${it.id} (importance ${it.importance})") }
            println("security providers: ${Security.getProviders().take(3).map { it.name + " " + it.javaClass.name }}")
            println("injected: reporter=${app.reporter.javaClass.simpleName}, analytics=${app.analyticsRepo.javaClass.simpleName}, " +
                "messaging=${app.messagingRepository.javaClass.simpleName}, review=${app.userReviewRepository.javaClass.simpleName}, " +
                "workers=${app.workerFactory.javaClass.simpleName}, preferences=${app.preferencesRepository.javaClass.simpleName}")
            AndroidKeyStoreStandIn.install()
            launch(app)
            println("backend stand-in received: ${standIn.requests}")
        } finally {
            standIn.stop()
        }
    }

    private fun launch(app: OhmeApp) {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(main, 0).firstOrNull()?.activityInfo?.name
        println("== launcher: $launcher")
        val activityClass = try {
            Class.forName(launcher!!).asSubclass(Activity::class.java)
        } catch (e: Throwable) {
            println("launcher activity not in the build yet ($e)")
            return
        }
        val controller = try {
            Robolectric.buildActivity(activityClass, main).setup()
        } catch (e: Throwable) {
            println("launcher activity can't start yet: $e")
            return
        }
        controller.use { controller ->
            ShadowLooper.idleMainLooper()
            val root = controller.get().window.decorView
            texts(root).forEach { println("text: $it") }
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val image = BufferedImage(bitmap.width, bitmap.height, BufferedImage.TYPE_INT_ARGB)
            image.setRGB(0, 0, bitmap.width, bitmap.height, pixels, 0, bitmap.width)
            val file = File("target/screenshots/start.png").apply { parentFile.mkdirs() }
            ImageIO.write(image, "png", file)
            println("screenshot: $file")
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
