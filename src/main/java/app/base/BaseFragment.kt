package app.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.callback.toCallBack
import app.dialog.ConfirmMessageDialog
import app.dialog.LoadDialogFragment
import app.loader.LoaderRequest
import app.locale.LanguageManager
import app.support.LoaderManagers
import app.ui.dashboard.NotificationMessageDelegate
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.utils.loadLanguage
import com.ralvivia.power.z44.utils.stringRes

abstract class BaseFragment : Fragment(), NotificationMessageDelegate {

    /**
     * Each dialog is created on first use and then reused, so later calls act on the same
     * instance.
     */
    val loadDialog = lazy { LoadDialogFragment() }
    val altDialog = lazy { ConfirmMessageDialog(null) }

    lateinit var notificationMessageDelegate: NotificationMessageDelegate

    override fun F(savedInstanceState: Bundle?) {
        super.F(savedInstanceState)
        // Throws IllegalArgumentException when the host is not a NotificationMessageDelegate,
        // because every notification is forwarded to it.
        require(Y() is NotificationMessageDelegate) {
            "${Y()::class.java.name} must be ${NotificationMessageDelegate::class.java.name}"
        }
        notificationMessageDelegate = Y() as NotificationMessageDelegate
    }

    open fun onBeforeLoad() {

    }

    fun restartLoader(id: Int) {
        // onBeforeLoad always runs before the loader restarts; this overload passes no arguments.
        onBeforeLoad()
        LoaderManagers.of(a0())
            .restartLoader(id, null, toCallBack(LoaderResultHandler(this, id)))
    }

    fun restartLoaderWith(request: LoaderRequest) {
        onBeforeLoad()
        LoaderManagers.of(a0())
            .restartLoader(request.id, request.args, toCallBack(LoaderResultHandler(this, request.id)))
    }

    fun setToolbarTitle(title: String) {
        m()?.findViewById<Toolbar>(R.id.toolbar)?.findViewById<TextView>(R.id.title)?.apply {
            text = title
        }
    }

    fun showLoadDialog(message: Int) {
        // Throws if the string lookup returns null.
        val msg = stringRes(message)!!
        if (!loadDialog.value.x()) {
            loadDialog.value.apply {
                // The message must be set before showing, because LoadDialogFragment copies it
                // into its view in S().
                this.message = msg
                j0((m() as AppCompatActivity).O(), LoadDialogFragment::class.java.name)
            }

        }
    }

    fun dismissLoadDialog() {
        if (loadDialog.value.x()) {
            loadDialog.value.f0(false, false)
        }
    }

    fun showAltDialog(message: Int) {
        val msg = stringRes(message)!!
        if (!altDialog.value.x()) {
            altDialog.value.showMessage(
                msg,
                (m() as AppCompatActivity).O(),
                LoadDialogFragment::class.java.name
            )
        }
    }

    override fun showNotificationMessage(message: String) {
        return notificationMessageDelegate.showNotificationMessage(message)
    }

    override fun U(view: View, savedInstanceState: Bundle?) {
        super.U(view, savedInstanceState)
        // Re-apply the saved app language
        LanguageManager.getInstance().applyLanguage(Z(), loadLanguage())
    }

}
