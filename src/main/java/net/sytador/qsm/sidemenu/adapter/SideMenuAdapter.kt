/*
 * Binds side-menu entries into an expandable list in which parents and children are both SideMenu,
 * and overlays counts looked up by countName. setCountData swaps in a fresh name-to-count map and
 * signals a range change with a count payload. Rows bound earlier then update only their badge
 * through the payload overloads instead of rebinding fully. A parent shows its new icon when any
 * child in its subList has a count other than null, empty, "0" or "N". Each child shows or hides
 * its own count through its holder.
 */
package net.sytador.qsm.sidemenu.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.sytador.qsm.R
import net.sytador.qsm.data.SideMenu
import net.sytador.qsm.data.SideMenuCount
import net.sytador.qsm.sidemenu.holder.SideMenuChildViewHolder
import net.sytador.qsm.sidemenu.holder.SideMenuParentViewHolder
import net.sytador.qsm.util.expandable.ChildViewHolder
import net.sytador.qsm.util.expandable.ExpandableAdapter
import net.sytador.qsm.util.expandable.ParentViewHolder

class SideMenuAdapter : ExpandableAdapter<SideMenu, SideMenu>() {

    /**
     * The map is replaced whole by setCountData and never changed in place; a name missing from it
     * looks up as null.
     */
    private var countMap = HashMap<String, String>()

    companion object{
        private const val PAYLOAD_COUNT = "count"
    }

    fun setCountData(data: List<SideMenuCount>) {
        // With duplicate names, toMap keeps the last count in the list.
        countMap = HashMap(data.map {
            it.name to it.count
        }.toMap())

        // Covers every current row, and the payload routes each row to the payload overloads below
        // rather than a full bind.
        this.notifyItemRangeChanged(0, itemCount, PAYLOAD_COUNT)
    }

    override fun onCreateParentViewHolder(parent: ViewGroup): ParentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_side_menu_parent, parent, false)

        return SideMenuParentViewHolder(view)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup): ChildViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_side_menu_child, parent, false)

        return SideMenuChildViewHolder(view)
    }

    override fun onBindParentViewHolder(holder: RecyclerView.ViewHolder, parentPos: Int, item: SideMenu) {
        (holder as SideMenuParentViewHolder).apply {
            bind(item)

            var hasCount = false

            item.subList.forEach { child ->
                val countData = countMap[child.countName]

                // The checks are case-insensitive, so "0" and "N" never light the parent. Children
                // with counts "0", "n" and "3" give true because of the "3".
                hasCount = hasCount || !(countData.isNullOrEmpty() || "0".equals(countData, true) || "N".equals(countData, true))
            }

            this.updateIcon(hasCount)

        }
    }

    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, childPos: Int, item: SideMenu) {
        (holder as SideMenuChildViewHolder).apply {
            bind(item)
            updateCount(countMap[item.countName])
        }
    }

    override fun onBindParentViewHolder(holder: RecyclerView.ViewHolder, parentPos: Int, payloads: MutableList<Any>, item: SideMenu) {
        // Without payloads the row gets a full bind; otherwise only the count-driven parts change.
        if (payloads.isNullOrEmpty()) {
            onBindParentViewHolder(holder, parentPos, item)
        } else {

            payloads.forEach {
                when (it) {
                    // Repeats the full-bind rule so that a count update only toggles the parent
                    // icon.
                    PAYLOAD_COUNT -> {
                        var hasCount = false

                        item.subList.forEach { child ->
                            val countData = countMap[child.countName]

                            hasCount = hasCount || !(countData.isNullOrEmpty() || "0".equals(countData, true) || "N".equals(countData, true))
                        }

                        (holder as SideMenuParentViewHolder).updateIcon(hasCount)
                    }
                }
            }
        }
    }

    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, childPos: Int, payloads: MutableList<Any>, item: SideMenu) {
        if (payloads.isNullOrEmpty()) {
            onBindChildViewHolder(holder, childPos, item)
        } else {

            payloads.forEach {
                when (it) {
                    // Only the count view changes; the title and click target stay as last bound.
                    PAYLOAD_COUNT -> {
                        (holder as SideMenuChildViewHolder).updateCount(countMap[item.countName])
                    }
                }
            }
        }
    }


}
