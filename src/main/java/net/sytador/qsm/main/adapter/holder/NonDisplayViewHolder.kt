/*
 * Wraps a row view with no fields or binding of its own, so the row shows its layout exactly as
 * inflated.
 */
package net.sytador.qsm.main.adapter.holder

import android.view.View

import net.sytador.qsm.util.BaseRecyclerViewHolder

class NonDisplayViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView)
