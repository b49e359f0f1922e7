package app.fenrania.link

import android.Manifest
import android.graphics.ImageFormat
import android.media.Image
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.view.CameraFrames
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.navigation.GotoFenraNiaLinkScreen
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import io.dalvevio.android.R
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.MainShell
import testing.drawn
import testing.readable

/**
 * D1: the camera sees a charger's QR code, or the user types the charger's id on the link screen; the
 * backend links it and the success screen follows.
 */
@RunWith(RobolectricTestRunner::class)
class LinkChargerJobTest {
    /**
     * An empty compose rule opens no activity of its own; the shell's activity supplies the
     * composition that the node finders search.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun typedChargerIdIsLinked() = MainShell().use { shell ->
        shell.backend.chargerLinked = false
        // The camera permission is granted before navigating, because the link screen can only
        // open the camera with it in place.
        shadowOf(shell.app).grantPermissions(Manifest.permission.CAMERA)
        shell.navigate(GotoFenraNiaLinkScreen)
        // A frame offered before CameraFrames reports open would reach no analyzer.
        shell.until { CameraFrames.isOpen }
        val frame = QrFrame("CHG-0002")
        CameraFrames.offer(frame)
        shell.until { shell.screen is SelectChargerSuccessFragment }
        assertEquals("CHG-0002", shell.backend.charger["id"].asString)
        // The frame records its own close, so this checks that the analyzer released the
        // ImageProxy after decoding it.
        assertTrue("the analyzer closed the frame", frame.closed)

        shell.backend.chargerLinked = false
        shell.navigate(GotoFenraNiaLinkScreen)
        assertTrue(shell.screen is FenraNiaLinkFragment)

        compose.onNodeWithText("Enter charger id").performTextInput("CHG-0001")
        compose.onNodeWithText("Action confirm camel case").performClick()

        shell.until { shell.screen is SelectChargerSuccessFragment }
        assertTrue(shell.backend.chargerLinked)

        // with no connection the link fails: the error drawer's buttons read on it
        shell.navigate(GotoFenraNiaLinkScreen)
        compose.onNodeWithText("Enter charger id").performTextInput("CHG-0003")
        // The backend stops after the id is typed but before the confirm click, so only the link
        // request itself fails.
        shell.backend.stop()
        compose.onNodeWithText("Action confirm camel case").performClick()
        // The drawer's positive label comes from the app's resources and its cancel label from the
        // platform's.
        val buttons = listOf(shell.app.getString(R.string.charge_device_link_error_dlg_btn_pos), shell.app.getString(android.R.string.cancel))
        // the drawer is up: its button lies inside the window
        shell.until { compose.onAllNodesWithText(buttons[0], useUnmergedTree = true).fetchSemanticsNodes().any { it.boundsInWindow.height > 0 && it.boundsInWindow.bottom <= shell.activity.window.decorView.height } }
        assertTrue(buttons.all { drawn(compose.onNodeWithText(it, useUnmergedTree = true)).readable() })
    }

    /** A camera frame (YUV_420_888; its luminance plane only) showing [text] as a QR code. */
    private class QrFrame(text: String, size: Int = 240) : ImageProxy {
        /**
         * Each byte index maps to column index % size and row index / size, so with size 240 index
         * 241 is the module at (1, 1). Dark modules become 0 and light ones -1, which is 0xFF read
         * as an unsigned byte.
         */
        private val luminance = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
            .let { m -> ByteBuffer.wrap(ByteArray(size * size) { if (m[it % size, it / size]) 0 else -1 }) }
        var closed = false
        @androidx.camera.core.ExperimentalGetImage
        override val image: Image = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = size
            override fun getHeight() = size
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
                // A row stride equal to the width and a pixel stride of 1 match the packed,
                // row-major layout of the luminance buffer.
                override fun getRowStride() = size
                override fun getPixelStride() = 1
                override fun getBuffer() = luminance
            })
            override fun close() {}
        }
        override val imageInfo = object : ImageInfo { override val rotationDegrees = 0 }
        /**
         * Only the proxy's close is recorded; the inner Image's close does nothing.
         */
        override fun close() { closed = true }
    }
}
