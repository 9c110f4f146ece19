package com.ralvivia.power.z44.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.ralvivia.power.z44.HondaPowerApp
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.app
import com.ralvivia.power.z44.isAndroid12orLater

/**
 * A platform-style method for showing short-duration feedback.
 *
 * <p>Uses [HondaPowerApp.getInstance() as Context] for context.
 * <p>Uses [Toast.LENGTH_SHORT] for duration.
 *
 * @param text The text of the message to display.
 */
fun toast(text: String) {
    // The application instance is the context, so this works without an Activity. Toast still
    // needs a thread with a Looper.
    Toast.makeText(HondaPowerApp.instance, text, Toast.LENGTH_SHORT).show()
}

/**
 * A platform-style method for showing short-duration feedback.
 *
 * <p>Uses [HondaPowerApp.getInstance() as Context] for context.
 * <p>Uses [Toast.LENGTH_SHORT] for duration.
 *
 * @param textRes A text resource of the message to display.
 */
fun toast(@StringRes textRes: Int) {
    Toast.makeText(HondaPowerApp.instance, textRes, Toast.LENGTH_SHORT).show()
}

/**
 * Process for changing the font weight according to the usage language
 */
fun TextView.settingFontBold() {
    // Languages not listed here keep their current text appearance. The listed Latin-script
    // languages share HondaBold, while RU, AR and KO get their own bold styles.
    when (loadLanguage()) {
        Languages.CS.code,
        Languages.DA.code,
        Languages.DE.code,
        Languages.EN.code,
        Languages.ES.code,
        Languages.FR.code,
        Languages.IT.code,
        Languages.NL.code,
        Languages.NB.code,
        Languages.PL.code,
        Languages.SV.code -> {
            setTextAppearance(R.style.HondaBold)
        }
        Languages.RU.code -> {
            setTextAppearance(R.style.IbmPlexSansBold)
        }
        Languages.AR.code -> {
            setTextAppearance(R.style.IbmPlexSansArabicBold)
        }
        Languages.KO.code -> {
            setTextAppearance(R.style.IbmPlexSansKrBold)
        }
        else -> {}
    }
}

/**
 * 通常バイブレーションを発生させる
 */
const val VIBRATION_MAX_AMPLITUDE = 255
/**
 * One 200 ms pulse at 255, the highest amplitude createOneShot accepts (range 1–255).
 */
const val VIBRATION_NORMAL_LENGTH = 200L
fun vibrateNormally() {
    // VibratorManager exists only from Android 12. Earlier versions must use the deprecated
    // VIBRATOR_SERVICE.
    val vibrator = if (isAndroid12orLater()) {
        val vibratorManager =
            app.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    vibrator.vibrate(
        VibrationEffect.createOneShot(
            VIBRATION_NORMAL_LENGTH,
            VIBRATION_MAX_AMPLITUDE
        )
    )
}
