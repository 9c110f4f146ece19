/*
 * Shows the screen after a device search fails: a note whose linked phrases open a connection
 * guide or go to the location-permission step, and a retry button. onCreateView inflates the
 * layout and wraps the note and button in a TextButtonBinding. onViewCreated picks the note text
 * by Android version, turns its annotations into clickable spans and wires the retry button, and
 * onDestroyView clears binding. Navigation to other steps goes through restartLoader with an
 * action id.
 */
package com.ralvivia.power.z44.ui.fragment.initial

import android.content.Intent
import android.os.Bundle
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ViewModelFragment
import app.ui.binding.TextButtonBinding
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.isAndroid12orLater
import com.ralvivia.power.z44.ui.activity.GuideConnectionActivity

class SearchingFailureFragment : ViewModelFragment() {

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    /**
     * Non-null only while the view exists; onViewCreated relies on onCreateView having set it.
     */
    private var binding: TextButtonBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        val contentView = inflater.inflate(R.layout.fragment_initial_searching_failure, container, false)
        val titleView = contentView.findViewById<TextView>(R.id.note)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.note))
        val actionButton = contentView.findViewById<Button>(R.id.retryButton)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.retryButton))
        binding = TextButtonBinding(
                contentView as ConstraintLayout,
                titleView,
                actionButton
        )
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On Android 12 or later a different note is used; either resource must carry annotation
        // markup, since getText returns a String for unstyled text and the SpannedString cast
        // would then fail.
        val annotationSpannable = if(isAndroid12orLater()) {
            requireContext().resources.getText(R.string.note_searching_failure_nearby_devices) as SpannedString
        } else {
            requireContext().resources.getText(R.string.note_searching_failure) as SpannedString
        }

        // The immutable SpannedString is copied so that spans can be added; offsets taken from the
        // original match the copy.
        val spannable = SpannableString(annotationSpannable)
        val annotations = annotationSpannable.getSpans(
                0,
                annotationSpannable.length,
                Annotation::class.java)

        val guideSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                // requireContext is called at click time and throws if the fragment is no longer
                // attached.
                val context = requireContext()
                context.startActivity(Intent(context, GuideConnectionActivity::class.java))
            }
        }
        val allowLocationSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                // Hands the location-permission step to restartLoader rather than opening the
                // system settings directly.
                restartLoader(R.id.action_allow_location)
            }
        }

        for (index in annotations.indices) {
            // learn_more_link_1 opens the guide and learn_more_link_2 goes to the location step;
            // any other annotation value is ignored and stays plain text.
            when (annotations[index].value) {
                "learn_more_link_1" -> {
                    spannable.setSpan(
                            guideSpan,
                            annotationSpannable.getSpanStart(annotations[index]),
                            annotationSpannable.getSpanEnd(annotations[index]),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                "learn_more_link_2" -> {
                    spannable.setSpan(
                            allowLocationSpan,
                            annotationSpannable.getSpanStart(annotations[index]),
                            annotationSpannable.getSpanEnd(annotations[index]),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        binding!!.apply {
            titleView.text = spannable
            // LinkMovementMethod is required for the clickable spans to receive taps.
            titleView.movementMethod = LinkMovementMethod.getInstance()
            actionButton.setOnClickListener {
                // Retry starts the search again through restartLoader with action_searching.
                restartLoader(R.id.action_searching)
            }
        }
    }
}
