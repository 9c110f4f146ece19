package com.ralvivia.power.z44.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.ui.view.FunctionItemView
import com.ralvivia.power.z44.utils.TapActionListener

/**
 * The support tab: safe use, the non-user reminder, and the FAQ, manual, maintenance video and
 * dealer links.
 */
class SupportFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_support, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<FunctionItemView>(R.id.safetyUsing).setOnClickListener { restartLoader(R.id.action_safety_using) }
        view.findViewById<FunctionItemView>(R.id.nonUserReminder).setOnClickListener { restartLoader(R.id.action_non_user_reminder) }
        view.findViewById<FunctionItemView>(R.id.faq).setOnClickListener(TapActionListener(requireContext(), 0))
        view.findViewById<FunctionItemView>(R.id.dealer).setOnClickListener(TapActionListener(requireContext(), 1))
        view.findViewById<FunctionItemView>(R.id.maintenanceLink).setOnClickListener(TapActionListener(requireContext(), 2))
        view.findViewById<FunctionItemView>(R.id.manual).setOnClickListener(TapActionListener(requireContext(), 3))
    }
}
