/*
 * Holds the login screen's state as private mutable LiveData, each exposed through a public
 * LiveData property, plus plain fields for the chosen site and language. The option lists come
 * from string-array resources whose entries are parsed as "key,value" pairs. Button clicks are
 * posted as new Event objects. changeLanguage stores the currently selected language and then
 * forwards it to the web view layer.
 */
package net.sytador.qsm.login

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import net.sytador.qsm.QsmApplication
import net.sytador.qsm.R
import net.sytador.qsm.data.LoginOptionItem
import net.sytador.qsm.util.Event
import net.sytador.qsm.util.QsmPreference
import net.sytador.qsm.util.QsmUtils
import net.sytador.qsm.web.WebviewHoler

class LoginViewModel : ViewModel() {

    private val _clickEvent = MutableLiveData<Event<LoginClickEvent>>()
    var clickEvent: LiveData<Event<LoginClickEvent>> = _clickEvent

    private val _guidePercent = MutableLiveData<Float>()
    var guidePercent: LiveData<Float> = _guidePercent

    private val _orientation = MutableLiveData<Int>()
    var orientation: LiveData<Int> = _orientation

    private val _svcNationList = MutableLiveData<List<LoginOptionItem>>()
    var svcNationList: LiveData<List<LoginOptionItem>> = _svcNationList

    private val _languageList = MutableLiveData<List<LoginOptionItem>>()
    var languageList: LiveData<List<LoginOptionItem>> = _languageList

    /**
     * Starts as "sg" until the UI assigns another site.
     */
    var selectedSite: String = "sg"//nation
    /**
     * The initial language comes from the device settings.
     */
    var selectedLanguage: String = QsmUtils.getLangCodeByDeviceSetting(QsmApplication.sAppContext)

    var isHandledIntent = false

    /**
     * Each language_code_list entry becomes one LoginOptionItem via stringToOptionItem, and the
     * list is set synchronously on languageList.
     */
    fun loadLanguageList() {
        val context: Context = QsmApplication.sAppContext
        _languageList.value = context.resources.getStringArray(R.array.language_code_list).map { stringToOptionItem(it) }
    }

    /**
     * Parses site_code_list the same way as loadLanguageList.
     */
    fun loadNationList() {
        val context: Context = QsmApplication.sAppContext
        _svcNationList.value = context.resources.getStringArray(R.array.site_code_list).map { stringToOptionItem(it) }
    }

    fun onButtonClicked(event: LoginClickEvent) {
        _clickEvent.value = Event(event)
    }

    fun updateOrientation(orientation: Int) {
        _orientation.value = orientation
    }

    /**
     * The preference is saved before the web view is told to switch, so the stored value already
     * matches the language that is applied.
     */
    fun changeLanguage() {
        QsmPreference.getInstance(QsmApplication.sAppContext).setLanguageType(selectedLanguage)
        WebviewHoler.executeChangeLang(selectedLanguage)
    }

    /**
     * Splits on commas: "en,English" gives key "en" and value "English". "en" alone gives an empty
     * key and value. "a,b,c" keeps "a" and "b" and ignores "c".
     */
    private fun stringToOptionItem(value: String): LoginOptionItem {
        var optValue = ""
        var optKey = ""
        val splitList = value.split(",")
        if (splitList.size > 1) {
            optKey = splitList[0]
            optValue = splitList[1]
        }

        return LoginOptionItem(optKey, optValue)
    }
}
