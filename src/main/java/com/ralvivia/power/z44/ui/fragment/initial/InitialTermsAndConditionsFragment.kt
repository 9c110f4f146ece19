package com.ralvivia.power.z44.ui.fragment.initial

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseFragment
import app.ui.InitialTermsScrollListener
import app.ui.binding.IncludeScrollBinding
import app.ui.binding.TermsBinding
import app.ui.listeners.ViewClickListener
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.config.ConstantsKt
import com.ralvivia.power.z44.isAndroid12orLater
import com.ralvivia.power.z44.utils.LanguageSentencesLoader

/**
 * The terms of service and the licence of the first run. Any scroll, or terms that are all in view
 * already, enable the accept button, which asks for Bluetooth and goes on to the region (ViewClickListener 10).
 */
class InitialTermsAndConditionsFragment : BaseFragment() {
    @JvmField
    var binding: IncludeScrollBinding? = null

    /** The permissions a scan needs on this Android version. */
    val permissions: Array<String>
        get() = if (isAndroid12orLater()) arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_initial_terms_and_conditions, container, false) as ConstraintLayout
        val scrollView = root.findViewById<ScrollView>(R.id.scrollView)
        binding = IncludeScrollBinding(root, TermsBinding.bind(scrollView), root.findViewById<Button>(R.id.nextButton), scrollView)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val terms = LanguageSentencesLoader.INSTANCE.loadTerms()
        binding!!.termsBinding.apply {
            termsTitleView.text = terms[ConstantsKt.TERMS_KEY_SERVICE_TITLE]
            termsView.text = terms[ConstantsKt.TERMS_KEY_SERVICE_CONTENT]
            eulaTitleView.text = terms[ConstantsKt.TERMS_KEY_LICENCE_TITLE]
            eulaView.text = terms[ConstantsKt.TERMS_KEY_LICENCE_AGREEMENT]
            extractLabel.text = terms[ConstantsKt.TERMS_KEY_EXTRACT_A]
            rootView.setOnScrollChangeListener(InitialTermsScrollListener(this@InitialTermsAndConditionsFragment))
            // Terms that fit the screen can't be scrolled: once laid out with nothing below, they are read.
            rootView.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                if (!v.canScrollVertically(1)) binding?.button?.isEnabled = true
            }
        }
        binding!!.button.setOnClickListener(ViewClickListener(10, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
