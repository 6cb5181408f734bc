/*
 * Name and count pair decoded by Gson, with null fields read back as empty strings.
 */
package net.sytador.qsm.data

import com.google.gson.annotations.SerializedName

data class SideMenuCount(
    @SerializedName("Name") val _name: String?,
    @SerializedName("Count") val _count: String?
){
    val name: String
        get() = _name ?: ""

    val count: String
        get() = _count ?: ""
}
