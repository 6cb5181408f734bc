package net.sytador.qsm.data

/**
 * 오픈창구 메뉴아이템
 */
data class LoginOptionItem(
    val title: String,
    val code: String
)
