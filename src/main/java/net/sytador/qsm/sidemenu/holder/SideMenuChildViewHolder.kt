/*
 * Shows one child menu row: a title, a count badge, and a link that opens on tap. bind stores the
 * entry's url, open type and countName, with nulls replaced by empty strings. The adapter calls
 * updateCount separately, passing the count it looked up by that name.
 */
package net.sytador.qsm.sidemenu.holder

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import net.sytador.qsm.R
import net.sytador.qsm.activity.WebActivity
import net.sytador.qsm.data.SideMenu
import net.sytador.qsm.util.QsmUtils
import net.sytador.qsm.util.expandable.ChildViewHolder

class SideMenuChildViewHolder(itemView: View) : ChildViewHolder(itemView) {

    private val title: TextView = itemView.findViewById(R.id.side_menu_child_title)
    private val count: TextView = itemView.findViewById(R.id.side_menu_child_count)

    private var openType = ""
    private var url = ""
    var countName = ""

    fun bind(menu: SideMenu) {
        title.text = menu.title
        url = menu.url ?: ""
        openType = menu.openType ?: ""
        countName = menu.countName ?: ""
    }

    fun updateCount(countData: String?) {
        // The badge rules are case-insensitive: null, empty or "0" hide it, and "Y" shows only an
        // icon. "N" hides it too, and anything else, such as "12", is shown as text with no icon.
        if (countData.isNullOrEmpty() || "0".equals(countData, true)) {
            count.visibility = View.GONE
        } else {
            count.visibility = View.VISIBLE

            if ("Y".equals(countData, true)) {
                count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pro_t_menu_nicon, 0, 0, 0)
                count.text = ""
            } else if ("N".equals(countData, true)) {
                count.visibility = View.GONE
            } else {
                // Clears any icon left from a "Y" count, because holders are reused across rows.
                count.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                count.text = countData
            }
        }
    }

    override fun onClicked(pos: Int) {
        // An empty url makes the tap do nothing. With open type "DEFAULT" the url goes to
        // QsmUtils; any other open type opens WebActivity with the url under the "url" extra.
        if (!TextUtils.isEmpty(url)) {
            if ("DEFAULT".equals(openType, true)) {
                QsmUtils.sendIntentActionView(itemView.context, url)
            } else {
                val intent = Intent(itemView.context, WebActivity::class.java)
                intent.putExtra("url", url)
                itemView.context.startActivity(intent)
            }
        }
    }
}
