/*
 * A base fragment that forwards notification messages to its host activity, navigates with shared
 * navigation options, and manages a loading dialog and a confirmation dialog on the activity's
 * support fragment manager. onCreate checks that the host implements NotificationMessageDelegate
 * and stores it, so showNotificationMessage works only after onCreate has run. Both loader methods
 * call the onBeforeLoad hook before navigating. Each dialog is built lazily once per fragment and
 * reused, and isAdded checks stop the same instance from being shown twice.
 */
package app.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import app.dialog.ConfirmMessageDialog
import app.dialog.LoadDialogFragment
import androidx.navigation.Navigation
import app.locale.LanguageManager
import androidx.navigation.navOptions
import app.ui.dashboard.NotificationMessageDelegate
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.utils.loadLanguage
import com.ralvivia.power.z44.utils.stringRes

abstract class BaseFragment : Fragment(), NotificationMessageDelegate {

    /**
     * Built on the first read of value, then the same instance is shown and dismissed each time.
     */
    val loadDialog = lazy { LoadDialogFragment() }
    val altDialog = lazy { ConfirmMessageDialog(null) }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var notificationMessageDelegate: NotificationMessageDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalArgumentException, naming both classes, when the host activity does not
        // implement the delegate.
        require(requireActivity() is NotificationMessageDelegate) {
            "${requireActivity()::class.java.name} must be ${NotificationMessageDelegate::class.java.name}"
        }
        notificationMessageDelegate = requireActivity() as NotificationMessageDelegate
    }

    /**
     * Empty by default; subclasses override it to run work before every navigation started by
     * restartLoader or restartLoaderWith.
     */
    open fun onBeforeLoad() {

    }

    fun restartLoader(id: Int) {
        onBeforeLoad()
        // requireView throws IllegalStateException if no view exists yet or it was already
        // destroyed.
        Navigation.findNavController(requireView())
            .navigate(id, null, navOptions(NavOptionsAction(this, id)))
    }

    fun restartLoaderWith(request: NavDirections) {
        onBeforeLoad()
        Navigation.findNavController(requireView())
            .navigate(request.actionId, request.arguments, navOptions(NavOptionsAction(this, request.actionId)))
    }

    fun setToolbarTitle(title: String) {
        // Each lookup is null-safe, so the call does nothing when the fragment is detached or the
        // toolbar or title view is missing.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.findViewById<TextView>(R.id.title)?.apply {
            text = title
        }
    }

    fun showLoadDialog(message: Int) {
        // The !! throws NullPointerException if stringRes returns null.
        val msg = stringRes(message)!!
        // While the dialog is showing, a new call is ignored and the displayed message is not
        // updated.
        if (!loadDialog.value.isAdded) {
            loadDialog.value.apply {
                // The message must be set before showing, because LoadDialogFragment copies it
                // into its view in onStart().
                this.message = msg
                // The cast throws if the fragment is detached or its host is not an
                // AppCompatActivity.
                show((this@BaseFragment.activity as AppCompatActivity).supportFragmentManager, LoadDialogFragment::class.java.name)
            }

        }
    }

    fun dismissLoadDialog() {
        // Calling this when the dialog is not shown does nothing.
        if (loadDialog.value.isAdded) {
            loadDialog.value.dismiss()
        }
    }

    fun showAltDialog(message: Int) {
        val msg = stringRes(message)!!
        if (!altDialog.value.isAdded) {
            altDialog.value.showMessage(
                msg,
                (activity as AppCompatActivity).supportFragmentManager,
                LoadDialogFragment::class.java.name
            )
        }
    }

    override fun showNotificationMessage(message: String) {
        // Sends the message to the host activity captured in onCreate.
        return notificationMessageDelegate.showNotificationMessage(message)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-apply the saved app language
        LanguageManager.getInstance().setLocale(requireContext(), loadLanguage())
    }

}
