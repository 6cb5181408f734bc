/*
 * Drives a RecyclerView of groups whose child rows appear under their parent row only while the
 * group is expanded. bindData wraps the groups in an ExpandableList, which turns each flat
 * position into a parent or child entry for view types, binding and the item count. bindData also
 * builds an ExpandCollapseController over that list, with this adapter as its
 * ExpandCollapseListener. A click on a parent holder reaches onParentClicked, which asks the
 * controller to toggle that group, and onExpanded or onCollapsed issue the matching RecyclerView
 * notifications.
 */
package net.sytador.qsm.util.expandable

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ExpandableAdapter<PARENT, CHILD> : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        ExpandCollapseListener, ParentClickListener {
    private var expandableList = ExpandableList<PARENT, CHILD>(ArrayList())
    /**
     * Null until bindData runs, so parent clicks before then do nothing.
     */
    private var expandableController: ExpandCollapseController? = null

    abstract fun onCreateParentViewHolder(parent: ViewGroup): ParentViewHolder
    abstract fun onCreateChildViewHolder(parent: ViewGroup): ChildViewHolder
    abstract fun onBindParentViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: PARENT)
    abstract fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: CHILD)
    abstract fun onBindParentViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>, item: PARENT)
    abstract fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>, item: CHILD)

    fun bindData(list: List<ExpandableGroup<PARENT, CHILD>>, expandPosition: Int = -1) {
        expandableList = ExpandableList(list)

        // Only an index inside the list is expanded; the default -1 leaves all groups collapsed,
        // since ExpandableList starts every flag as false.
        if (expandPosition >= 0 && expandableList.expandedGroupIndex.size > expandPosition) {
            expandableList.expandedGroupIndex[expandPosition] = true
        }

        // A new controller is built on each bind so that toggles act on the list just bound, not
        // an earlier one.
        expandableController = ExpandCollapseController(expandableList, this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Parent holders get this adapter as their click listener so taps can toggle groups; child
        // holders get none.
        if (viewType == ExpandableItem.PARENT) {
            val viewHolder = onCreateParentViewHolder(parent)
            viewHolder.setListener(this)
            return viewHolder
        }

        return onCreateChildViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each position is resolved again from the current expansion flags, and its type decides
        // which abstract bind gets the group's parent or the indexed child.
        when (expandableList.getInnerItemInfo(position).type) {
            ExpandableItem.PARENT -> onBindParentViewHolder(holder, position, expandableList.getParent(position))
            ExpandableItem.CHILD -> onBindChildViewHolder(holder, position, expandableList.getChild(position))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (expandableList.getInnerItemInfo(position).type) {
            ExpandableItem.PARENT -> onBindParentViewHolder(holder, position, payloads, expandableList.getParent(position))
            ExpandableItem.CHILD -> onBindChildViewHolder(holder, position, payloads, expandableList.getChild(position))
        }
    }

    /**
     * Recomputed on each call by summing visible rows, so it follows expansion changes without a
     * stored count.
     */
    override fun getItemCount(): Int = expandableList.visibleItemCount

    override fun getItemViewType(position: Int): Int = expandableList.getInnerItemInfo(position).type

    override fun onExpanded(start: Int, count: Int) {
        // Treats start - 1 as the parent row just before the first child and refreshes it; for
        // example, a parent at 3 expanding two children gives start 4 and count 2, so row 3
        // changes and rows 4 to 5 are inserted.
        notifyItemChanged(start - 1)
        // A group with no children changes no row count, so only the parent is refreshed.
        if (count > 0) {
            notifyItemRangeInserted(start, count)
        }
    }

    override fun onCollapsed(start: Int, count: Int) {
        notifyItemChanged(start - 1)
        if (count > 0) {
            notifyItemRangeRemoved(start, count)
        }
    }

    override fun onParentClicked(pos: Int) {
        expandableController?.toggleGroup(pos)
    }
}
