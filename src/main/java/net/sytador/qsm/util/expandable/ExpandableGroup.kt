/*
 * Describes one group: its parent item, child items and child count.
 */
package net.sytador.qsm.util.expandable

interface ExpandableGroup<PARENT, CHILD> {
    val childCount: Int
    val parent: PARENT
    val child: List<CHILD>
}
