/*
 * Result of a position lookup: row type, group index and child index.
 */
package net.sytador.qsm.util.expandable

class ExpandableItem(val type: Int = 0, val parentPosition: Int = 0, val childPosition: Int = 0) {
    companion object {
        const val PARENT = 0
        const val CHILD = 1
    }
}
