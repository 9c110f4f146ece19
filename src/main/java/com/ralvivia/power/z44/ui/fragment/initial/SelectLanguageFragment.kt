/*
 * Lets the user pick the app language from two lists: one of languages suggested for the saved
 * region, and one of every language that remote config offers. Both lists start with the saved
 * language highlighted. A pick in either list is copied into the other list's selection, then
 * saved, applied as the app locale and followed by the next-step navigation. The binding field is
 * set only between onCreateView and onDestroyView, and the selection callbacks read it through
 * that field.
 */
package com.ralvivia.power.z44.ui.fragment.initial

import app.dashboard.LanguageListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.ViewModelFragment
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.getApp
import com.ralvivia.power.z44.utils.Countries
import com.ralvivia.power.z44.utils.Languages
import com.ralvivia.power.z44.utils.RemoteConfigHelper
import com.ralvivia.power.z44.utils.loadLanguage
import com.ralvivia.power.z44.utils.loadLightData
import com.ralvivia.power.z44.utils.saveLanguage
import app.ui.binding.LanguageSelectBinding
import app.locale.LanguageManager

class SelectLanguageFragment : ViewModelFragment() {
  private var binding: LanguageSelectBinding? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = LanguageSelectBinding.inflate(inflater, container, false)
    return binding!!.rootView
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    LanguageManager.getInstance().applyLocale(requireContext())

    // Throws if no REGION value is saved (the !!) or if the saved text is not the exact name of a
    // Countries constant.
    val countries = Countries.valueOf(loadLightData("REGION", String::class.java)!!)
    val current = Languages.getEnum(loadLanguage())
    val available = RemoteConfigHelper.getLanguages()

    with(binding!!) {
      suggestedLanguageList.apply {
        layoutManager = LinearLayoutManager(this@SelectLanguageFragment.context)
        // Suggestions keep the region's own order but drop any language that remote config does
        // not list, so this list can end up empty.
        this.adapter = LanguageListAdapter(
          requireActivity(),
          current,
          countries.suggestsLanguages.filter { available.contains(it) },
          true
        ).apply {
          // keeps the selection of the other list in sync
          onLanguageSelected = {
            (binding!!.allLanguageList.adapter as LanguageListAdapter).apply {
              // notifyDataSetChanged redraws every row, so the old highlight clears and the new
              // one shows in the other list.
              selectedLanguage = it
              notifyDataSetChanged()
            }
            this@SelectLanguageFragment.onLanguageSelected(it)
          }
        }
      }
      allLanguageList.apply {
        layoutManager = LinearLayoutManager(this@SelectLanguageFragment.context)
        this.adapter = LanguageListAdapter(
          requireActivity(),
          current,
          available,
          true
        ).apply {
          // keeps the selection of the other list in sync
          onLanguageSelected = {
            (binding!!.suggestedLanguageList.adapter as LanguageListAdapter).apply {
              selectedLanguage = it
              notifyDataSetChanged()
            }
            this@SelectLanguageFragment.onLanguageSelected(it)
          }
        }
      }
    }
  }

  /**
   * Saves the code first, then sets the locale on the application object from getApp(), then
   * passes R.id.action_next to restartLoader.
   */
  private fun onLanguageSelected(language: Languages) {
    saveLanguage(language.code)
    LanguageManager.getInstance().setLocale(getApp(), language.code)
    restartLoader(R.id.action_next)
  }
}
