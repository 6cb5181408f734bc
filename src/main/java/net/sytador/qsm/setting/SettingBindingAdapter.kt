/*
 * Provides data binding adapters that layout XML attributes use to fill a language label and side
 * menu views. Each is a static extension function, so the binding library calls it with the view
 * as receiver. Each one ignores a null value and leaves the view unchanged.
 */
package net.sytador.qsm.setting

import android.widget.TextView

import androidx.databinding.BindingAdapter

import net.sytador.qsm.QsmApplication
import net.sytador.qsm.R
import net.sytador.qsm.data.MainViewDataInfo
import net.sytador.qsm.data.SideMenu
import net.sytador.qsm.data.SideMenuCount
import net.sytador.qsm.data.SvcNationList
import net.sytador.qsm.main.data.MenuDataHelper
import net.sytador.qsm.sidemenu.SideMenuView
import net.sytador.qsm.util.QsmPrefLogin

object SettingBindingAdapter {

    @JvmStatic
    @BindingAdapter("languageTitle")
    fun TextView.setLanguageTitle(info: SvcNationList.NationInfo?) {
        if (info != null) {
            var title = context.getString(info.nationNameResID)
            // A suffix is added only while logged in. The origin nation gets the main label;
            // otherwise, a nation marked as an able service nation gets the global label. Any
            // other nation keeps the plain name.
            if (QsmPrefLogin.getInstance(QsmApplication.sAppContext).isLoginState) {
                if (info.isOriginNation) {
                    title += " " + context.getString(R.string.svc_nation_main)
                } else if (info.isAbleSvcNation) {
                    title += " " + context.getString(R.string.svc_nation_global)
                }
            }
            text = title
        }
    }

    @JvmStatic
    @BindingAdapter("bindData")
    fun SideMenuView.setSideMenu(menuData: MainViewDataInfo?) {
        menuData?.let {
            // Here MenuDataHelper turns the whole MainViewDataInfo into the side menu list.
            // bindQPostData, by contrast, receives a list that is already built.
            val menuList = MenuDataHelper(QsmApplication.sAppContext).getSideMenuDataList(it)
            bindData(menuList)
        }
    }

    @JvmStatic
    @BindingAdapter("bindQPostData")
    fun SideMenuView.setQPostSideMenu(menuData: List<SideMenu>?) {
        menuData?.let {
            bindData(it)
        }
    }

    @JvmStatic
    @BindingAdapter("bindCountData")
    fun SideMenuView.setMenuCount(countData: List<SideMenuCount>?) {
        countData?.let {
            bindCountData(it)
        }
    }
}
