/*
 * Declares the abstract contract that concrete resource holders must fulfil on top of
 * ContentsAppResource: string getters for app, site, API and tracking settings. Only the push
 * service type and the device type have setters, so through this type those two are the only
 * values callers can change at runtime.
 */
package net.sytador.qsm.data;

import net.sytador.qlibrary.ContentsAppResource;

/**
 * AppResourceInfoData
 * 앱 공용 리소스 및 상태 저장 클래스
 */
public abstract class AppResourceInfoData extends ContentsAppResource {

    public abstract String getCurrency();

    public abstract String getContentsSiteCode();

    public abstract String getTrackerAdvId();

    public abstract String getPushServiceType();

    public abstract void setPushServiceType(String pushServiceType);

    public abstract String getFacebookAppID();

    public abstract String getSiteUrl();

    public abstract String getTimeZone();

    public abstract String getApiKey();

    public abstract String getBlackBerryAppId();

    public abstract String getSytadorAppCode();

    public abstract String getDeviceType();

    public abstract void setDeviceType(String deviceType);

    public abstract String getAppName();

    public abstract String getSiteCookieDomain();

    public abstract String getOpenApiUrl();

    public abstract String getJaehuId();

    public abstract String getJaehuIdForSony();
}
