/*
 * Holds the settings screen's state as LiveData: toggles read from preferences, the language
 * label, the developer-mode unlock, and side-menu data. The init block fills the toggles from
 * local preferences. initialize() then asks the server, picking inquiry-push and side-menu calls
 * for the pro app, or order-push and main-view calls otherwise. The toggle request methods save a
 * confirmed value to preferences, or set the LiveData back to the old state when the request
 * fails. Every Volley request is tagged with this instance, so onCleared can cancel the ones still
 * pending.
 */
package net.sytador.qsm.setting

import android.text.TextUtils
import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.Response
import com.android.volley.Response.Listener
import com.google.gson.Gson
import net.sytador.qsm.QsmApplication
import net.sytador.qsm.data.MainViewDataInfo
import net.sytador.qsm.data.PushSettingData
import net.sytador.qsm.data.SideMenu
import net.sytador.qsm.data.SideMenuCount
import net.sytador.qsm.data.SvcNationList
import net.sytador.qsm.main.data.MainDataRequester
import net.sytador.qsm.main.data.RequestListener
import net.sytador.qsm.network.QsmVolleyManager
import net.sytador.qsm.util.APIRunnable
import net.sytador.qsm.util.AppInfoManager
import net.sytador.qsm.util.Event
import net.sytador.qsm.util.QsmPrefLogin
import net.sytador.qsm.util.QsmPreference
import net.sytador.qsm.util.QsmUtils
import org.json.JSONException
import org.json.JSONObject

class SettingViewModel : ViewModel() {

    /**
     * Taps counted toward unlocking developer mode; it is never reset, so taps add up across calls
     * for the life of this instance.
     */
    var hiddenCount = 0

    private val _clickEvent = MutableLiveData<Event<SettingClickEvent>>()
    var clickEvent: LiveData<Event<SettingClickEvent>> = _clickEvent

    /**
     * These three are public MutableLiveData, so the view can write them directly; the request
     * methods below also write them to show the server's value or to undo a change.
     */
    var keepLoginCheck = MutableLiveData<Boolean>()
    var orderPushCheck = MutableLiveData<Boolean>()
    var inquiryPushCheck = MutableLiveData<Boolean>()

    private val _languageTitle = MutableLiveData<String>()
    var languageTitle: LiveData<String> = _languageTitle

    private val _developerModeEnable = MutableLiveData<Boolean>()
    var developerModeEnable: LiveData<Boolean> = _developerModeEnable

    private val _sideMenu = MutableLiveData<MainViewDataInfo>()
    var sideMenu: LiveData<MainViewDataInfo> = _sideMenu
    private val _qpostSideMenu = MutableLiveData<List<SideMenu>>()
    val qpostSideMenu: LiveData<List<SideMenu>> = _qpostSideMenu
    private val _qpostSideMenuCount = MutableLiveData<List<SideMenuCount>>()
    val qpostSideMenuCount: LiveData<List<SideMenuCount>> = _qpostSideMenuCount
    private val _traceRouteStarted = MutableLiveData<Boolean>()
    val traceRouteStarted: LiveData<Boolean> = _traceRouteStarted

    /**
     * Both values are read once when the instance is built, so later changes to the selected
     * nation or login type are not picked up.
     */
    var selectedNationInfo: SvcNationList.NationInfo? = AppInfoManager.getInstance(QsmApplication.sAppContext).getSelectedNationInfo()
    var isNotQSMorSSM = !QsmPrefLogin.getInstance(QsmApplication.sAppContext).isQSMorSSM()

    init {
        keepLoginCheck.value = QsmPrefLogin.getInstance(QsmApplication.sAppContext).isKeepLogin
        // Any stored push type other than 0 counts as on; requestPushRecvFlag only stores 1 or 0.
        orderPushCheck.value = QsmPreference.getInstance(QsmApplication.sAppContext).pushAlaramType != 0
        _developerModeEnable.value = QsmPreference.getInstance(QsmApplication.sAppContext).isDeveloperMode
        _languageTitle.value = getLanguage()

        // pro
        inquiryPushCheck.value = QsmPreference.getInstance(QsmApplication.sAppContext).inquiryPushAlarmType
    }

    /**
     * Call after construction to replace the preference values with server state; the side-menu
     * and main-view requests quietly do nothing when logged out, but the two push GETs are sent
     * either way.
     */
    fun initialize() {
        if (QsmUtils.isQPostProApp()) {
            requestGetInquiryPush()
            requestSideMenuData()
            requestSideMenuCountData()
        } else {
            requestPushRecvFlag()
            requestMainViewData()
        }
    }

    fun clearCache() {
        QsmUtils.clearApplicationCache(QsmApplication.sAppContext)
        QsmUtils.clearApplicationCacheDir(QsmApplication.sAppContext, null)
    }

    fun clearAuthInfo() {
        // Passing null gives no callback, so cookie removal may still be running when the login
        // state is reset on the next line.
        CookieManager.getInstance().removeAllCookies(null)
        QsmPrefLogin.getInstance(QsmApplication.sAppContext).resetLoginState()
    }

    fun onButtonClicked(event: SettingClickEvent) {
        _clickEvent.value = Event(event)
    }

    /**
     * Only counts while the flag is exactly false; for example the tenth call saves developer mode
     * and sets the flag to true, after which further calls do nothing.
     */
    fun updateHiddenCount() {
        if (_developerModeEnable.value == false) {
            hiddenCount++
            if (hiddenCount >= 10) {
                QsmPreference.getInstance(QsmApplication.sAppContext).setDeveloperMode(true)
                _developerModeEnable.value = true
            }
        }
    }

    /**
     * Writes only the preference; keepLoginCheck is left as it is.
     */
    fun setEnableKeepLogin(enable: Boolean) {
        QsmPrefLogin.getInstance(QsmApplication.sAppContext).setKeepLogin(enable)
    }

    /**
     * Sets only the LiveData; saving and the server update happen in requestSetInquiryPush.
     */
    fun setEnableInquiryAlarm(enable: Boolean) {
        inquiryPushCheck.value = enable
    }

    fun requestMainViewData() {
        // Skipped when logged out; a failure leaves _sideMenu unchanged, and a success casts the
        // parsed object to MainViewDataInfo without checking.
        if (QsmPrefLogin.getInstance(QsmApplication.sAppContext).isLoginState) {
            MainDataRequester.getsInstance().requestGetMainViewData(null, false, this, object :
                    APIRunnable() {
                override fun <T> onSuccess(parsingObject: T) {
                    _sideMenu.value = parsingObject as MainViewDataInfo
                }

                override fun onFail() {
                }
            })
        }
    }

    fun requestSideMenuData() {
        if (!QsmPrefLogin.getInstance(QsmApplication.sAppContext).isLoginState) {
            return
        }

        // On success the count list also comes from the requester's stored sideMenuCountList, so
        // this and requestSideMenuCount can each overwrite _qpostSideMenuCount depending on which
        // reply comes last.
        MainDataRequester.getsInstance().requestSideMenu(false, this, object : RequestListener<List<SideMenu>> {
          override fun onSuccess(response: List<SideMenu>) {
              _qpostSideMenu.value = response
              _qpostSideMenuCount.value = MainDataRequester.getsInstance().sideMenuCountList
          }

            override fun onFail() {

            }
        })
    }

    fun requestSideMenuCountData() {
        if (!QsmPrefLogin.getInstance(QsmApplication.sAppContext).isLoginState) {
            return
        }

        MainDataRequester.getsInstance().requestSideMenuCount(this, object : RequestListener<List<SideMenuCount>> {
            override fun onSuccess(response: List<SideMenuCount>) {
                _qpostSideMenuCount.value = response
            }

            override fun onFail() {

            }
        })
    }

    fun requestPushRecvFlag() {
        // Reads the server's order-push flag with an empty JSON body; errors are ignored, so the
        // value from preferences stays.
        val request = QsmVolleyManager.createJsonRequest(QsmUtils.getOpenAPIFullUrl("GetPushRecvFlag"), JSONObject(), Listener<JSONObject> { response ->
            val data = Gson().fromJson(response.toString(), PushSettingData.GetPushRecvData::class.java)
            data?.let {
                // Only the exact value "YY" means on; any other value, including null, saves 0 and
                // shows the toggle as off.
                if (it.getPushResult == "YY") {
                    QsmPreference.getInstance(QsmApplication.sAppContext).setPushAlaramType(1)
                } else {
                    QsmPreference.getInstance(QsmApplication.sAppContext).setPushAlaramType(0)
                }
                orderPushCheck.value = it.getPushResult == "YY"
            }
        }, Response.ErrorListener {

        })
        request.tag = this
        QsmVolleyManager.getVolleyRequestQueue().add(request)
    }

    /**
     * Assumes the toggle has already been flipped to on; on success only the preference is
     * written, since the LiveData already shows the new state.
     */
    fun requestSetPushRecFlag(on: Boolean) {
        val recvUrl = QsmUtils.getOpenAPIFullUrl("SetPushRecvFlag")
        val jObj = JSONObject()
        try {
            jObj.put("recv_flag", if (on) "YY" else "NN")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val request = QsmVolleyManager.createJsonRequest(recvUrl, jObj, Listener { response ->
            val data = Gson().fromJson(response.toString(), PushSettingData.SetPushRecvData::class.java)
            // Success needs both code 0 and message "SUCCESS"; any other reply, or a network
            // error, sets the toggle back to !on and leaves the preference unchanged.
            if (data.setPushResult.resultCode == 0 && data.setPushResult.resultMsg == "SUCCESS") {
                QsmPreference.getInstance(QsmApplication.sAppContext).setPushAlaramType(if (on) 1 else 0)
            } else {
                orderPushCheck.value = !on
            }
        }, Response.ErrorListener {
            orderPushCheck.value = !on
        })
        request.tag = this
        QsmVolleyManager.getVolleyRequestQueue().add(request)
    }

    fun requestGetInquiryPush() {
        // Same reply class as the order-push read, but here a single "Y" means on, and both the
        // preference and the toggle are set from it.
        val request = QsmVolleyManager.createJsonRequest(QsmUtils.getOpenAPIFullUrl("GetInqueryAlarmOnOff"), JSONObject(), Listener { response ->
            val data = Gson().fromJson(response.toString(), PushSettingData.GetPushRecvData::class.java)
            data?.let {
                QsmPreference.getInstance(QsmApplication.sAppContext).setInquiryPushAlarmType (it.getPushResult == "Y")
                inquiryPushCheck.value = it.getPushResult == "Y"
            }
        }, Response.ErrorListener {  }
        )

        request.tag = this
        QsmVolleyManager.getVolleyRequestQueue().add(request)
    }

    /**
     * Works like requestSetPushRecFlag, but sends "Y" or "N" under use_yn and checks only
     * resultCode, not resultMsg.
     */
    fun requestSetInquiryPush(enable: Boolean) {
        val recvUrl = QsmUtils.getOpenAPIFullUrl("SetInqueryAlarmOnOff")
        val jObj = JSONObject()
        try {
            jObj.put("use_yn", if (enable) "Y" else "N")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val request = QsmVolleyManager.createJsonRequest(recvUrl, jObj, Listener { response ->
            val data = Gson().fromJson(response.toString(), PushSettingData.SetPushRecvData::class.java)
            // Touches data.setPushResult with no null check, so a body that cannot be parsed into
            // this shape is not handled here.
            if (data.setPushResult.resultCode == 0) {
                QsmPreference.getInstance(QsmApplication.sAppContext).setInquiryPushAlarmType(enable)
            } else {
                inquiryPushCheck.value = !enable
            }
        }, Response.ErrorListener {
            inquiryPushCheck.value = !enable

        })
        request.tag = this
        QsmVolleyManager.getVolleyRequestQueue().add(request)
    }


    /**
     * Maps the stored language code to its display name; codes not listed here, such as "fr", give
     * an empty title.
     */
    private fun getLanguage(): String {
        var languageStr: String? = QsmPreference.getInstance(QsmApplication.sAppContext).getLanguageType(QsmApplication.sAppContext)
        if (TextUtils.isEmpty(languageStr)) {
            // 언어 설정된 값이 없다면 디바이스 설정값을 시스템 디폴트 언어로 사용한다.
            languageStr = QsmUtils.getLangCodeByDeviceSetting(QsmApplication.sAppContext)
            // The device code is saved, so later calls read it from preferences instead of the
            // device; for example a device code of "zh-hk" is stored and shown as 繁體中文.
            QsmPreference.getInstance(QsmApplication.sAppContext).setLanguageType(languageStr)
        }

        return when (languageStr) {
            "ko" -> "한국어"
            "en" -> "English"
            "ja" -> "日本語"
            "zh-cn" -> "简体中文"
            "zh", "zh-hk" -> "繁體中文"
            "id" -> "Bahasa Indonesia"
            else -> ""
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Stops pending requests tagged with this instance, so their listeners do not write to
        // LiveData after the ViewModel is cleared.
        QsmVolleyManager.getVolleyRequestQueue().cancelAll(this)
    }
}
