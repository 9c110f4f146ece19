package com.ralvivia.power.z44.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ClearDataClickListener
import app.base.SettingsClickListener
import app.ui.binding.FragmentSettingsBinding
import com.ralvivia.power.z44.BuildConfig
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.ui.view.FunctionItemView
import com.ralvivia.power.z44.viewmodel.GeneratorNameViewModel

/**
 * The settings tab. Each row runs its SettingsClickListener; operations on one generator open
 * SettingOperationActivity, the others navigate inside the setting graph.
 */
class SettingsFragment : BaseFragment() {
    @JvmField
    var binding: FragmentSettingsBinding? = null

    lateinit var viewModel: GeneratorNameViewModel

    lateinit var settingOperationLauncher: ActivityResultLauncher<Intent>

    /** Start of the current tap series on the version row, and its tap count. */
    @JvmField
    var lastClickTime = 0L
    @JvmField
    var clickCount = 0

    /** The host shows the home tab after a generator was deleted. */
    interface HomeTabSelector {
        fun selectHomeTab(selected: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(GeneratorNameViewModel::class.java)
        settingOperationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // A deleted generator comes back under "SettingTarget"; the dashboard then drops it.
            val target = result.data?.getStringExtra("SettingTarget")
            if (result.resultCode == Activity.RESULT_OK && target != null) {
                (requireActivity() as? HomeTabSelector)?.selectHomeTab(target)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentSettingsBinding.inflate(inflater, container, false).also { binding = it }.scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rows = intArrayOf(
            R.id.renameGenerator, R.id.appVersion, R.id.termsConditions, R.id.privacyPolicy, R.id.license,
            R.id.deleteGenerator, R.id.changePassword, R.id.switchGuestMode, R.id.resetPassword,
            R.id.passwordLockMode, R.id.changeTheme, R.id.displayUnit, R.id.changeRegion, R.id.changeLanguage
        )
        rows.forEachIndexed { classId, id -> view.findViewById<View>(id).setOnClickListener(SettingsClickListener(this, classId)) }
        view.findViewById<View>(R.id.clearData).setOnClickListener(ClearDataClickListener())
        view.findViewById<FunctionItemView>(R.id.appVersion).setSummaryText(BuildConfig.VERSION_NAME)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun navigateTo(actionId: Int) = restartLoader(actionId)

    companion object {
        /** The settings tab's place in the bottom navigation. */
        const val TAB_INDEX = 3

        /** View.FOCUS_DOWN, the direction the settings scroll to. */
        const val SCROLL_FLAG = View.FOCUS_DOWN
    }
}
