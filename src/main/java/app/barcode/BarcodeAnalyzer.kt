/*
 * Scans camera frames for QR codes with ML Kit and publishes each frame's decoded strings as one
 * list on a shared flow. CameraX calls analyze per frame, and each frame gets its own scanner
 * client. The asynchronous result maps each barcode to a string and emits only lists that are not
 * empty. The frame and scanner are closed once the task finishes, whether it succeeded or failed.
 */
package app.barcode

import android.net.Uri
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class BarcodeAnalyzer(private val source: CoroutineScope?) : ImageAnalysis.Analyzer {
    private val options: BarcodeScannerOptions =
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()

    /**
     * Replay is zero, so collectors only see lists emitted after they subscribe. The unlimited
     * extra buffer keeps tryEmit from failing when a collector is slow.
     */
    private val resultFlow = MutableSharedFlow<List<String>>(extraBufferCapacity = Channel.UNLIMITED)
    val results: SharedFlow<List<String>> = resultFlow.asSharedFlow()

    @OptIn(ExperimentalGetImage::class)
    override fun analyze(imageProxy: ImageProxy) {
        val media = imageProxy.image ?: return
        val image =
            InputImage.fromMediaImage(
                media,
                imageProxy.imageInfo.rotationDegrees,
            )
        val scanner = BarcodeScanning.getClient(options)

        scanner
            .process(image)
            .addOnSuccessListener { barcodes ->
                val result = barcodes.mapNotNull { extractValue(it) }
                // Barcodes without a raw value are dropped, so a frame whose barcodes all map to
                // null emits nothing.
                if (result.isNotEmpty()) emitResults(result)
            }.addOnCompleteListener {
                // The complete listener runs after success or failure, so the frame is always
                // released and CameraX can deliver the next one.
                imageProxy.close()
                scanner.close()
            }
    }

    // Without a scope the values are offered to the flow without suspending.
    private fun emitResults(values: List<String>) {
        // With a scope, emit runs in a coroutine; the flow's unlimited buffer means it never
        // suspends.
        source?.launch { resultFlow.emit(values) } ?: resultFlow.tryEmit(values)
    }

    // URL barcodes yield their "id" query parameter when present.
    private fun extractValue(barcode: Barcode): String? =
        if (barcode.valueType == Barcode.TYPE_URL) {
            extractIdParam(barcode.url!!.url) ?: barcode.rawValue
        } else {
            barcode.rawValue
        }

    private fun extractIdParam(url: String?): String? = url?.let { Uri.parse(it).getQueryParameter("id") }
}
