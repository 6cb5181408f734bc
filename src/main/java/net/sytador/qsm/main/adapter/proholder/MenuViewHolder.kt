/*
 * Shows a menu card: a clickable title plus a nested RecyclerView of items, fed by its own
 * MenuAdapter with the same view type. bind sets the title and its link. It then either hides the
 * divider and list when there are no items, or hands the items to the inner adapter. For
 * NEW_ORDERS the title gets a count appended in the theme color.
 */
package net.sytador.qsm.main.adapter.proholder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.sytador.qsm.R
import net.sytador.qsm.main.adapter.MainProRecyclerAdapter
import net.sytador.qsm.main.data.MenuData
import net.sytador.qsm.util.BaseRecyclerViewHolder

class MenuViewHolder(itemView: View, private val viewType: Int) : BaseRecyclerViewHolder(itemView) {
    private val title: TextView = itemView.findViewById(R.id.main_menu_title)
    private val divider: View = itemView.findViewById(R.id.main_menu_divider)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.main_menu_view)
    /**
     * There is one inner adapter per holder, reused across binds; each bind swaps in a new list
     * through setData.
     */
    private val adapter = MenuAdapter(viewType)
    private var titleLink = ""

    init {
        recyclerView.layoutManager = LinearLayoutManager(itemView.context)
        recyclerView.adapter = adapter

        title.setOnClickListener {
            if (titleLink.isNotEmpty()) {
                startNextActivity(titleLink)
            }
        }
    }

    fun bind(data: MenuData?) {
        // A null card returns early, so the holder keeps showing what it last bound.
        if (data == null) return

        title.text = if (viewType == MainProRecyclerAdapter.ViewType.NEW_ORDERS.ordinal) {
            // A missing or non-numeric menuCount falls back to 0. For example, "12" gives 12 and
            // "abc" gives 0.
            val count: Int = try {
                data.menuCount?.toInt() ?: 0
            } catch (e: NumberFormatException) {
                0
            }
            orderCountTitle(data.title, count)
        } else {
            data.title
        }

        titleLink = data.menuUrl ?: ""

        // With no items, the inner adapter keeps its old list but is hidden.
        if (data.itemList.size == 0) {
            divider.visibility = View.GONE
            recyclerView.visibility = View.GONE
        } else {
            divider.visibility = View.VISIBLE
            recyclerView.visibility = View.VISIBLE
            adapter.setData(data.itemList)
        }
    }

    /**
     * Appends a space and the count, then colors the text from the end of the title to the end,
     * which covers the space and the digits. For example, "Orders" (6 chars) with count 3 gives
     * "Orders 3", colored from index 6 to 8.
     */
    private fun orderCountTitle(title: String, count: Int): SpannableStringBuilder {
        val sentencedString = SpannableStringBuilder(title)

        sentencedString.append(" $count");

        val countColor = ForegroundColorSpan(itemView.context.resources.getColor(R.color.main_theme_color))
        sentencedString.setSpan(countColor, title.length, sentencedString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return sentencedString
    }
}
