/*
 * Shows one row of a menu card. The view type is fixed at construction and picks both the
 * guideline split and which ItemData fields fill the two text views. bind stores the link, and a
 * click listener set once reads it, so a recycled row opens the URL of the item it last showed.
 */
package net.sytador.qsm.main.adapter.proholder

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Guideline

import net.sytador.qsm.R
import net.sytador.qsm.main.adapter.MainProRecyclerAdapter
import net.sytador.qsm.main.data.ItemData
import net.sytador.qsm.util.BaseRecyclerViewHolder

class MenuItemViewHolder(itemView: View, private val viewType: Int) : BaseRecyclerViewHolder(itemView) {
    private val guideLine: Guideline = itemView.findViewById(R.id.menu_item_guide)
    private val title: TextView = itemView.findViewById(R.id.menu_item_title)
    private val content: TextView = itemView.findViewById(R.id.menu_item_content)
    private var itemLink = ""

    init {
        if (viewType == MainProRecyclerAdapter.ViewType.NEW_ORDERS.ordinal)
            // The split is set once per holder, since its viewType never changes.
            guideLine.setGuidelinePercent(0.238f)
        else guideLine.setGuidelinePercent(0.408f)

        itemView.setOnClickListener {
            // An empty link, which includes a null url, makes the click do nothing.
            if (itemLink.isNotEmpty()) {
                startNextActivity(itemLink)
            }
        }
    }

    fun bind(data: ItemData) {
        if (viewType == MainProRecyclerAdapter.ViewType.NEW_ORDERS.ordinal) {
            title.text = data.date
            content.text = data.title
        } else {
            title.text = data.title
            content.text = data.count
        }

        // The link is reset on every bind, so an item with no url does not keep the previous
        // item's link.
        itemLink = data.url ?: ""
    }
}
