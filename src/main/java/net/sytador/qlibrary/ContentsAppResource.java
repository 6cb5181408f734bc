/*
 * Holds app settings read by Gson, with each field filled from the JSON key named in its
 * SerializedName annotation and exposed through getters. A key missing from the JSON leaves its
 * field at null or false, and most getters hand that value on unchanged. Three accessors do more:
 * hasType matches an integer against the configured trace-route codes, getPushServiceType falls
 * back to a default, and getSiteDomains installs a built-in domain map when none was supplied.
 * setPriceCurrency is the only setter, so the price currency alone can be changed after parsing.
 */
package net.sytador.qlibrary;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

/**
 * Contents app 실행에 필요한 리소스 클래스
 */
public class ContentsAppResource {

    @SerializedName("cookie_domain")
    protected String cookieDomain;

    @SerializedName("default_geo_latitude")
    protected String defaultGeoLatitude;

    @SerializedName("default_geo_longitude")
    protected String defaultGeoLongitude;

    @SerializedName("item_page_pattern")
    protected List<String> itemPagePattern;

    @SerializedName("item_detail_page_pattern")
    protected List<String> itemDetailPagePattern;

    @SerializedName("minishop_page_pattern")
    protected List<String> minishopPagePattern;

    @SerializedName("order_finish_page_pattern")
    protected List<String> orderFinishPagePattern;

    @SerializedName("todays_view_button_pattern")
    protected List<String> todaysViewButtonPattern;

    @SerializedName("page_log_pattern")
    protected PageLogPattern pageLogPattern;

    @SerializedName("check_javascript_console")
    protected boolean checkJavascriptConsole;

    @SerializedName("popup_page_pattern")
    protected List<String> popupPagePattern;

    @SerializedName("domain_change_exception_pattern")
    protected List<String> domainChangeExceptionPattern;

    @SerializedName("use_full_ssl")
    protected boolean useFullssl;

    @SerializedName("site_domain")
    protected String siteDomain;

    @SerializedName("site_ssl_domain")
    protected String siteSslDomain;

    /**
     * Filled from the traceroute_log_check_url key despite the field name, and read back through
     * getTracePathDomainList.
     */
    @SerializedName("traceroute_log_check_url")
    protected List<String> tracePathDomainList;

    @SerializedName("change_site_check_domains")
    protected HashMap<String, String> siteDomains;

    /**
     * Kept as the raw string from use_server_log; getLogMode returns it without interpreting it.
     */
    @SerializedName("use_server_log")
    protected String logMode;

    @SerializedName("support_version")
    protected String supportVersion;

    /**
     * Stored as strings and converted to int only inside hasType, on every call.
     */
    @SerializedName("trace_route_codes")
    protected List<String> traceRouteCodes;

    @SerializedName("price_currency") //상품가격표시 통화
    protected String priceCurrency;

    @SerializedName("push_service_type") //Push 서비스 타입
    protected String pushType;

    @SerializedName("mobile_open_api_url")
    protected String contentsApiUrl;

    public String getLogMode() {
        return logMode;
    }

    /**
     * Returns true at the first non-empty code whose integer value equals outCode, and false for a
     * null or empty list. For codes ["3", "", "7"] and outCode 7, "3" fails, "" is skipped and "7"
     * matches. A non-numeric entry makes Integer.parseInt throw NumberFormatException out of this
     * method once the loop reaches it.
     */
    public boolean hasType(int outCode) {
        if (traceRouteCodes != null) {
            if (traceRouteCodes.size() > 0) {
                for (String code : traceRouteCodes) {
                    if (!TextUtils.isEmpty(code)) {
                        if (outCode == Integer.parseInt(code))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    public String getSupportVersion() {
        return supportVersion;
    }

    public boolean getUseFullssl() {
        return useFullssl;
    }

    public String getSiteDomain() {
        return siteDomain;
    }

    public String getSiteSSLUri() {
        return siteSslDomain;
    }

    public String getSiteCookieDomain() {
        return cookieDomain;
    }

    public String getDefaultGeoLatitude() {
        return defaultGeoLatitude;
    }

    public String getDefaultGeoLongitude() {
        return defaultGeoLongitude;
    }

    public List<String> getItemPagePattern() {
        return itemPagePattern;
    }

    public List<String> getItemDetailPagePattern() {
        return itemDetailPagePattern;
    }

    public List<String> getMinishopPagePattern() {
        return minishopPagePattern;
    }

    public List<String> getOrderFinishPagePattern() {
        return orderFinishPagePattern;
    }

    public List<String> getTodaysViewButtonPattern() {
        return todaysViewButtonPattern;
    }

    public PageLogPattern getPageLogPattern() {
        return pageLogPattern;
    }

    public boolean isCheckJavascriptConsole() {
        return checkJavascriptConsole;
    }

    public List<String> getPopupPagePattern() {
        return popupPagePattern;
    }

    public List<String> getDomainChangeExceptionPattern() {
        return domainChangeExceptionPattern;
    }

    public List<String> getTracePathDomainList() {
        return tracePathDomainList;
    }

    public String getPriceCurrency() {
        return priceCurrency;
    }

    public void setPriceCurrency(String val) {
        priceCurrency = val;
    }

    /**
     * A null or empty push_service_type yields "FCM", so callers never get an empty type.
     */
    public String getPushServiceType() {
        if (TextUtils.isEmpty(pushType)) return "FCM";
        return pushType;
    }

    /**
     * When the JSON gave no map or an empty one, a nine-entry default map is built and stored in
     * the field. Later calls return that same instance, so changes a caller makes to it persist.
     */
    public HashMap<String, String> getSiteDomains() {
        if (siteDomains == null || siteDomains.size() == 0) {
            siteDomains = new HashMap<>();
            siteDomains.put("sg", "shop-sg.example");
            siteDomains.put("com", "shop-global.example");
            siteDomains.put("id", "shop-id.example");
            siteDomains.put("my", "shop-my.example");
            siteDomains.put("cn", "shop-cn.example");
            siteDomains.put("m18", "store-alt.example");
            siteDomains.put("hk", "shop-hk.example");
            siteDomains.put("qb", "cube-one.example");
            siteDomains.put("qb_net", "cube-two.example");
        }
        return siteDomains;
    }

    /**
     * Nested Gson type for page_log_pattern, holding the lists read from its valid and invalid
     * keys.
     */
    public static class PageLogPattern {
        @SerializedName("valid")
        private List<String> validLogPattern;
        @SerializedName("invalid")
        private List<String> invalidLogPattern;

        public List<String> getValidLogPattern() {
            return validLogPattern;
        }

        public List<String> getInvalidLogPattern() {
            return invalidLogPattern;
        }
    }
}
