package app.qrscan

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Analyzes camera frames with the ML Kit barcode scanner (QR and Aztec) and reports the first
 * code's trimmed text through resultCallback; each frame is closed once its scan is done.
 * BarcodeAnalyzer.java and BarcodeSuccessListener.java hold the same steps written over the
 * scanner's own internals, which are not public; they stay out of the build and this class takes
 * their place on the scanner's public API.
 */
class BarcodeAnalyzer : ImageAnalysis.Analyzer {
    /** When this is null, results are dropped but images are still closed. */
    @JvmField
    var resultCallback: ((String) -> Unit)? = null

    @JvmField
    val scannerOptions: BarcodeScannerOptions =
        BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE, Barcode.FORMAT_AZTEC).build()

    private val scanner = BarcodeScanning.getClient(scannerOptions)

    @ExperimentalGetImage
    override fun analyze(image: ImageProxy) {
        val mediaImage = image.image
        if (mediaImage == null) {
            image.close()
            return
        }
        val inputImage = InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees)
        scanner.process(inputImage).addOnCompleteListener { task ->
            val barcodes = if (task.isSuccessful) task.result else null
            if (!barcodes.isNullOrEmpty()) {
                resultCallback?.invoke(barcodes[0].rawValue?.trim() ?: "")
            }
            image.close()
        }
    }
}
