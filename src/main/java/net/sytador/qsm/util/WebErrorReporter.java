/*
 * Builds a plain-text report for a failed WebView page load and hands it to the shared Logger.
 * report wraps getDetailMsg, which gathers user, device and URL sections from the login and app
 * preferences. getDetailMsg then fills the URL section from getErrorDetailMsgByErrorCode and
 * getCookieString. The login key and the cookies pass through presence, so the report carries only
 * a YES or NO flag for them. Any exception raised while building or sending is caught in report
 * and only printed, so a failed report never reaches the caller.
 */
package net.sytador.qsm.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebViewClient;

import java.net.URL;

import net.sytador.qlibrary.Log.Logger;
import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.data.LoginInfoData;

public class WebErrorReporter {

    /**
     * Looks up the cookies WebView holds for the failing page. The result starts as an empty
     * string and keeps that value when the URL cannot be parsed.
     */
    public static String getCookieString(Context con, String failingUrl) {

        String cookiesString = "";
        CookieSyncManager.createInstance(con);
        CookieManager cookieManager = CookieManager.getInstance();
        try {
            URL failingURL = new URL(failingUrl);
            cookiesString = cookieManager.getCookie(failingURL.getHost());

        } catch (Exception e) {
            // A malformed or null failingUrl lands here and leaves the empty string as the result.
            e.printStackTrace();
        }
        return cookiesString;
    }

    /** Sends the report of a failed page load to the log server. */
    public static void report(Context con, int errorCode, String description, String failingUrl) {
        try {
            // The description forms the short message and getDetailMsg supplies the body. An
            // exception from getDetailMsg, including the declared NameNotFoundException, is caught
            // below, so nothing is sent in that case.
            Logger.getInstance().report(false, "WebErrorReporter", Log.ERROR, "WebErrorReporter : " + description, getDetailMsg(con, errorCode, description, failingUrl), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces three sections, user, device and URL, each closed by a blank line. The error code
     * is printed both as its raw number and as the label from getErrorDetailMsgByErrorCode.
     */
    public static String getDetailMsg(Context con, int errorCode, String description, String failingUrl) throws PackageManager.NameNotFoundException {

        // A null result is treated as logged out: isLogin prints NO, and the name, email and
        // gender lines print empty.
        LoginInfoData loginInfoData = QsmPrefLogin.getInstance(con).getLoginInfoValue();

        StringBuilder detailMsg = new StringBuilder().append("[User Info]")
                .append("\n isLogin : ").append(loginInfoData == null ? "NO" : "YES")
                .append("\n Name : ").append(loginInfoData == null ? "" : loginInfoData.getUserName())
                .append("\n Email : ").append(loginInfoData == null ? "" : loginInfoData.getUserEmail())
                .append("\n Gender : ").append(loginInfoData == null ? "" : loginInfoData.getGender())
                .append("\n Key Value :").append(presence(QsmPrefLogin.getInstance(con).getLoginKeyValue()))
                .append("\n Description :").append(description).append("\n\n")

                .append("[Device Info]")
                .append("\n DeviceID :").append(QsmUtils.getUUID(con))
                .append("\n Platform : ").append(QsmApplication.sAppResInfo.getDeviceType())
                .append("\n System OS Info :").append(Build.VERSION.RELEASE)
                .append("\n GCM RegKey :").append(QsmPreference.getInstance(con).getGCMRegKey()).append("\n\n")

                .append("[URL Info]")
                .append("\n Error Code :").append(errorCode)
                .append("\n Error Code Detail :").append(getErrorDetailMsgByErrorCode(errorCode))
                .append("\n FailingUrl :").append(failingUrl)
                .append("\n CookieString : ").append(presence(WebErrorReporter.getCookieString(con, failingUrl)))
                .append("\n Referer URL : ").append("\n\n");

        return detailMsg.toString();
    }

    /** Reports only whether a value is set, never the value itself. */
    private static String presence(Object value) {
        // Null and the empty string both give NO, and any other value gives YES, even one holding
        // only spaces; so "" gives NO and " " gives YES.
        return value == null || value.toString().isEmpty() ? "NO" : "YES";
    }

    /**
     * Maps a WebViewClient ERROR_ constant to its name and a short explanation, so ERROR_TIMEOUT
     * yields "ERROR_TIMEOUT : Connection timed out". Any other code falls through the switch and
     * yields the empty string.
     */
    private static String getErrorDetailMsgByErrorCode(int errorCode) {
        String errorMsg = "";
        switch (errorCode) {
            case WebViewClient.ERROR_AUTHENTICATION:
                errorMsg = "ERROR_AUTHENTICATION : User authentication failed on server";
                break;
            case WebViewClient.ERROR_BAD_URL:
                errorMsg = "ERROR_BAD_URL : Malformed URL";
                break;
            case WebViewClient.ERROR_CONNECT:
                errorMsg = "ERROR_CONNECT : Failed to connect to the server";
                break;
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                errorMsg = "ERROR_FAILED_SSL_HANDSHAKE : Failed to perform SSL handshake";
                break;
            case WebViewClient.ERROR_FILE:
                errorMsg = "ERROR_FILE : Generic file error";
                break;
            case WebViewClient.ERROR_FILE_NOT_FOUND:
                errorMsg = "ERROR_FILE_NOT_FOUND : File not found";
                break;
            case WebViewClient.ERROR_HOST_LOOKUP:
                errorMsg = "ERROR_HOST_LOOKUP : Server or proxy hostname lookup failed";
                break;
            case WebViewClient.ERROR_IO:
                errorMsg = "ERROR_IO : Failed to read or write to the server";
                break;
            case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                errorMsg = "ERROR_PROXY_AUTHENTICATION : User authentication failed on proxy";
                break;
            case WebViewClient.ERROR_REDIRECT_LOOP:
                errorMsg = "ERROR_REDIRECT_LOOP : Too many redirects";
                break;
            case WebViewClient.ERROR_TIMEOUT:
                errorMsg = "ERROR_TIMEOUT : Connection timed out";
                break;
            case WebViewClient.ERROR_TOO_MANY_REQUESTS:
                errorMsg = "ERROR_TOO_MANY_REQUESTS : Too many requests during this load";
                break;
            case WebViewClient.ERROR_UNKNOWN:
                errorMsg = "ERROR_UNKNOWN : Generic error";
                break;
            case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                errorMsg = "ERROR_UNSUPPORTED_AUTH_SCHEME : Unsupported authentication scheme (not basic or digest)";
                break;
            case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                errorMsg = "ERROR_UNSUPPORTED_SCHEME : Unsupported URI scheme";
                break;
        }

        return errorMsg;

    }

}
