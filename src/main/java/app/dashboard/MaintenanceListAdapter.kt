/*
 * Shows a mixed list of device headers, subtitles and maintenance entries, each kind with its own
 * layout and view holder. The caller fills items with ListHeader, ListSubTitle and ListMaintenance
 * objects. getItemViewType maps these to codes 1, 2 and 3, and inflateViewHolder in the companion
 * inflates the matching layout. onBindViewHolder sets the holder's model first and then calls
 * bind. Tapping a maintenance row reports its peripheral and maintenance through onItemClick, but
 * only when that row has a peripheral.
 */
package app.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvivia.power.z44.R
import com.ralvivia.power.z44.ble.PowerPeripheral
import com.ralvivia.power.z44.ui.view.FunctionItemView
import com.ralvivia.power.z44.utils.diffMonthAndDay
import com.ralvivia.power.z44.utils.settingFontBold
import com.ralvivia.power.z44.utils.stringRes
import app.maintenance.entity.Maintenance
import java.util.Date
import java.util.regex.Pattern

class MaintenanceListAdapter: RecyclerView.Adapter<MaintenanceListAdapter.MaintenanceViewHolder>() {

    /**
     * Invoked from a maintenance row tap; nothing happens when this is null or the row's
     * peripheral is null.
     */
    var onItemClick: ((PowerPeripheral, Maintenance) -> Unit)? = null

    /**
     * Holds the three list classes in display order; any other object gets view type 0, and
     * inflateViewHolder throws for it.
     */
    val items = mutableListOf<Any>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when(items[position]) {
            is ListHeader -> 1
            is ListSubTitle -> 2
            is ListMaintenance-> 3
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaintenanceViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: MaintenanceViewHolder, position: Int) {
        when(holder) {
            is HeaderViewHolder -> holder.model = items[position] as ListHeader
            is SubtitleViewHolder -> holder.model = items[position] as ListSubTitle
            is MaintenanceItemViewHolder -> {
                holder.model = items[position] as ListMaintenance
                // The click reads holder.model when the tap happens, so a recycled holder reports
                // the row it is bound to at that moment.
                holder.itemView.setOnClickListener {
                    val listMaintenance = holder.model
                    listMaintenance.peripheral?.let { onItemClick?.invoke(it, listMaintenance.maintenance) }
                }
            }
        }
        // bind must run after the model is assigned above, since every holder's model is lateinit
        // and reading it first would throw.
        holder.bind()
    }

    abstract class MaintenanceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind()
    }

    class HeaderViewHolder(rootView: View) : MaintenanceViewHolder(rootView) {
        val iconView: ImageView = rootView.findViewById(R.id.generatorIcon)

        val nameView: TextView = rootView.findViewById(R.id.generatorName)

        val frameNumberView: TextView = rootView.findViewById(R.id.generatorFrameNo)

        lateinit var model: ListHeader
        override fun bind() {
            val displayName = model.peripheral.displayName
            nameView.text = displayName
            nameView.settingFontBold()
            val iconResource = model.peripheral.powerProfile.iconResource
            iconView.setImageResource(iconResource)

            val frameNumber = model.peripheral.frameNumber
            // When frameNumber is null the view is cleared.
            if(frameNumber != null) {
                // Only the first two dash-separated pieces are used, for example 'AB12 - 34C/'
                // gives major 'AB12' and minor '34C', because the pattern keeps the leading
                // alphanumeric run and allows only non-alphanumerics after it.
                val split = frameNumber.split("-")
                var major: String? = null
                var minor: String? = null
                if(split.size >= 2) {
                    major = split[0].trim()
                    val pattern = Pattern.compile(("^([a-zA-Z0-9]+)[^a-zA-Z0-9]*$"))
                    val matcher = pattern.matcher(split[1].trim())
                    if(matcher.find() && matcher.groupCount() > 0) minor = matcher.group(1)
                }
                // Falls back to the raw frame number when there is no dash, the second piece is
                // empty, or it has alphanumerics after a non-alphanumeric, as in 'AB12-3 4'.
                if(major != null && minor != null) frameNumberView.text = stringRes(
                    R.string.maintenance_frame_number_format,
                    major,
                    minor
                ) else {
                    frameNumberView.text = frameNumber
                }
            } else {
                frameNumberView.text = ""
            }
        }
    }

    class SubtitleViewHolder(view: View) : MaintenanceViewHolder(view) {
        /**
         * The subtitle layout's root must be a TextView, or this cast throws.
         */
        val titleView: TextView = itemView as TextView
        lateinit var model: ListSubTitle
        override fun bind() {
            titleView.text = model.title
        }
    }

    class MaintenanceItemViewHolder(view: View) : MaintenanceViewHolder(view) {
        /**
         * The item layout's root must be a FunctionItemView, or this cast throws.
         */
        val functionView: FunctionItemView = itemView as FunctionItemView
        lateinit var model: ListMaintenance
        override fun bind() {
            val title = stringRes(
                R.string.maintenance_label_format,
                stringRes(model.maintenance.item.labelRes),
                stringRes(model.maintenance.operate.labelRes),
            )
            functionView.titleText = title

            val maintenanceDate = model.maintenance.nextDate
            // Remaining hours are nextHour minus the peripheral's engine hours, with 0 used when
            // there is no peripheral. A nextHour of 0 or below gives 0. For example, nextHour 500
            // and engineHours 420 give 80.
            val maintenanceHour = model.maintenance.nextHour.let { if (it > 0) it - (model.peripheral?.engineHours ?: 0) else 0 }
            // Zero remaining hours counts as absent. With no date and zero hours, summaryText is
            // cleared.
            if (maintenanceDate != null && maintenanceHour != 0) {
                // The first two entries of the result, computed from now to maintenanceDate, fill
                // the format before the hour count.
                val parts = diffMonthAndDay(Date(), maintenanceDate)
                val summary = stringRes(
                    R.string.maintenance_remaining_format_month_hour,
                    parts[0],
                    parts[1],
                    maintenanceHour
                )
                functionView.summaryText = summary
            } else if (maintenanceDate != null && maintenanceHour == 0) {
                val parts = diffMonthAndDay(Date(), maintenanceDate)
                functionView.summaryText = stringRes(
                    R.string.maintenance_remaining_format_only_month_day,
                    parts[0],
                    parts[1],
                )
            } else if (maintenanceDate == null && maintenanceHour != 0) {
                functionView.summaryText = stringRes(R.string.maintenance_remaining_format_only_hour, maintenanceHour)
            } else {
                functionView.summaryText = ""
            }
        }
    }

    class ListHeader(val peripheral: PowerPeripheral)

    class ListSubTitle(val title: String)

    /**
     * With a null peripheral, the remaining hours equal nextHour and taps on the row do nothing.
     */
    class ListMaintenance(val peripheral: PowerPeripheral?, val maintenance: Maintenance)

    companion object {
        /**
         * Turns the codes from getItemViewType into layouts; code 0 or any other unknown code
         * throws, so every item must be one of the three list classes.
         */
        fun inflateViewHolder(parent: ViewGroup, viewType: Int): MaintenanceViewHolder {
            return when(viewType) {
                1 -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.maintenance_list_header, parent, false)
                    HeaderViewHolder(view)
                }
                2 -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.maintenance_list_subtitle, parent, false)
                    SubtitleViewHolder(view)
                }
                3 -> {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.maintenance_list_item, parent, false)
                    MaintenanceItemViewHolder(view)
                }
                else -> throw IllegalArgumentException()
            }
        }
    }
}
