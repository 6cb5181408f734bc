/*
 * Pairs a view type with an optional item; because the constructor is private, the two create
 * factories are the only way to build one.
 */
package net.sytador.qsm.util

class RecyclerItem<ITEM> private constructor(val viewType: Int, val item: ITEM?) {

    companion object {
        @JvmStatic
        fun <T> create(viewType: Int, item: T?): RecyclerItem<T?> {
            return RecyclerItem(viewType, item)
        }

        @JvmStatic
        fun <T> create(viewType: Int): RecyclerItem<T?> {
            return RecyclerItem(viewType, null)
        }
    }

}
