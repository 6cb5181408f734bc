/*
 * Binding adapters that pass the option list and the screen orientation from the layout to a
 * RecyclerView's LoginOptionAdapter. If the RecyclerView holds any other adapter, or none, the
 * safe cast makes each call do nothing.
 */
package net.sytador.qsm.login

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import net.sytador.qsm.data.LoginOptionItem

object LoginBindingAdapter {

    @BindingAdapter(value = ["bindOptionData"])
    @JvmStatic
    fun RecyclerView.setOptionData(data: List<LoginOptionItem>?) {
        data?.let {
            (adapter as? LoginOptionAdapter)?.setData(it)
        }
    }

    @BindingAdapter(value = ["screenOrientation"])
    @JvmStatic
    fun RecyclerView.setOrientation(orientation: Int) {
        (adapter as? LoginOptionAdapter)?.setOrientation(orientation)
    }

    @BindingAdapter(value = ["selectedItem"])
    @JvmStatic
    fun RecyclerView.setSelectedItem(position: Int) {
        // Intentionally does nothing
    }
}
