package net.sytador.qsm.util.expandable

/**
 * Opens or closes the group whose parent row sits at an adapter position, and tells the listener
 * which rows appeared or went.
 */
class ExpandCollapseController(private val expandableList: ExpandableList<*, *>, private val listener: ExpandCollapseListener) {

    fun toggleGroup(pos: Int) {
        val group = expandableList.getInnerItemInfo(pos).parentPosition
        val expanded = !expandableList.expandedGroupIndex[group]
        expandableList.expandedGroupIndex[group] = expanded

        val firstChild = expandableList.getInnerItemPosition(group) + 1
        val childCount = expandableList.groups[group].childCount
        if (expanded) {
            listener.onExpanded(firstChild, childCount)
        } else {
            listener.onCollapsed(firstChild, childCount)
        }
    }
}
