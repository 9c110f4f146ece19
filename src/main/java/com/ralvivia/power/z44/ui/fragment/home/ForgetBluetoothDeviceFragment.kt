/*
 * Shows the steps for forgetting a Bluetooth device. An annotated part of a string resource
 * becomes a tappable link that opens the system Bluetooth settings, and three guide images are
 * loaded into the sketch views. The next button hands its click to ViewClickListener. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.ralvivia.power.z44.ui.fragment.home

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.utils.CloudStorageImages
import com.ralvivia.power.z44.utils.setImage
import com.ralvivia.power.z44.utils.settingFontBold
import app.ui.binding.ForgetBluetoothDeviceBinding
import app.ui.listeners.ViewClickListener
import app.ui.ViewModelFragment

class ForgetBluetoothDeviceFragment : ViewModelFragment() {
    private var binding: ForgetBluetoothDeviceBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        ForgetBluetoothDeviceBinding.inflate(inflater, container, false)
            .also { binding = it }
            .rootView

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast needs the resource to carry markup such as annotation tags, because getText
        // returns a SpannedString only for styled text.
        val source = requireContext().resources.getText(R.string.note_tap_bluetooth_menu) as SpannedString
        val annotations = source.getSpans(0, source.length, Annotation::class.java)
        // A mutable copy is needed because SpannedString cannot take new spans; it keeps the
        // source's offsets, so annotation positions read from source apply to it.
        val spannable = SpannableString(source)

        // Opens the system Bluetooth settings outside the app's task history
        val goToAppLinkSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(
                    Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                )
            }
        }

        for (annotation in annotations) {
            // Only annotations whose value is go_to_bluetooth_link become links; any others are
            // ignored.
            if (annotation.value.equals("go_to_bluetooth_link")) {
                val start = source.getSpanStart(annotation)
                val end = source.getSpanEnd(annotation)
                spannable.setSpan(goToAppLinkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        binding!!.run {
            guideText1.text = spannable
            guideText1.settingFontBold()
            // Without LinkMovementMethod, taps on the ClickableSpan would not reach onClick.
            guideText1.movementMethod = LinkMovementMethod.getInstance()
            guideText2.settingFontBold()
            guideText4.settingFontBold()
            nextButton.setOnClickListener { ViewClickListener(6, this@ForgetBluetoothDeviceFragment).onClick(it)
            }
            setImage(sketchMap1, CloudStorageImages.IMG_BLUETOOTH_MENU_ANDROID)
            setImage(sketchMap2, CloudStorageImages.IMG_BLUETOOTH_LIST_ANDROID)
            setImage(sketchMap3, CloudStorageImages.IMG_BLUETOOTH_FORGET_ANDROID)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0x00
    }
}
