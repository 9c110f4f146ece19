/*
 * Builds an alert dialog from the load layout and, each time the dialog starts, copies message
 * into the layout's message TextView. Set message before calling show so it appears on the first
 * start.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ralvivia.power.z44.R

class LoadDialogFragment : DialogFragment() {

    var message: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val buildr = AlertDialog.Builder(requireActivity())
        buildr.apply {
            setCancelable(false)
            setView(R.layout.segment_load_dialog)
        }

        val dialog = buildr.create()
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        (dialog as AlertDialog).apply {
            // A null message leaves the layout's default text unchanged.
            message?.apply {
                findViewById<TextView>(R.id.message)?.text = this
            }
        }
    }
}
