package app.locale

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/**
 * The app's locale switch. It keeps the chosen locale, makes it the default and puts it on the
 * resources of the application and of the context it is given; activities and fragments call
 * [applyLocale] or [setLocale] for their own context.
 */
class LanguageManager private constructor(private val application: Application, var locale: Locale) {

    fun setLocale(context: Context, language: String) = setLocale(context, Locale(language))

    fun setLocale(context: Context, locale: Locale) {
        this.locale = locale
        applyLocale(context)
    }

    /** Puts the current locale on the context's resources (and the application's). */
    fun applyLocale(context: Context) {
        Locale.setDefault(locale)
        update(application.resources)
        update(context.resources)
    }

    @Suppress("DEPRECATION")
    private fun update(resources: Resources) {
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    companion object {

        private lateinit var instance: LanguageManager

        @JvmStatic
        fun getInstance(): LanguageManager = instance

        /** Called once from Application.onCreate with the locale to start with. */
        @JvmStatic
        fun init(application: Application, locale: Locale): LanguageManager {
            instance = LanguageManager(application, locale)
            instance.applyLocale(application)
            return instance
        }
    }
}
