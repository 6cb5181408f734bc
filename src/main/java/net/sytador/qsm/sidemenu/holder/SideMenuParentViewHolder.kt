/*
 * Shows one top-level menu row with a title, a new icon and a CheckBox expand control. bind hides
 * the CheckBox for entries with no children, and onClicked reads that visibility. Rows without
 * children open their url on tap, while the others toggle the CheckBox. The adapter sets the new
 * icon through updateIcon, based on the counts of the row's children.
 */
package net.sytador.qsm.sidemenu.holder

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import net.sytador.qsm.R
import net.sytador.qsm.activity.WebActivity
import net.sytador.qsm.data.SideMenu
import net.sytador.qsm.util.QsmUtils
import net.sytador.qsm.util.expandable.ParentViewHolder

class SideMenuParentViewHolder(itemView: View) : ParentViewHolder(itemView) {

    private val title: TextView = itemView.findViewById(R.id.side_menu_parent_title)
    private val newIcon: ImageView = itemView.findViewById(R.id.side_menu_parent_new_icon)
    private val expandButton: CheckBox = itemView.findViewById(R.id.side_menu_parent_open_button)

    private var openType = ""
    private var url = ""

    fun bind(menu: SideMenu) {
        title.text = menu.title
        url = menu.url ?: ""
        openType = menu.openType ?: ""

        // The CheckBox visibility doubles as the leaf flag that onClicked checks.
        if(menu.subList.isEmpty()) {
            expandButton.visibility = View.GONE
        } else {
            expandButton.visibility = View.VISIBLE
        }
    }

    fun updateIcon(hasChildCount: Boolean) {
        newIcon.visibility = if (hasChildCount) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onClicked() {
        if(expandButton.visibility == View.GONE) {
            if (!TextUtils.isEmpty(url)) {
                // Same url handling as child rows: "DEFAULT" goes to QsmUtils, any other open type
                // goes to WebActivity, and an empty url does nothing.
                if ("DEFAULT".equals(openType, true)) {
                    QsmUtils.sendIntentActionView(itemView.context, url)
                } else {
                    val intent = Intent(itemView.context, WebActivity::class.java)
                    intent.putExtra("url", url)
                    itemView.context.startActivity(intent)
                }
            }
        } else {
            // This only flips the CheckBox state; a row with children never opens its url from
            // this method.
            expandButton.toggle()
        }
    }
}
