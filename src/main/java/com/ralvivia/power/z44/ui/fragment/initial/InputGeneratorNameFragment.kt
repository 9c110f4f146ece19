package com.ralvivia.power.z44.ui.fragment.initial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ViewModelFragment
import app.ui.binding.InputActionBinding
import app.ui.listeners.ViewClickListener
import com.google.android.material.textfield.TextInputEditText
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.ble.PowerPeripheral

/**
 * The last setup screen: names the new generator, saves it and opens the dashboard on it
 * (ViewClickListener 11).
 */
class InputGeneratorNameFragment : ViewModelFragment() {
    var binding: InputActionBinding? = null

    /** The generator set up in this run. */
    val peripheral: PowerPeripheral get() = viewModel.peripheral!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_setting_input_generator_name, container, false)
        binding = InputActionBinding(view as ConstraintLayout, view.findViewById<TextInputEditText>(R.id.inputName), view.findViewById<Button>(R.id.nextButton))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.inputEditText.setText(peripheral.simpleName)
        binding!!.inputEditText.hint = peripheral.powerProfile.name
        binding!!.button.setOnClickListener(ViewClickListener(11, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
