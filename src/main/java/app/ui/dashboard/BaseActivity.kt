package app.ui.dashboard

/** The activities' base under the name their imports use; the body is ThemedBaseActivity. */
typealias BaseActivity = ThemedBaseActivity

/** ThemedBaseActivity.setToolbarTitle under the top-level name Kotlin callers import. */
fun setToolbarTitle(toolbar: androidx.appcompat.widget.Toolbar, title: String?) = ThemedBaseActivity.setToolbarTitle(toolbar, title)
