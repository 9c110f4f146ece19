/*
 * A bottom sheet that lists generators in a RecyclerView, with guide and next buttons. The
 * listener fields are read only in onViewCreated, so they must be set before the view is created;
 * later changes are not applied to the buttons. onStart sizes the list and expands the sheet, and
 * onDismiss passes the dismissal on to dismissListener. The binding exists only from onCreateView
 * to onDestroyView.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.GeneratorListAdapter
import app.ui.binding.SelectGeneratorBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.app
import com.ralvivia.power.z44.isAndroid12orLater
import com.ralvivia.power.z44.utils.stringRes

class SelectGeneratorFragment2 : BottomSheetDialogFragment() {
    private var binding: SelectGeneratorBinding? = null
    /**
     * Created with the fragment, so it outlives view recreation and is attached to each new
     * RecyclerView in onViewCreated.
     */
    val adapter = GeneratorListAdapter()

    var guideClickListener: View.OnClickListener? = null
    var nextClickListener: View.OnClickListener? = null
    var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SelectGeneratorBinding.inflate(inflater, container, false)
        // onDestroyView() clears the binding, so the !! uses below throw if they run after the view is
        // destroyed.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.generatorList.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(it.context)
        }

        binding!!.guideButton.setOnClickListener(guideClickListener)

        binding!!.nextButton.setOnClickListener(nextClickListener)

        // On Android 12 or later the note text is replaced and the arrow is hidden; INVISIBLE
        // keeps its space in the layout.
        if (isAndroid12orLater()) {
            binding!!.locationText.text = stringRes(R.string.note_nearby_devices)
            binding!!.arrow.visibility = View.INVISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // design_bottom_sheet is the Material container that holds the sheet's content.
        val view = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
        val layoutParams = view?.layoutParams
        // If the container is not found, the cast of null layout params throws.
        val bsb = (layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>
        // The list takes 60% of the screen height and the sheet opens fully expanded
        binding!!.generatorList.let {
            val recyclerLayoutParams = it.layoutParams as ViewGroup.LayoutParams
            // Example: a 2400 px tall display gives 1440 px; toInt truncates, so 1999 px gives
            // 1199.
            recyclerLayoutParams.height = (app.resources.displayMetrics.heightPixels * 0.6).toInt()
            it.layoutParams = recyclerLayoutParams
        }
        // Opens the sheet fully instead of at its peek height.
        bsb.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the view
        // tree.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's dismissal handling and receives the same dialog.
        dismissListener?.onDismiss(dialog)
    }

}
