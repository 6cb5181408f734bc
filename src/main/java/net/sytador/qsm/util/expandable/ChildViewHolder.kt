/*
 * Base holder for child rows that passes each click on its view to onClicked.
 */
package net.sytador.qsm.util.expandable

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        // The position is read when the click happens, so it can be RecyclerView.NO_POSITION (-1)
        // if the item is gone.
        itemView.setOnClickListener { onClicked(bindingAdapterPosition) }
    }

    abstract fun onClicked(pos: Int)
}
