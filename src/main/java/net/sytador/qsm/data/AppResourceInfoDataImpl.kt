/*
 * Holds app configuration that Gson fills from the keys named in @SerializedName and exposes
 * through AppResourceInfoData overrides. Several getters prefer runtime values over the
 * deserialized ones: test URLs stored in QsmPreference replace the site and open API URLs, and a
 * stored login key replaces the API key. Some getters turn null text into empty strings, and the
 * site domain and device type are filled on first read.
 */
package net.sytador.qsm.data

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import net.sytador.qsm.QsmApplication
import net.sytador.qsm.util.QsmPrefLogin
import net.sytador.qsm.util.QsmPreference

/**
 * 앱 설정 data
 */
class AppResourceInfoDataImpl : AppResourceInfoData() {

    @SerializedName("appName")
    private var mAppName: String? = null

    @SerializedName("siteUrl")
    private var siteUrl: String? = null

    @SerializedName("openApiUrl")
    private var openApiUrl: String? = null

    @SerializedName("jaehuId")
    private var jaehuId: String? = null

    @SerializedName("trackerAdvId")
    private var trackerAdvId: String? = null

    @SerializedName("currency")
    private var currency: String? = null

    @SerializedName("contentsSiteCode")
    private var contentsSiteCode: String? = null

    @SerializedName("timeZone")
    private var timeZone: String? = null

    @SerializedName("siteCookieDomain")
    private var siteCookieDomain: String? = null

    @SerializedName("apiKey")
    private var apiKey: String? = null

    @SerializedName("jaehuIdForSony")
    private var jaehuIdForSony: String? = null

    @SerializedName("pushServiceType")
    private var pushServiceType: String? = null

    @SerializedName("deviceType")
    private var deviceType: String? = null

    @SerializedName("blackBerryAppId")
    private var blackBerryAppId: String? = null

    private val facebookAppID = "YOUR_FACEBOOK_APP_ID"
    private val mSytadorAppCode = "AQPOSTPRO"

    override fun getAppName(): String {
        return mAppName ?: ""
    }

    override fun getSiteUrl(): String {
        if (TextUtils.isEmpty(siteDomain)) siteDomain = "http://$siteUrl"

        // A non-empty test URL wins over the cached domain, and the preference is read on every
        // call, so switching it takes effect at once.
        return if (TextUtils.isEmpty(QsmPreference.getInstance(QsmApplication.sAppContext).currentTestUrl)) {
            siteDomain!!
        } else {
            QsmPreference.getInstance(QsmApplication.sAppContext).currentTestUrl
        }
    }

    override fun getOpenApiUrl(): String? {
        // Same override rule as getSiteUrl, using the test API preference; returns null when
        // neither value is set.
        return if (TextUtils.isEmpty(QsmPreference.getInstance(QsmApplication.sAppContext).currentTestApi)) {
            openApiUrl
        } else {
            QsmPreference.getInstance(QsmApplication.sAppContext).currentTestApi
        }
    }

    override fun getJaehuId(): String {
        return jaehuId ?: ""
    }

    override fun getTrackerAdvId(): String? {
        return trackerAdvId
    }

    override fun getSytadorAppCode(): String {
        return mSytadorAppCode
    }

    override fun getCurrency(): String? {
        return currency
    }

    override fun getContentsSiteCode(): String? {
        return contentsSiteCode
    }

    override fun getTimeZone(): String? {
        return timeZone
    }

    override fun getSiteCookieDomain(): String {
        // Null and empty both map to "", so callers never receive null here.
        return if (!TextUtils.isEmpty(siteCookieDomain)) siteCookieDomain!! else ""
    }

    override fun getApiKey(): String? {
        // A non-empty login key saved in preferences replaces the configured apiKey.
        val loginKeyValue: String? = QsmPrefLogin.getInstance(QsmApplication.sAppContext).loginKeyValue

        return if (TextUtils.isEmpty(loginKeyValue)) apiKey else loginKeyValue
    }

    override fun getFacebookAppID(): String {
        return facebookAppID
    }

    override fun getPushServiceType(): String? {
        return pushServiceType
    }

    override fun setPushServiceType(pushServiceType: String?) {
        this.pushServiceType = pushServiceType
    }

    override fun getDeviceType(): String? {
        // A null or empty deviceType is replaced with "Android" and stored, so setDeviceType(null)
        // is undone on the next read.
        if (TextUtils.isEmpty(deviceType)) {
            deviceType = "Android"
        }
        return deviceType
    }

    override fun setDeviceType(deviceType: String?) {
        this.deviceType = deviceType
    }

    override fun getBlackBerryAppId(): String? {
        return blackBerryAppId
    }

    override fun getJaehuIdForSony(): String? {
        return jaehuIdForSony
    }
}
