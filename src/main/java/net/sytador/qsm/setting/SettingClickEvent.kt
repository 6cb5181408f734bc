/*
 * Identifiers for the clickable actions of the settings screen, one constant per action.
 */
package net.sytador.qsm.setting

enum class SettingClickEvent {
    LANGUAGE_DIALOG,
    BACK,
    NATION_DIALOG,
    PRINT,
    CLEAR_CACHE,
    CLEAR_AUTH,
    SEND_LOG,
    DEVELOPER_MODE,
    DISPLAY_MODE
}
