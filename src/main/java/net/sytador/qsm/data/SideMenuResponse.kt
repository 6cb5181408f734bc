package net.sytador.qsm.data

import com.google.gson.annotations.SerializedName

/**
 * SideMenu Response
 */
data class SideMenuResponse(
    @SerializedName("d") val response: List<SideMenu>?
)
