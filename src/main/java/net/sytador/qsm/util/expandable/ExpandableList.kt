/*
 * Holds the groups plus one expanded flag per group, and maps flat row positions to group and
 * child indices and back. Each group contributes its parent row and, when expanded, all of its
 * children. Every lookup walks the groups from the first, so its cost grows with the number of
 * groups.
 */
package net.sytador.qsm.util.expandable

class ExpandableList<PARENT, CHILD>(val groups: List<ExpandableGroup<PARENT, CHILD>>, visible: Boolean = false) {
    val expandedGroupIndex = ArrayList<Boolean>()

    init {
        groups.forEach { _ -> expandedGroupIndex.add(visible) }
    }

    /**
     * For example, an expanded group with three children takes 4 rows, and a collapsed one takes
     * 1.
     */
    private fun getVisibleCountInGroup(group: Int): Int = if (expandedGroupIndex[group]) 1 + groups[group].childCount else 1

    val visibleItemCount: Int
        get() {
            var itemCount = 0

            for (i in 0 until groups.size) {
                itemCount += getVisibleCountInGroup(i)
            }

            return itemCount
        }

    // Maps an adapter position to its group and the child index within that group
    fun getInnerItemInfo(pos: Int): ExpandableItem {
        var tmpPos = pos

        for (i in 0 until groups.size) {
            val visibleItems = getVisibleCountInGroup(i)

            if (tmpPos == 0) {
                return ExpandableItem(ExpandableItem.PARENT, i, -1)
            }

            // Example: group A collapsed, B expanded with two children; position 2 leaves 1 after
            // A, and 1 < 3, so it is child 0 of B.
            if (tmpPos < visibleItems) {
                return ExpandableItem(ExpandableItem.CHILD, i, tmpPos - 1)
            }

            tmpPos -= visibleItems
        }

        // Positions past the last row fall back to the defaults: PARENT type, group 0, child 0.
        return ExpandableItem()
    }

    /**
     * Gives the flat position of a group's parent row as the sum of visible rows in all earlier
     * groups.
     */
    fun getInnerItemPosition(groupPos: Int): Int {
        var itemPosition = 0

        for (i in 0 until groupPos) {
            itemPosition += getVisibleCountInGroup(i)
        }

        return itemPosition
    }

    fun getParent(pos: Int): PARENT = groups[getInnerItemInfo(pos).parentPosition].parent

    fun getChild(pos: Int): CHILD {
        val itemInfo = getInnerItemInfo(pos)
        return groups[itemInfo.parentPosition].child[itemInfo.childPosition]
    }
}
