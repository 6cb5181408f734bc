/*
 * Draws one login option row: its title, selected or unselected styling, and inner margins set by
 * guidelines for the orientation given at creation. Clicks are forwarded to the abstract onClicked
 * with the holder's current adapter position, and LoginOptionAdapter implements onClicked to
 * change the selection.
 */
package net.sytador.qsm.login

import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import net.sytador.qsm.R
import net.sytador.qsm.data.LoginOptionItem

abstract class LoginOptionViewHolder(itemView: View, orientation: Int): RecyclerView.ViewHolder(itemView) {

    private val title = itemView.findViewById<TextView>(R.id.login_option_item_title)
    private val startGuide = itemView.findViewById<Guideline>(R.id.login_option_start_guide)
    private val endGuide = itemView.findViewById<Guideline>(R.id.login_option_end_guide)

    init {
        updateOrientation(orientation)
        itemView.setOnClickListener { onClicked(absoluteAdapterPosition) }
    }

    fun bind(option: LoginOptionItem, isSelect: Boolean) {
        title.text = option.title
        updateSelected(isSelect)
    }

    fun updateSelected(isSelect: Boolean) {
        // Each branch sets the background, the text colour and the drawable, so a recycled row
        // never keeps styling from an earlier item. The selected branch adds a check icon to the
        // right of the title.
        if (isSelect) {
            itemView.setBackgroundColor(Color.parseColor("#f6f6f6"))
            title.setTextColor(Color.parseColor("#4ea1dd"))
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.pro_t_login_check, 0)
        } else {
            itemView.setBackgroundColor(Color.WHITE)
            title.setTextColor(Color.parseColor("#3f3f3f"))
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    private fun updateOrientation(orientation: Int) {
        // Landscape narrows the row to its middle 53.8%. Every other value, including undefined,
        // falls back to the portrait 7% margins.
        when(orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                startGuide.setGuidelinePercent(0.231f)
                endGuide.setGuidelinePercent(0.769f)
            }
            else -> {
                startGuide.setGuidelinePercent(0.07f)
                endGuide.setGuidelinePercent(0.93f)
            }
        }
    }

    abstract fun onClicked(position: Int)

}
