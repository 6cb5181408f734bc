/*
 * Callback contract that receives a finished login's user fields and token as strings.
 */
package net.sytador.qsm.util.login

interface LoginCompleteListener {

    fun onLoginComplete(userId: String, userEmail: String, userName: String, userGender: String, bsUids: String, token: String)
}
