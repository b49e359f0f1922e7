// Stand-in for ML Kit's barcode scanner (com.google.mlkit:barcode-scanning and its API classes from
// com.google.android.gms:play-services-mlkit-barcode-scanning): its detector is a native library built
// for Android that can't load on this host. Only the members the app's QR scanner calls: the options
// builder, BarcodeScanning.getClient and BarcodeScanner.process, which hands the frame's luminance
// (the Y plane of a YUV_420_888 frame, as CameraX gives) to ZXing's QR reader. The rest of ML Kit
// (InputImage, Barcode) is the served library.
package com.google.mlkit.vision.barcode

import android.graphics.Point
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.Closeable

class BarcodeScannerOptions private constructor(val formats: Int) {
    class Builder {
        private var formats = 0

        fun setBarcodeFormats(format: Int, vararg moreFormats: Int) = apply { formats = moreFormats.fold(format) { a, b -> a or b } }

        fun build() = BarcodeScannerOptions(formats)
    }
}

interface BarcodeScanner : Closeable {
    /** The codes found in [image]; a frame with none gives an empty list, as ML Kit does. */
    fun process(image: InputImage): Task<List<Barcode>>
}

object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = object : BarcodeScanner {
        override fun process(image: InputImage): Task<List<Barcode>> {
            val y = image.planes?.firstOrNull() ?: return Tasks.forResult(emptyList())
            val bytes = ByteArray(y.buffer.remaining()).also { y.buffer.duplicate().get(it) }
            val source = PlanarYUVLuminanceSource(bytes, y.rowStride, bytes.size / y.rowStride, 0, 0, image.width, image.height, false)
            val text = try {
                QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
            } catch (e: ReaderException) {
                return Tasks.forResult(emptyList())
            }
            return Tasks.forResult(listOf(Barcode(QrCode(text))))
        }

        override fun close() {}
    }
}

/** What the detector reports of a QR code: its text, a URL when it reads as one. */
private class QrCode(private val text: String) : BarcodeSource {
    private val isUrl = text.startsWith("http://") || text.startsWith("https://")
    override fun getFormat() = Barcode.FORMAT_QR_CODE
    override fun getValueType() = if (isUrl) Barcode.TYPE_URL else Barcode.TYPE_TEXT
    override fun getUrl() = if (isUrl) Barcode.UrlBookmark(null, text) else null
    override fun getRawValue() = text
    override fun getDisplayValue() = text
    override fun getRawBytes() = text.toByteArray()
    override fun getBoundingBox(): Rect? = null
    override fun getCornerPoints(): Array<Point>? = null
    override fun getCalendarEvent() = null
    override fun getContactInfo() = null
    override fun getDriverLicense() = null
    override fun getEmail() = null
    override fun getGeoPoint() = null
    override fun getPhone() = null
    override fun getSms() = null
    override fun getWifi() = null
}
