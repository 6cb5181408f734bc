/*
 * Adapter for the inner item list of one menu card. It inflates the same row layout for every item
 * and passes its own view type to each holder, so rows lay out according to the card type. For the
 * NEW_ORDERS type it shows at most two rows.
 */
package net.sytador.qsm.main.adapter.proholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.sytador.qsm.R
import net.sytador.qsm.main.adapter.MainProRecyclerAdapter
import net.sytador.qsm.main.data.ItemData

class MenuAdapter(private val itemViewType: Int) : RecyclerView.Adapter<MenuItemViewHolder>() {

    private var itemList: ArrayList<ItemData> = arrayListOf()

    fun setData(dataList: ArrayList<ItemData>) {
        // The caller's list is kept by reference, not copied. No diff is computed, so every row is
        // redrawn.
        itemList = dataList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.view_menu_item_pro, parent, false)
        return MenuItemViewHolder(view, itemViewType)
    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    override fun getItemCount(): Int {
        // For example, five new orders give a count of 2, and one order gives 1. Other types show
        // every item.
        return if (itemViewType == MainProRecyclerAdapter.ViewType.NEW_ORDERS.ordinal)
            if (itemList.size <= 2) itemList.size
            else 2
        else itemList.size
    }
}
