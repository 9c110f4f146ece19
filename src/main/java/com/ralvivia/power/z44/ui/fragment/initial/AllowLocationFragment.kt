/*
 * Shows the location-permission guide screen: two texts and two images, where part of the first
 * text is a link that opens the system location settings. onCreateView inflates the layout and
 * packs its four required views into a TextImagesBinding held in binding. onViewCreated then
 * builds the linked text from annotations in a string resource and fills the views, and
 * onDestroyView clears binding. The lifecycle order matters because onViewCreated dereferences
 * binding with !! and relies on onCreateView having set it.
 */
package com.ralvivia.power.z44.ui.fragment.initial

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
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ViewModelFragment
import app.ui.binding.TextImagesBinding
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.utils.CloudStorageImages
import com.ralvivia.power.z44.utils.setImage
import com.ralvivia.power.z44.utils.settingFontBold

class AllowLocationFragment : ViewModelFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: TextImagesBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {

        val contentView = inflater.inflate(R.layout.fragment_initial_allow_location_permission, container, false)
        // Each lookup throws a NullPointerException naming the resource id if the layout lacks the
        // view, so a layout change fails at inflation rather than later.
        val guideText1 = contentView.findViewById<TextView>(R.id.guideText1)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.guideText1))
        val guideText2 = contentView.findViewById<TextView>(R.id.guideText2)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.guideText2))
        val sketchMap1 = contentView.findViewById<ImageView>(R.id.sketchMap1)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.sketchMap1))
        val sketchMap2 = contentView.findViewById<ImageView>(R.id.sketchMap2)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.sketchMap2))
        // The root is cast to ConstraintLayout, so the layout's root element must be one or this
        // throws ClassCastException.
        binding = TextImagesBinding(
                contentView as ConstraintLayout,
                guideText1,
                guideText2,
                sketchMap1,
                sketchMap2)
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val res = requireContext().resources
        // getText keeps styling and annotation markup; the cast requires the resource to carry
        // such markup, since unstyled text comes back as a String and the cast would then fail.
        val annotationSpannable = res.getText(R.string.note_allow_location) as SpannedString
        // SpannedString is immutable, so the text is copied into a SpannableString that can take
        // new spans; offsets read from the original stay valid in the copy because the characters
        // are the same.
        val spannable = SpannableString(annotationSpannable)
        val annotations = annotationSpannable.getSpans(
                0, annotationSpannable.length, Annotation::class.java)

        // One clickable span object serves every matching annotation.
        val span = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // Assigning flags replaces any existing ones before the other two are added;
                // NO_HISTORY keeps the settings screen off the back stack once the user leaves it,
                // and EXCLUDE_FROM_RECENTS keeps it out of the recents list.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                startActivity(intent)
            }
        }
        for (index in annotations.indices) {
            // Only annotations whose value attribute is go_to_location_link become clickable; all
            // others stay plain text, and if none match the text has no link.
            if (annotations[index].value == "go_to_location_link") {
                spannable.setSpan(
                        span,
                        annotationSpannable.getSpanStart(annotations[index]),
                        annotationSpannable.getSpanEnd(annotations[index]),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        binding!!.apply {
            firstText.text = spannable
            setImage(firstImage, CloudStorageImages.IMG_ALLOW_LOCATION)
            setImage(secondImage, CloudStorageImages.IMG_ALLOW_APP_LOCATION)
            // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan,
            // so the link would not react.
            firstText.movementMethod = LinkMovementMethod.getInstance()
            firstText.settingFontBold()
            secondText.settingFontBold()
        }
    }
}
