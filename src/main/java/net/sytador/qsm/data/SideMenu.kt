/*
 * Side menu entry decoded by Gson with nullable fields and exposed as an ExpandableGroup. The
 * entry is its own parent, and its sub-entries are its children.
 */
package net.sytador.qsm.data

import com.google.gson.annotations.SerializedName
import net.sytador.qsm.util.expandable.ExpandableGroup

/**
 * SideMenu 데이터
 */
data class SideMenu(
    @SerializedName("Url")  val url: String?,
    @SerializedName("UrlType") val urlType: String?,
    @SerializedName("OpenType") val openType: String?,
    @SerializedName("Title") val title: String?,
    @SerializedName("CountName") val _countName: String?,
    @SerializedName("SubList") private val _subList: List<SideMenu>?
) : ExpandableGroup<SideMenu, SideMenu> {

    /**
     * A null sub-list reads as empty, so childCount is 0 instead of failing.
     */
    val subList: List<SideMenu>
        get() = _subList ?: emptyList()

    val countName: String
        get() = _countName ?: ""

    override val child: List<SideMenu>
        get() = subList
    override val childCount: Int
        get() = subList.size

    override val parent: SideMenu
        get() = this

    companion object{
        const val OPEN_TYPE_DEFAULT: String = "DEFAULT"
    }
}
