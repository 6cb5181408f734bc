package net.sytador.qsm.data

import com.google.gson.annotations.SerializedName

/**
 * SideMenuCount 응답 데이터 객체
 */
data class SideMenuCountResponse(
    @SerializedName("d") val response: List<SideMenuCount>?
)
