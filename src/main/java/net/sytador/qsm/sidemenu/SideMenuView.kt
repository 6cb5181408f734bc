/*
 * Hosts the side drawer: it inflates a layout with a login-state profile view, settings and logout
 * buttons, and a list of expandable menu entries. Callers push menu entries through bindData and
 * counts through bindCountData. Counts go both to the list adapter and to the profile view's
 * badge. refreshState touches only the profile view. The logout button runs a web logout only
 * while the stored login state is set, and opens MainActivity once that logout reports it has
 * finished.
 */
package net.sytador.qsm.sidemenu

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.sytador.qsm.R
import net.sytador.qsm.activity.MainActivity
import net.sytador.qsm.activity.SettingActivity
import net.sytador.qsm.data.SideMenu
import net.sytador.qsm.data.SideMenuCount
import net.sytador.qsm.main.data.MenuData
import net.sytador.qsm.sidemenu.adapter.SideMenuAdapter
import net.sytador.qsm.util.QsmPrefLogin
import net.sytador.qsm.util.WebLogoutHelper
import net.sytador.qsm.view.LoginStateView

class SideMenuView(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    private val adapter = SideMenuAdapter()

    private val profileView: LoginStateView
    private val settingButton: TextView
    private val logoutButton: TextView
    private val recyclerView: RecyclerView

    init {
        // attachToRoot is true, so the inflated children become part of this view, and the
        // findViewById calls below must come after this line.
        LayoutInflater.from(context).inflate(R.layout.view_main_sidemenu_layout, this, true)

        profileView = findViewById(R.id.profileView)
        settingButton = findViewById(R.id.side_menu_settings)
        logoutButton = findViewById(R.id.side_menu_logout)
        recyclerView = findViewById(R.id.recyclerView)

        settingButton.setOnClickListener {
            startSettingActivity()
        }

        logoutButton.setOnClickListener {
            // When the stored state says the user is not logged in, a tap on logout does nothing
            // at all.
            if (QsmPrefLogin.getInstance(context).isLoginState) {
                val dialog = ProgressDialog(context)
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                dialog.setMessage(context.getString(R.string.logout_ing))

                // An anonymous subclass lets the helper's finish callback launch MainActivity; the
                // spinner dialog is handed to the helper along with the context.
                object : WebLogoutHelper(context, dialog) {
                    override fun logOutFinished() {
                        startMainActivity()
                    }
                }.logout()
            }
        }

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        // With no item animator, the payload-based count updates redraw rows in place without
        // change animations.
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
    }

    private fun startSettingActivity() {
        val intent = Intent(context, SettingActivity::class.java)
        context.startActivity(intent)
    }

    private fun startMainActivity() {
        val intent = Intent(context, MainActivity::class.java)
        context.startActivity(intent)
    }

    fun refreshState() {
        profileView.refreshState()
    }

    fun bindCountData(data: List<SideMenuCount>) {
        adapter.setCountData(data)

        profileView.updateBadge(data)
    }

    fun bindData(data: List<SideMenu>) {
        adapter.bindData(data)
        // The adapter takes the new list first, then every row is rebound, because the whole menu
        // structure can change here.
        adapter.notifyDataSetChanged()
    }

    fun bindData(data: ArrayList<MenuData>) {

    }
}
