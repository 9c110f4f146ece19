/*
 * Lets the user pick an app language from two lists and applies the choice when the screen
 * resumes. One list holds the languages suggested for the stored region, and the other holds every
 * language from the remote configuration. Selecting in either list pushes that language into the
 * other list's adapter and records its code in selectedLanguageCode. onResume compares that code
 * with the stored language. When they differ, it saves the new code, sets the locale and recreates
 * the activity, so the screen is rebuilt in the new language.
 */
package com.ralvivia.power.z44.ui.fragment.setting

import app.dashboard.LanguageListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvivia.power.z44.utils.Countries
import com.ralvivia.power.z44.utils.Languages
import com.ralvivia.power.z44.utils.RemoteConfigHelper
import com.ralvivia.power.z44.utils.loadLanguage
import com.ralvivia.power.z44.utils.loadLightData
import com.ralvivia.power.z44.utils.saveLanguage
import app.ui.binding.LanguageSelectBinding
import app.locale.LanguageManager
import app.password.PeripheralFragment

class SelectLanguageSettingFragment : PeripheralFragment() {

    private var binding: LanguageSelectBinding? = null

    /**
     * Starts as the stored language, so onResume changes nothing until a list selection replaces
     * it.
     */
    var selectedLanguageCode: String = loadLanguage()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LanguageSelectBinding.inflate(inflater, container)
        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Apply a newly chosen language only once the user comes back to this screen
        if (loadLanguage() != selectedLanguageCode) {
            saveLanguage(selectedLanguageCode)
            LanguageManager.getInstance().setLocale(
                requireContext(),
                loadLanguage()
            )
            // After recreation, the stored language equals the new code, so this branch does not
            // run again on the next resume.
            activity?.recreate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A stored region is required and must match a Countries constant by name; the force
        // unwrap or valueOf throws otherwise.
        val countries = Countries.valueOf(loadLightData("REGION", String::class.java)!!)
        val currentLanguage = Languages.getEnum(loadLightData("LANGUAGE", String::class.java))
        val allLanguages = RemoteConfigHelper.getLanguages()

        binding!!.suggestedLanguageList.layoutManager = LinearLayoutManager(activity)
        // Suggestions keep the region's order but drop any language that is absent from the remote
        // list.
        binding!!.suggestedLanguageList.adapter = LanguageListAdapter(
            requireActivity(),
            currentLanguage,
            countries.suggestsLanguages.filter { allLanguages.contains(it) },
            false
        ).apply {
            // Keep the selection of the other list in sync
            onLanguageSelected = {
                (binding!!.allLanguageList.adapter as LanguageListAdapter)
                    .apply {
                        selectedLanguage = it
                    }
                    .refreshSelection()
                selectedLanguageCode = it.code
            }
        }

        binding!!.allLanguageList.layoutManager = LinearLayoutManager(activity)
        binding!!.allLanguageList.adapter = LanguageListAdapter(
            requireActivity(),
            currentLanguage,
            allLanguages,
            false
        ).apply {
            // Same handling as the suggested list. Both adapters are set before any tap can
            // arrive, so the cast finds a LanguageListAdapter.
            onLanguageSelected = {
                (binding!!.suggestedLanguageList.adapter as LanguageListAdapter)
                    .apply {
                        selectedLanguage = it
                    }
                    .refreshSelection()
                selectedLanguageCode = it.code
            }
        }
    }
}
