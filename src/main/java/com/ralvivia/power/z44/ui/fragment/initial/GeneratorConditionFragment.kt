package com.ralvivia.power.z44.ui.fragment.initial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.GeneratorConditionCheckListener
import app.ui.GeneratorConditionClickListener
import app.ui.ViewModelFragment
import app.ui.binding.GeneratorConditionBinding

/**
 * Asks in which condition the generator is (three boxes, one choice) and registers its
 * maintenance schedule accordingly before going on.
 */
class GeneratorConditionFragment : ViewModelFragment() {
    @JvmField
    var binding: GeneratorConditionBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return GeneratorConditionBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            listOf(firstCheckBox, secondCheckBox, thirdCheckBox).forEachIndexed { index, box ->
                box.setOnCheckedChangeListener(GeneratorConditionCheckListener(this@GeneratorConditionFragment, index))
                box.setOnClickListener(GeneratorConditionClickListener(this@GeneratorConditionFragment, index))
            }
            nextButton.setOnClickListener(GeneratorConditionClickListener(this@GeneratorConditionFragment, 3))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
