/*
 * Receives the adapter position of a clicked parent row.
 */
package net.sytador.qsm.util.expandable

interface ParentClickListener {
    fun onParentClicked(pos: Int)
}
