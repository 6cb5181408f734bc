/*
 * Shows a notice row as either an empty message or a filled list with a "more" button. The
 * button's listener is set once in the constructor and opens the notice list page, built on the
 * app's site URL. Because a recycled holder can be bound many times, bind sets both visibilities
 * on every call.
 */
package net.sytador.qsm.main.adapter.holder

import android.view.View
import android.widget.TextView

import net.sytador.qsm.QsmApplication
import net.sytador.qsm.R
import net.sytador.qsm.data.MainViewDataInfo
import net.sytador.qsm.util.BaseRecyclerViewHolder
import net.sytador.qsm.view.main.NoticeItemListView

class NoticeViewHolder(itemView: View) : BaseRecyclerViewHolder(itemView) {
    private val listView: NoticeItemListView = itemView.findViewById(R.id.layoutList)
    private val emptyView: TextView = itemView.findViewById(R.id.emptyView)
    private val moreButton: TextView = itemView.findViewById(R.id.btnMore)

    init {
        moreButton.setOnClickListener {
            startNextActivity("${QsmApplication.sAppResInfo.siteUrl}/GMKT.INC.Gsm.Web/Mobile/MobileNotice.aspx?pagetype=L")
        }
    }

    fun bind(noticeList: ArrayList<MainViewDataInfo.NoticeList>?) {
        // A null list and an empty list both show the empty message and hide the button. The list
        // view's visibility is not changed here.
        if (noticeList.isNullOrEmpty()) {
            emptyView.visibility = View.VISIBLE
            moreButton.visibility = View.GONE
        } else {
            emptyView.visibility = View.GONE
            moreButton.visibility = View.VISIBLE
            listView.bindData(noticeList)
        }
    }
}
