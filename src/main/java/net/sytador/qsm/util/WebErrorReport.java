/*
 * Builds diagnostic text for web page failures and classifies WebView console messages as script
 * errors. getDetailMsg assembles user, device and URL sections. It pulls in login data, the device
 * identifier and the push registration key, plus the page's cookies from getCookieString and a
 * readable description of the WebView error code from getErrorDetailMsgByErrorCode.
 * checkConsoleMessage matches a console line against two pairs of substrings, each pair describing
 * one kind of uncaught script error.
 */
package net.sytador.qsm.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebViewClient;

import java.net.URL;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.data.LoginInfoData;

public class WebErrorReport {

    public static final String SCRIPT_REPORT = "JavascriptError";

    /**
     * checkConsoleMessage matches each pair below together: a line counts only when it holds both
     * strings of one pair.
     */
    public static final String SCRIPT_REFERENCE_ERROR = "Uncaught ReferenceError";
    public static final String SCRIPT_NOT_DEFINED = "is not defined";

    public static final String SCRIPT_TYPE_ERROR = "Uncaught TypeError: Cannot read property";
    public static final String SCRIPT_UNDEFINED = "of undefined";


    /**
     * 쿠키 가져오기
     */
    public static String getCookieString(Context con, String failStr) {
        // The sync manager instance is created before the cookie manager is used, as older WebView
        // versions require. The lookup uses only the host of failStr; a malformed URL is caught
        // and leaves an empty string, and getCookie itself may return null when no cookie is set.
        CookieSyncManager.createInstance(con);
        CookieManager cookieManager = CookieManager.getInstance();
        String returnStr = "";
        try {
            returnStr = cookieManager.getCookie(new URL(failStr).getHost());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return returnStr;
    }

    /**
     * 상세 메시지 보내기
     *
     * @param con
     * @param failingUrl
     * @param description
     * @param errorCode
     * @return
     * @throws PackageManager.NameNotFoundException
     */
    public static String getDetailMsg(Context con, int errorCode, String description, String failingUrl) throws PackageManager.NameNotFoundException {
        StringBuilder detailBuilder = new StringBuilder();
        // A null login record marks the report as logged out and leaves name, email and gender
        // blank; the key value is read separately either way.
        LoginInfoData infoData = QsmPrefLogin.getInstance(con).getLoginInfoValue();

        detailBuilder
                .append("[User Info]")
                .append("\n isLogin : " + (infoData == null ? "NO" : "YES"))
                .append("\n Name : " + (infoData == null ? "" : infoData.getUserName()))
                .append("\n Email : " + (infoData == null ? "" : infoData.getUserEmail()))
                .append("\n Gender : " + (infoData == null ? "" : infoData.getGender()))
                .append("\n Key Value :" + QsmPrefLogin.getInstance(con).getLoginKeyValue())
                .append("\n Description :" + description)
                .append("\n\n");

        detailBuilder
                .append("[Device Info]")
                .append("\n DeviceID :" + QsmUtils.getUUID(con))
                .append("\n Platform : " + QsmApplication.sAppResInfo.getDeviceType())
                .append("\n System OS Info :" + Build.VERSION.RELEASE)
                .append("\n GCM RegKey :" + QsmPreference.getInstance(con).getGCMRegKey())
                .append("\n\n");

        detailBuilder
                .append("[URL Info]")
                .append("\n Error Code :" + errorCode)
                .append("\n Error Code Detail :" + getErrorDetailMsgByErrorCode(errorCode))
                .append("\n FailingUrl :" + failingUrl)
                .append("\n CookieString : " + getCookieString(con, failingUrl))
                .append("\n\n");

        return detailBuilder.toString();
    }

    public static boolean checkConsoleMessage(String str) {
        // Example: 'Uncaught ReferenceError: foo is not defined' matches the first pair, and
        // 'Uncaught TypeError: Cannot read property 'x' of undefined' matches the second. A null
        // str throws NullPointerException.
        boolean isCase1 = str.contains(SCRIPT_REFERENCE_ERROR) && str.contains(SCRIPT_NOT_DEFINED);
        boolean isCase2 = str.contains(SCRIPT_TYPE_ERROR) && str.contains(SCRIPT_UNDEFINED);
        return isCase1 || isCase2;
    }

    /**
     * Maps a WebViewClient error constant to a short label and explanation; any code outside the
     * listed constants, such as 999, returns an empty string.
     */
    private static String getErrorDetailMsgByErrorCode(int errorCode) {
        String detail = "";
        switch (errorCode) {
            case WebViewClient.ERROR_AUTHENTICATION:
                detail = "ERROR_AUTHENTICATION : User authentication failed on server";
                break;
            case WebViewClient.ERROR_BAD_URL:
                detail = "ERROR_BAD_URL : Malformed URL";
                break;
            case WebViewClient.ERROR_CONNECT:
                detail = "ERROR_CONNECT : Failed to connect to the server";
                break;
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                detail = "ERROR_FAILED_SSL_HANDSHAKE : Failed to perform SSL handshake";
                break;
            case WebViewClient.ERROR_FILE:
                detail = "ERROR_FILE : Generic file error";
                break;
            case WebViewClient.ERROR_FILE_NOT_FOUND:
                detail = "ERROR_FILE_NOT_FOUND : File not found";
                break;
            case WebViewClient.ERROR_HOST_LOOKUP:
                detail = "ERROR_HOST_LOOKUP : Server or proxy hostname lookup failed";
                break;
            case WebViewClient.ERROR_IO:
                detail = "ERROR_IO : Failed to read or write to the server";
                break;
            case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                detail = "ERROR_PROXY_AUTHENTICATION : User authentication failed on proxy";
                break;
            case WebViewClient.ERROR_REDIRECT_LOOP:
                detail = "ERROR_REDIRECT_LOOP : Too many redirects";
                break;
            case WebViewClient.ERROR_TIMEOUT:
                detail = "ERROR_TIMEOUT : Connection timed out";
                break;
            case WebViewClient.ERROR_TOO_MANY_REQUESTS:
                detail = "ERROR_TOO_MANY_REQUESTS : Too many requests during this load";
                break;
            case WebViewClient.ERROR_UNKNOWN:
                detail = "ERROR_UNKNOWN : Generic error";
                break;
            case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                detail = "ERROR_UNSUPPORTED_AUTH_SCHEME : Unsupported authentication scheme (not basic or digest)";
                break;
            case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                detail = "ERROR_UNSUPPORTED_SCHEME : Unsupported URI scheme";
                break;
            default:
                detail = "";
        }
        return detail;

    }

}
