/*
 * Base holder for parent rows; on each click it first tells the listener the adapter position,
 * then runs onClicked.
 */
package net.sytador.qsm.util.expandable

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var listener: ParentClickListener? = null

    init {
        itemView.setOnClickListener {
            // If setListener was never called, the click reaches only onClicked.
            listener?.onParentClicked(bindingAdapterPosition)
            onClicked()
        }
    }

    fun setListener(listener: ParentClickListener) {
        this.listener = listener
    }

    abstract fun onClicked()
}
