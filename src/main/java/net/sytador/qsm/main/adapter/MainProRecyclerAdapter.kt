/*
 * Turns login preferences and a list of menu entries into an ordered list of rows for
 * RecyclerView. Each row pairs a view-type int with an optional MenuData. bindData must run before
 * the adapter can show anything: it rebuilds the rows, stores the analytics and notice data shared
 * by the header rows, and refreshes the whole list. onCreateViewHolder picks a layout and holder
 * for each view type, and onBindViewHolder feeds each row either its own MenuData or the stored
 * header data.
 */
package net.sytador.qsm.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.sytador.qsm.QsmApplication
import net.sytador.qsm.R
import net.sytador.qsm.data.MainViewDataInfo
import net.sytador.qsm.main.adapter.holder.AnalyticsViewHolder
import net.sytador.qsm.main.adapter.holder.EmptyHolder
import net.sytador.qsm.main.adapter.holder.NoticeViewHolder
import net.sytador.qsm.main.adapter.proholder.MenuViewHolder
import net.sytador.qsm.main.data.MenuData
import net.sytador.qsm.main.data.MenuDatable
import net.sytador.qsm.util.QsmPrefLogin
import net.sytador.qsm.util.RecyclerItem

class MainProRecyclerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The index in this list is the adapter position. Header rows carry no MenuData.
     */
    private val viewTypeList: ArrayList<RecyclerItem<MenuData?>> = ArrayList()
    private var analyticsInfo: MainViewDataInfo.SalesAnalyticsInfoForDay? = null
    private var bestItemInfo: MainViewDataInfo.BestItemInfo? = null
    private var noticeList: ArrayList<MainViewDataInfo.NoticeList>? = null
    /**
     * Kept as a string and set to "0" when bindData receives null.
     */
    private var noticeCount = "0"

    /**
     * Keeps the selected analytics tab across holder recreation. Each new AnalyticsViewHolder
     * starts on this value, and its listener writes changes back here.
     */
    var analyticsTab = 0

    /**
     * Enum ordinals are the view-type ints used in building, creating and binding rows.
     */
    enum class ViewType {
        NOTICE,
        ANALYTICS,
        NEW_ORDERS,
        E_TICKET_AUTH,
        RESERVATION_MANAGEMENT,
        Q_PAY,
        INQUIRES
    }

    fun bindData(data: ArrayList<MenuDatable>,
                 analyticsInfo: MainViewDataInfo.SalesAnalyticsInfoForDay?,
                 bestItemInfo: MainViewDataInfo.BestItemInfo?,
                 noticeList: ArrayList<MainViewDataInfo.NoticeList>?,
                 noticeCount: String?) {
        // Clearing first makes each call replace the rows instead of appending to them.
        viewTypeList.clear()

        this.analyticsInfo = analyticsInfo
        this.bestItemInfo = bestItemInfo
        this.noticeList = noticeList
        this.noticeCount = noticeCount ?: "0"

        val loginPrefer = QsmPrefLogin.getInstance(QsmApplication.sAppContext)
        // The branch check wins. A branch account that is also a master account gets only the
        // NOTICE header, so there is at most one header row, or none.
        if (loginPrefer.isSSMBranch || loginPrefer.isSSMETicketBranch) {
            viewTypeList.add(RecyclerItem.create(ViewType.NOTICE.ordinal))
        } else {
            if (loginPrefer.isMasterAccount || loginPrefer.isSSMVendor) {
                viewTypeList.add(RecyclerItem.create(ViewType.ANALYTICS.ordinal))
            }
        }

        data.forEach {
            when (it) {
                is MenuData -> {
                    val info = it.info

                    // Only types 0, 2, 5, 6 and 7 produce rows. Any other type, and any item that
                    // is not MenuData, is dropped. Example: types [0, 3, 6] after an ANALYTICS
                    // header give the rows ANALYTICS, NEW_ORDERS, Q_PAY.
                    when (info.type) {
                        0 -> viewTypeList.add(RecyclerItem.create(ViewType.NEW_ORDERS.ordinal, it))
                        6 -> viewTypeList.add(RecyclerItem.create(ViewType.Q_PAY.ordinal, it))
                        7 -> viewTypeList.add(RecyclerItem.create(ViewType.RESERVATION_MANAGEMENT.ordinal, it))
                        2 -> viewTypeList.add(RecyclerItem.create(ViewType.E_TICKET_AUTH.ordinal, it))
                        5 -> viewTypeList.add(RecyclerItem.create(ViewType.INQUIRES.ordinal, it))
                        else -> {}
                    }
                }
            }
        }

        // The whole list is rebuilt, so everything is refreshed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            ViewType.ANALYTICS.ordinal -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.view_main_header_tab_pro, parent, false)
                val analyticsHolder = AnalyticsViewHolder(root, analyticsTab)
                analyticsHolder.setTabSelectedListener { tabId ->
                    analyticsTab = tabId
                }
                analyticsHolder
            }
            ViewType.NOTICE.ordinal -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.view_main_notice_pro, parent, false)
                NoticeViewHolder(root)
            }
            // All five menu types share one layout, and the viewType passed in lets MenuViewHolder
            // tell them apart.
            ViewType.NEW_ORDERS.ordinal, ViewType.E_TICKET_AUTH.ordinal, ViewType.RESERVATION_MANAGEMENT.ordinal
                , ViewType.Q_PAY.ordinal, ViewType.INQUIRES.ordinal -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.view_main_menu_pro, parent, false)
                return MenuViewHolder(root, viewType)
            }
            else -> {
                // Any unrecognized view type gets a bare View so creation never fails.
                val root = View(parent.context)
                EmptyHolder(root)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Menu rows bind the MenuData stored with their row. ANALYTICS and NOTICE bind the
        // adapter-level fields set in bindData.
        when (getItemViewType(position)) {
            ViewType.NOTICE.ordinal -> {
                (holder as NoticeViewHolder).bind(noticeList)
            }
            ViewType.ANALYTICS.ordinal -> {
                (holder as AnalyticsViewHolder).bindData(analyticsInfo, bestItemInfo, noticeList, noticeCount)
            }
            // Uses the MenuData that bindData stored at this same position.
            ViewType.NEW_ORDERS.ordinal, ViewType.E_TICKET_AUTH.ordinal,
            ViewType.RESERVATION_MANAGEMENT.ordinal, ViewType.Q_PAY.ordinal,
            ViewType.INQUIRES.ordinal -> {
                (holder as MenuViewHolder).bind(viewTypeList[position].item)
            }
        }
    }

    override fun getItemCount(): Int {
        return viewTypeList.size
    }

    /**
     * The view type is read straight from the row built in bindData.
     */
    override fun getItemViewType(position: Int): Int {
        return viewTypeList[position].viewType
    }
}
