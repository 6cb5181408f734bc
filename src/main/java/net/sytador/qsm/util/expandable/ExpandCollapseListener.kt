/*
 * Receives the start position and row count of each expand or collapse.
 */
package net.sytador.qsm.util.expandable

interface ExpandCollapseListener {
    fun onExpanded(start: Int, count: Int)

    fun onCollapsed(start: Int, count: Int)
}
