/*
 * Shows the screen where a password is typed by hand, with a product image, an input field and a
 * next button. onCreateView inflates the layout, checks its required views and wraps five of them
 * in an InputLayoutBinding. It also colours the background by the user's theme and adds a password
 * filter to the field. onViewCreated then shows the icon, stretches the input prefix and wires the
 * button to a ViewClickListener, and binding lives only between onCreateView and onDestroyView.
 */
package com.ralvivia.power.z44.ui.fragment.initial

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.PasswordInputFilter
import app.ui.ViewModelFragment
import app.ui.binding.InputLayoutBinding
import app.ui.listeners.ViewClickListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.userProfile
import com.ralvivia.power.z44.utils.ThemeMode

class InputPasswordManualFragment() : ViewModelFragment() {
    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    /**
     * Non-null only from onCreateView to onDestroyView; onViewCreated dereferences it with !!.
     */
    var binding: InputLayoutBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {

        val contentView = inflater.inflate(R.layout.fragment_initial_input_password_manual, container, false)
        val editText = contentView.findViewById<TextInputEditText>(R.id.inputPasswordText)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.inputPasswordText))
        // The label and productDemo views are not kept; these lookups only make inflation fail
        // with a NullPointerException if the layout lacks them.
        contentView.findViewById<TextView>(R.id.label)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.label))
        val button = contentView.findViewById<Button>(R.id.nextButton)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.nextButton))
        contentView.findViewById<FrameLayout>(R.id.productDemo)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.productDemo))
        val productImage = contentView.findViewById<ImageView>(R.id.productImage)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.productImage))
        val textInputLayout = contentView.findViewById<TextInputLayout>(R.id.textInputLayout)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.textInputLayout))
        binding = InputLayoutBinding(
                contentView as ConstraintLayout,
                editText,
                button,
                productImage,
                textInputLayout
        )

        // LIGHT gives a white and DARK a black background; any other mode keeps the background
        // from the layout.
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

        val inputText = contentView.findViewById<TextInputEditText>(R.id.inputPasswordText)
        // The existing filters are copied into a list and the PasswordInputFilter is appended, so
        // filters set in the layout stay in force; a new array is assigned because the array taken
        // from the view has a fixed length.
        inputText.filters = inputText.filters.toMutableList().apply { add(PasswordInputFilter()) }.toTypedArray()

        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            iconView.visibility = View.VISIBLE
            iconView.setImageResource(R.drawable.img_scan_generator_password_eu3200)
            // Setting height to MATCH_PARENT makes the prefix view fill the height of the input
            // box; assigning layoutParams back makes the view lay itself out again with the new
            // height.
            inputLayout.prefixTextView.apply {
                val params = layoutParams as ViewGroup.LayoutParams
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams = params
            }
            button.setOnClickListener {
                // A new ViewClickListener is built on each click and handed the clicked view.
                ViewClickListener(13, this@InputPasswordManualFragment).onClick(it)
            }
        }
    }
}
