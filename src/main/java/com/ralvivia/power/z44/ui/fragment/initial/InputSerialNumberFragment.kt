/*
 * Shows the screen where the user types a serial number for the product held in the view model's
 * powerProfile, alongside a video or image of where to find it. onCreateView inflates the layout,
 * checks its required views, builds an InputSerialNumberBinding and colours the background by
 * theme. onViewCreated picks the video or one of two images from the profile's videoQRCodeFile,
 * puts the frame type in the input prefix and wires the next button, and onResume starts the video
 * if it was made visible. On next, the frame type and typed text are joined into
 * viewModel.candidateFrameNumber before restartLoader runs with action_next.
 */
package com.ralvivia.power.z44.ui.fragment.initial

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ViewModelFragment
import app.ui.binding.InputSerialNumberBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.engine.PowerProfile
import com.ralvivia.power.z44.userProfile
import com.ralvivia.power.z44.utils.CloudStorageMovies
import com.ralvivia.power.z44.utils.ThemeMode
import com.ralvivia.power.z44.utils.stringRes
import timber.log.Timber

class InputSerialNumberFragment() : ViewModelFragment() {
    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    /**
     * JvmField exposes this as a plain Java field; it is non-null only between onCreateView and
     * onDestroyView, and onViewCreated, onResume and the click handler all use it with !!.
     */
    @JvmField var binding: InputSerialNumberBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        val contentView = inflater.inflate(R.layout.fragment_initial_input_serial_number, container, false)
        val eu32Image = contentView.findViewById<ImageView>(R.id.eu32Image)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.eu32Image))
        // failureView holds the serial number input field; the click handler reads its text.
        val failureView = contentView.findViewById<TextInputEditText>(R.id.inputSerialNumber)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.inputSerialNumber))
        // label and productDemo are only checked for presence so that inflation fails early; they
        // are not kept in the binding.
        contentView.findViewById<TextView>(R.id.label)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.label))
        val button = contentView.findViewById<Button>(R.id.nextButton)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.nextButton))
        contentView.findViewById<FrameLayout>(R.id.productDemo)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.productDemo))
        val productImage = contentView.findViewById<ImageView>(R.id.productImage)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.productImage))
        val productVideo = contentView.findViewById<VideoView>(R.id.productVideo)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.productVideo))
        val textInputLayout = contentView.findViewById<TextInputLayout>(R.id.textInputLayout)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.textInputLayout))
        binding = InputSerialNumberBinding(
                contentView as ConstraintLayout,
                eu32Image,
                failureView,
                button,
                productImage,
                productVideo,
                textInputLayout
        )
        // Background is white for LIGHT, black for DARK, and left as in the layout for any other
        // mode.
        when (userProfile.themeMode) {
            ThemeMode.LIGHT -> {
                contentView.setBackgroundColor(Color.WHITE)
            }
            ThemeMode.DARK -> {
                contentView.setBackgroundColor(Color.BLACK)
            }
            else -> {
            }
        }
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // May be null, in which case the media branch below is skipped; the prefix text and the
        // click handler use it with !!, so a profile must be set before this screen is shown.
        val poweredProduct = viewModel.powerProfile
        binding!!.apply {
            // Errors are only logged; returning false leaves the error unhandled, so VideoView's
            // own error handling still runs.
            productVideo.setOnErrorListener { _, _, _ ->
                Timber.w("inputSerialNumberFragment -> video play Error()")
                false
            }

            // Exactly one media view is made visible: the video when the file has a movieFile,
            // eu32Image for the EU3200 QR movie without one, otherwise productImage with the
            // file's default image; with no videoQRCodeFile none is shown.
            poweredProduct?.videoQRCodeFile?.let { videoFile ->
                val movieFile = videoFile.movieFile
                if (movieFile != null) {
                    productVideo.setVideoPath(movieFile.path)
                    productVideo.visibility = View.VISIBLE

                } else if (videoFile == CloudStorageMovies.MOV_QR_CODE_EU3200) {
                    eu32Image.visibility = View.VISIBLE
                    eu32Image.setImageResource(videoFile.defaultImageId)

                } else {
                    productImage.visibility = View.VISIBLE
                    productImage.setImageResource(videoFile.defaultImageId)
                }
            }

            textInputLayout.prefixTextView.apply {
                // The frame type goes into the prefix, so the user types only the part after it.
                text = stringRes(R.string.input_serial_number_prepare, poweredProduct!!.frameType)
                visibility = View.VISIBLE
                gravity = Gravity.CENTER

                // Stretching the prefix to MATCH_PARENT height and reassigning layoutParams lets
                // the centered text sit in the middle of the input box.
                val params = layoutParams as ViewGroup.LayoutParams
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams = params
            }

            nextButton.setOnClickListener {
                // The text is read at click time, so it is whatever is typed when the button is
                // pressed.
                inputFrameNumber(poweredProduct, binding!!.failureView.text.toString())
            }
        }
    }

    /** Takes the typed serial number after the model's frame type and goes on to the search. */
    private fun inputFrameNumber(profile: PowerProfile?, serialNumber: String) {
        // For example, frameType ABC and input 12345 give ABC-12345; an empty input gives ABC-,
        // since nothing is checked here.
        viewModel.candidateFrameNumber = profile!!.frameType + "-" + serialNumber
        restartLoader(R.id.action_next)
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated, so the visibility already tells whether a video path
        // was set; only then is playback started, and start is called again on every resume.
        if (binding!!.productVideo.visibility == View.VISIBLE) {
            binding!!.productVideo.start()
        }
    }
}
