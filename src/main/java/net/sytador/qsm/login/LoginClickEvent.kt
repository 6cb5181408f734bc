/*
 * Kinds of click event that LoginActivity reacts to; only START is handled.
 */
package net.sytador.qsm.login

enum class LoginClickEvent {
    START
}
