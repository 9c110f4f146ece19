package app.ui.listeners

import android.widget.EditText

// What ViewClickListener's actions 0 to 2 need of their owner.

/** A password screen whose clear button (action 0) empties the field and refreshes the screen. */
interface LockModeInputFragment {
    val inputEditText: EditText?
    fun refresh()
}

/** An engine start screen whose button (action 1) starts the engine. */
interface EngineStartFragment {
    fun startEngine()
}

/** A password field whose eye button (action 2) shows or hides the password. */
interface PasswordVisibilityToggle {
    val inputView: EditText?
    fun refresh()
}
