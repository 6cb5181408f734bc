/*
 * Shows login options as a single-choice list and reports each new choice through the callback as
 * the option's code. setData fixes the starting selection by matching defaultCode. Taps from view
 * holders move the selection and refresh only the two affected rows with a Boolean payload.
 */
package net.sytador.qsm.login

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.sytador.qsm.R
import net.sytador.qsm.data.LoginOptionItem

class LoginOptionAdapter(private val defaultCode: String, private val selectCallback: (String) -> Unit) : RecyclerView.Adapter<LoginOptionViewHolder>() {

    private var selectedPosition = 0
    private var optionList: ArrayList<LoginOptionItem> = ArrayList()
    private var orientation: Int = Configuration.ORIENTATION_PORTRAIT

    fun setData(list: List<LoginOptionItem>) {
        optionList = ArrayList(list)

        // Default item select
        for ((index, item) in optionList.withIndex()) {
            if (defaultCode.equals(item.code, true)) {
                selectedPosition = index
                break
            }
        }
    }

    fun setOrientation(orientation: Int) {
        this.orientation = orientation
    }

    private fun updateSelectedPosition(position: Int) {
        if (selectedPosition != position) {
            val prevPos = selectedPosition
            selectedPosition = position
            // The Boolean payloads route to the partial onBindViewHolder, which only restyles the
            // old and new rows instead of rebinding them. Tapping the row that is already selected
            // changes nothing.
            notifyItemChanged(prevPos, false)
            notifyItemChanged(selectedPosition, true)
            selectCallback(optionList[selectedPosition].code)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoginOptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_login_option_item, parent, false)
        // Orientation is read when the holder is created, so a later setOrientation affects only
        // holders made after it.
        return object : LoginOptionViewHolder(view, orientation) {
            override fun onClicked(position: Int) {
                updateSelectedPosition(position)
            }
        }
    }

    override fun onBindViewHolder(holder: LoginOptionViewHolder, position: Int) {
        holder.bind(optionList[position], selectedPosition == position)
    }

    override fun onBindViewHolder(holder: LoginOptionViewHolder, position: Int, payloads: MutableList<Any>) {
        when {
            payloads.isNotEmpty() -> {
                val isSelect = payloads[0] as? Boolean
                isSelect?.let { holder.updateSelected(it) }
            }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int {
        return optionList.size
    }

}
