package app.ui.binding

import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Views of one maintenance item's detail; the scroll view is the root of the layout.
 */
class MaintenanceDetailBinding(
    val view: ScrollView,
    val allowNotice: SwitchMaterial,
    val buttonComplete: Button,
    val dealerButton: Button,
    val generatorName: TextView,
    val lastUpdate: TextView,
    val manualButton: Button,
    val remainingHours: TextView,
    val remainingMonths: TextView,
    val schedule: TextView
)
