/*
 * Handles clicks on the unlock mode choice. Position 0 selects owner and every other position
 * selects guest. Each branch shows the unlocking dialog and stores the permission in the view
 * model. It then unlocks the peripheral if it is alive, or connects it otherwise.
 */
package app.ui

import android.view.View
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.ble.Permission
import com.ralvivia.power.z44.ui.fragment.initial.SelectUnlockModeFragment

internal class SelectUnlockModeClickListener(
    private val fragment: SelectUnlockModeFragment,
    private val position: Int): View.OnClickListener
{
    override fun onClick(v: View?)
    {
        when (position)
        {
            0 -> {
                fragment.showLoadDialog(R.string.dialog_message_unlocking)
                // connect() takes no permission, so the view model value is the only place this
                // choice is kept here.
                fragment.viewModel.permission = Permission.OWNER
                // With no peripheral, the loading dialog stays shown and nothing else runs.
                fragment.viewModel.peripheral?.run {
                    if (this.isAlive) {
                        this.unlock()
                    } else {
                        this.connect()
                    }
                }
            }
            else -> {
                fragment.showLoadDialog(R.string.dialog_message_unlocking)
                fragment.viewModel.permission = Permission.GUEST
                fragment.viewModel.peripheral?.run {
                    if (this.isAlive) {
                        // A guest unlock passes a fixed code string together with the GUEST
                        // permission.
                        this.unlock("00000000", Permission.GUEST)
                    } else {
                        this.connect()
                    }
                }

            }
        }
    }
}
