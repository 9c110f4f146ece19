package app.ui.dashboard

import android.content.DialogInterface
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.ui.fragment.setting.DeleteGeneratorFragment

/**
 * Dialog button handler. Kind 4 (the delete generator confirmation) starts the delete flow of a
 * DeleteGeneratorFragment: the pair history is cleared once the generator is connected, and the
 * fragment finishes when it disconnects.
 */
class DialogActionListener(private val kind: Int, private val owner: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            4 -> {
                val fragment = owner as DeleteGeneratorFragment
                fragment.showLoadDialog(R.string.dialog_message_connecting)
                fragment.viewModel.peripheral?.run {
                    if (isAlive) clearPairHistory() else connect()
                }
            }
            else -> dialog.dismiss()
        }
    }
}
