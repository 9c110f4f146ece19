/*
 * Shows a four-digit password entry made of one EditText and four TextViews, where each filled
 * slot ends up showing the mask character "·". Init inflates the layout, wraps the EditText in a
 * binding and attaches a PasswordTextWatcher that holds this view. password and completed read
 * directly from the EditText. animateNextChar decides whether updateDigit briefly shows a new
 * digit before masking it.
 */
package com.ralvivia.power.z44.ui.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.EditTextBinding
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.utils.integerRes
import app.qrscan.PasswordTextWatcher

/**
 * 密码输入框的View
 *
 */
class InputPasswordView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs, 0) {


    private var binding: EditTextBinding? = null

    /**
     * Throws a NullPointerException if called before init has set binding, and every accessor
     * below goes through it.
     */
    private fun getBinding(): EditTextBinding {
        return binding!!
    }

    val inputView: EditText
        get() {
            return getBinding().editText
        }

    var digit1: TextView? = null
    var digit2: TextView? = null
    var digit3: TextView? = null
    var digit4: TextView? = null

    var animateNextChar: Boolean = true

    init {
        LayoutInflater.from(context).inflate(R.layout.segment_input_password, this)
        // Each required view is looked up once, and missingView throws with the resource name if
        // the inflated layout lacks it, so a broken layout fails during construction.
        val input: EditText = findViewById<EditText?>(R.id.input) ?: missingView(R.id.input)
        val no1: TextView = findViewById<TextView?>(R.id.no1) ?: missingView(R.id.no1)
        val no2: TextView = findViewById<TextView?>(R.id.no2) ?: missingView(R.id.no2)
        val no3: TextView = findViewById<TextView?>(R.id.no3) ?: missingView(R.id.no3)
        val no4: TextView = findViewById<TextView?>(R.id.no4) ?: missingView(R.id.no4)
        @Suppress("UNUSED_VARIABLE")
        val numbers: LinearLayout = findViewById<LinearLayout?>(R.id.numbers) ?: missingView(R.id.numbers)

        binding = EditTextBinding(input)

        digit1 = findViewById(R.id.no1)
        digit2 = findViewById(R.id.no2)
        digit3 = findViewById(R.id.no3)
        digit4 = findViewById(R.id.no4)

        getBinding().editText.addTextChangedListener(PasswordTextWatcher(this))
    }

    private fun missingView(id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
    }

    val password: String
        get() = getBinding().editText.text.toString()

    /**
     * True only at exactly four characters, so shorter or longer text does not count as complete.
     */
    val completed: Boolean
        get() = getBinding().editText.text.length == 4


    override fun onRestoreInstanceState(state: Parcelable?) {
        // Cleared before state is restored, so any later updateDigit call with animate true masks
        // the digit at once instead of scheduling maskDigit.
        animateNextChar = false
        super.onRestoreInstanceState(state)
    }

    fun updateDigit(view: TextView, digit: String, animate: Boolean) {
        // A blank " " marks an empty slot, and any other value is a digit to be masked. If a slot
        // shows "·" and animate is false, a digit keeps "·" and a blank gives " ". If animate and
        // animateNextChar are both true, "5" is shown and then masked after config_mediumAnimTime.
        // If animateNextChar is false, "5" is masked at once.
        val needAnimation = digit != " "
        if (view.text == "·" && !animate) {
            if (digit == " ") {
                view.text = " "
            } else {
                view.text = "·"
            }
        } else if (needAnimation && !animate) {
            view.text = "·"
        } else {
            view.text = digit
        }

        if (animate) {
            if (animateNextChar) {
                view.postDelayed(
                    { maskDigit(view) },
                    integerRes(R.integer.config_mediumAnimTime).toLong()
                )
            } else if (needAnimation) {
                view.text = "·"
            }
        }
    }

    companion object {

        /**
         * Leaves a blank slot blank, so a delayed mask that fires after the digit was cleared does
         * not put a dot back.
         */
        fun maskDigit(view: TextView) {
            if (view.text == " ") {
                return
            }
            view.text = "·"
        }

        fun hideKeyboard(inputPassword: InputPasswordView) {
            val imm =
                inputPassword.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val windowToken = inputPassword.getBinding().editText.windowToken
            // Uses the EditText's window token with flags 0 to dismiss the soft keyboard.
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }
}
