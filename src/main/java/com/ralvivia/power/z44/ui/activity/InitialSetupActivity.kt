package com.ralvivia.power.z44.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.SparseArray
import androidx.navigation.fragment.NavHostFragment
import app.scan.UiActionRunnable
import app.ui.binding.ActivityInitialSetupBinding
import app.ui.dashboard.BaseActivity
import app.ui.dashboard.NavigationChangeListener
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.globalHandler
import com.ralvivia.power.z44.utils.stringRes

/**
 * Hosts the initial-setup graph: terms, region and language on the first run, then choosing,
 * finding, unlocking and naming a generator. Adding a generator later starts at the model choice.
 */
class InitialSetupActivity : BaseActivity() {
    lateinit var binding: ActivityInitialSetupBinding
    lateinit var themeIndicator: Drawable

    /** Set when the setup shows only the region choice, which then has no way back. */
    @JvmField
    var regionOnly = false

    private val navController get() = (supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInitialSetupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        themeIndicator = binding.toolbar.navigationIcon!!
        resetState(Companion)
        // The graph is set once the host fragment has been attached.
        globalHandler.post(UiActionRunnable(3, this))
    }

    fun setupNavigation() {
        val controller = navController
        val graph = controller.navInflater.inflate(R.navigation.initial_setup_nav_graph)
        // Adding a generator later skips terms, region and language.
        if (!intent.getBooleanExtra(EXTRA_FIRST, true)) {
            graph.setStartDestination(R.id.selectGeneratorTypeFragment)
        }
        controller.setGraph(graph, null)
        controller.addOnDestinationChangedListener(NavigationChangeListener(this, graph, 1))
    }

    /** Lets the toolbar's navigation icon go one screen back, or close the setup on its first screen. */
    fun updateNavigation() {
        binding.toolbar.setNavigationOnClickListener { onSupportNavigateUp() }
    }

    override fun onSupportNavigateUp(): Boolean {
        if (!navController.navigateUp()) finish()
        return true
    }

    companion object {
        private const val EXTRA_FIRST = "InitialSetup.First"

        @JvmField
        val COMPANION = this

        /** Progress in percent, by destination id. */
        @JvmField
        val progressMap = SparseArray<Int>()

        /** Toolbar title, by destination id. */
        @JvmField
        val titleMap = SparseArray<String>()

        /** The setup screens in order, each with its title. */
        private val steps = arrayOf(
            R.id.TermsAndConditions to R.string.title_terms,
            R.id.SelectRegion to R.string.title_select_region,
            R.id.SelectLanguage to R.string.title_select_language,
            R.id.selectGeneratorTypeFragment to R.string.title_select_generator_type,
            R.id.powerOnExplanationFragment to R.string.title_power_on,
            R.id.scanQrCodeFragment to R.string.title_scan_qr_code,
            R.id.inputSerialNumberFragment to R.string.title_input_serial_number,
            R.id.searchingGeneratorFragment to R.string.title_searching,
            R.id.searchingFailureFragment to R.string.title_searching_failure,
            R.id.allowLocationFragment to R.string.title_allow_location,
            R.id.advertisingGeneratorsFragment to R.string.title_advertising,
            R.id.selectedGeneratorFragment to R.string.title_selected_generator,
            R.id.selectUnlockModeFragment to R.string.title_unlock_mode,
            R.id.inputPasswordFragment to R.string.title_input_password,
            R.id.scanQrCodePasswordFragment to R.string.title_scan_qr_password,
            R.id.inputPasswordManualFragment to R.string.title_input_password_manual,
            R.id.connectedGeneratorFragment to R.string.title_connected,
            R.id.passwordSettingFragment to R.string.title_password_setting,
            R.id.passwordConfirmFragment to R.string.title_password_confirm,
            R.id.passwordChangedFragment to R.string.title_password_changed,
            R.id.generatorConditionFragment to R.string.title_generator_condition,
            R.id.inputGeneratorNameFragment to R.string.title_generator_name
        )

        @JvmStatic
        fun start(context: Context, first: Boolean) {
            context.startActivity(Intent(context, InitialSetupActivity::class.java).putExtra(EXTRA_FIRST, first))
        }

        /** Fills the progress and the titles again, in the language now chosen. */
        fun resetState(companion: Companion) {
            companion.progressMap.clear()
            companion.titleMap.clear()
            steps.forEachIndexed { index, (id, title) ->
                companion.progressMap.put(id, (index + 1) * 100 / steps.size)
                companion.titleMap.put(id, stringRes(title))
            }
        }
    }
}
