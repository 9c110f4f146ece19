package app.ui.dashboard

/**
 * Shows a notification message on the host screen; BaseFragment forwards its messages here.
 */
interface NotificationMessageDelegate {
    fun showNotificationMessage(message: String)
}
