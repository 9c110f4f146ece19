/*
 * Runs a settings flow in its own activity, started through IntentFactory with a SettingType and
 * an array of ConnectStatus values. onCreate reads both extras and passes the SettingType to the
 * activity-scoped GeneratorNameViewModel. It then applies the saved language and inflates
 * setting_operation_graph into the NavHostFragment. The status array goes back to
 * SelectGenerator2Fragment through getStatusFilter.
 */
package com.ralvivia.power.z44.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.locale.LanguageManager
import app.ui.binding.ActivitySettingBinding
import app.ui.dashboard.BaseActivity
import app.ui.dashboard.NavigationChangeListener
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.ble.ConnectStatus
import com.ralvivia.power.z44.ui.fragment.setting.SelectGenerator2Fragment
import com.ralvivia.power.z44.utils.loadLanguage
import com.ralvivia.power.z44.viewmodel.GeneratorNameViewModel
import com.ralvivia.power.z44.viewmodel.SettingType
import androidx.navigation.Navigation

class SettingOperationActivity : BaseActivity(), SelectGenerator2Fragment.GeneratorListFilter {
    lateinit var binding: ActivitySettingBinding
    private lateinit var settingType: SettingType
    private lateinit var disableStatus: Array<ConnectStatus>

    /**
     * The extra keys written here must match the ones onCreate reads. By default no status is
     * filtered.
     */
    object IntentFactory {
        @JvmStatic
        fun createIntent(
            fragment: Fragment,
            settingType: SettingType,
            disableStatus: Array<ConnectStatus> = arrayOf()
        ) =
            Intent(
                fragment.context,
                SettingOperationActivity::class.java
            ).apply {
                putExtra("SettingType", settingType)
                putExtra("DisableStatus", disableStatus)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.apply {
            // Fails here if the activity is started without the SettingType extra.
            settingType = getSerializableExtra("SettingType") as SettingType
            @Suppress("UNCHECKED_CAST")
            disableStatus = (getSerializableExtra("DisableStatus") as Array<ConnectStatus>?) ?: arrayOf()
        }
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set before the graph is inflated below.
        ViewModelProvider(this).get(GeneratorNameViewModel::class.java).settingType = settingType
        // Returns the toolbar's navigation icon after setHomeAsUpIndicator(null) restores the
        // default indicator. That icon is handed to the destination listener with id 2.
        binding.toolbar.run {
            setSupportActionBar(this)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(null)
            }
            navigationIcon
        }.let { navIcon ->
            supportFragmentManager.findFragmentById(R.id.navHost)?.run {
                // The locale is applied before the graph is set.
                LanguageManager.getInstance().setLocale(requireContext(), loadLanguage())
                // If the fragment is not a NavHostFragment, no graph or listener is set.
                if (this is NavHostFragment) {
                    navController.setGraph(
                        navController.navInflater.inflate(R.navigation.setting_operation_graph),
                        null
                    )
                    navController.addOnDestinationChangedListener(
                        NavigationChangeListener(this@SettingOperationActivity, navIcon, 2)
                    )
                }
            }
        }
    }

    override fun getStatusFilter(): Array<ConnectStatus> = disableStatus

    companion object {
        const val REQUEST_CODE = 302
    }

    override fun onSupportNavigateUp(): Boolean {
        // Finishes only when neither the nav controller nor the superclass could go up. It always
        // reports the event as handled.
        if (!Navigation.findNavController(this, R.id.navHost).navigateUp() && !super.onSupportNavigateUp()) {
            finish()
        }
        return true
    }
}
