/*
 * Shares biometric login and authentication data among a set of sibling apps through their content
 * providers. Each public method puts this app's key hash from QUtils and its own arguments into a
 * Bundle. It then picks peer apps from the current package name and sends one provider method to
 * each through callProvider, which calls only providers whose app has a matching signature. Writes
 * and deletes go to the two chosen peers and then always to APP_QLIVE. Reads ask the same
 * providers in that order and either merge the answers with mergeData or stop at the first one
 * holding data. The class keeps no state between calls.
 */
package net.sytador.qlibrary.biometric;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.sytador.qlibrary.utils.QUtils;

/**
 * 생체인식 연동용 Resolver
 */
public class BiometricResolver {
    /**
     * App names only select a provider URI inside callProvider, where they are compared ignoring
     * case; they are never put into the Bundle sent to the provider.
     */
    private static final String APP_QLIVE = "Live10";
    private static final String APP_QOO10 = "Qoo10";
    private static final String APP_QUUBE = "QuuBe";
    private static final String APP_QSTYLE = "Qstyle";

    /**
     * Only the authority of each URI is used for lookup and the signature check; the whole URI is
     * what ContentResolver.call receives.
     */
    private static final String URI_PROVIDER_QLIVE = "content://net.sytador.qpost.QooContentProvider/";
    private static final String URI_PROVIDER_QOO10 = "content://net.sytador.common.QooContentProvider/";
    private static final String URI_PROVIDER_QSTYLE = "content://mobile.qoo10.qstl20.QooContentProvider/";
    private static final String URI_PROVIDER_QUUBE = "content://xyz.quube.mobile.QooContentProvider/";
    private static final String URI_PROVIDER_QSTYLE_ID = "content://mobile.qoo10.qstlin.QooContentProvider/";

    /**
     * Every call carries KEY_HASH; KEY_DATA is also the key under which each reply holds its JSON
     * or login string.
     */
    private static final String KEY_HASH = "key_hash";
    private static final String KEY_CUST_NO = "custNo";
    private static final String KEY_DATA = "data";
    private static final String KEY_KEY = "key";

    /**
     * ContentResolver.call hands these strings to the provider, which dispatches on the method
     * name, so they must stay equal to what the peer apps handle.
     */
    private static final String METHOD_GET_AUTH_INFO = "getAuthInfo";
    private static final String METHOD_UPDATE_AUTH_INFO = "updateAuthInfo";
    private static final String METHOD_DELETE_NON_BIOMETRIC_DATA = "deleteNonBiometricData";
    private static final String METHOD_GET_BIOMETRIC_LOGIN_DATA = "getBiometricLoginData";
    private static final String METHOD_SAVE_BIOMETRIC_LOGIN_DATA = "saveBiometricLoginData";
    private static final String METHOD_DELETE_BIOMETRIC_LOGIN_DATA = "deleteBiometricLoginData";

    /**
     * Delegates to requestBiometricData(Context, String); the result is null when no provider
     * returned parsable data.
     */
    public static AppBiometricsData getSharedBiometricsData(Context context, String custNo) {
        return BiometricResolver.requestBiometricData(context, custNo);
    }

    /**
     * Sends the JSON string data to peers and ignores their answers. For example, from package
     * mobile.qoo10.qstl20 it calls the APP_QOO10 and APP_QUUBE providers and then APP_QLIVE; from
     * any package not listed, only APP_QLIVE is called.
     */
    public static void requestBiometricDataUpdate(Context context, String data) {
        Bundle param = new Bundle();
        param.putString(KEY_HASH, QUtils.getAppKeyHash(context));
        param.putString(KEY_DATA, data);

        String currentPackage = context.getPackageName();
        if ("net.sytador.shopping.sg".equalsIgnoreCase(currentPackage)) {
            callProvider(context, param, METHOD_UPDATE_AUTH_INFO, APP_QUUBE);
            callProvider(context, param, METHOD_UPDATE_AUTH_INFO, APP_QSTYLE);
        } else if ("xyz.quube.mobile".equalsIgnoreCase(currentPackage)) {
            callProvider(context, param, METHOD_UPDATE_AUTH_INFO, APP_QOO10);
            callProvider(context, param, METHOD_UPDATE_AUTH_INFO, APP_QSTYLE);
        } else if ("mobile.qoo10.qstl20".equalsIgnoreCase(currentPackage)) {
            callProvider(context, param, METHOD_UPDATE_AUTH_INFO, APP_QOO10);
            callProvider(context, param, METHOD_UPDATE_AUTH_INFO, APP_QUUBE);
        }
        // Runs for every package, including the three listed ones, so APP_QLIVE always receives
        // the update last.
        callProvider(context, param, METHOD_UPDATE_AUTH_INFO, APP_QLIVE);
    }

    public static void requestBiometricData(Context context) {
        Bundle result = new Bundle();
        Bundle param = new Bundle();
        param.putString(KEY_HASH, QUtils.getAppKeyHash(context));

        String currentPackage = context.getPackageName();
        if ("net.sytador.shopping.sg".equalsIgnoreCase(currentPackage)) {
            result = callProvider(context, param, METHOD_GET_AUTH_INFO, APP_QUUBE);
        } else if ("xyz.quube.mobile".equalsIgnoreCase(currentPackage)) {
            result = callProvider(context, param, METHOD_GET_AUTH_INFO, APP_QOO10);
        }

        // callProvider returns an empty Bundle for a missing or differently signed provider, so
        // both null and empty count as no answer before falling back to APP_QLIVE.
        if (result == null || result.isEmpty()) {
            result = callProvider(context, param, METHOD_GET_AUTH_INFO, APP_QLIVE);
        }

        if (result != null && !result.isEmpty()) {
            String date = result.getString(KEY_DATA);
            AppBiometricsData data = new Gson().fromJson(date, AppBiometricsData.class);
        }
    }

    /**
     * Collects auth data for custNo from every reachable peer and merges it, with earlier
     * providers setting the order. Example: from xyz.quube.mobile, APP_QOO10 yields [a, b],
     * APP_QSTYLE yields [b, c] and APP_QLIVE yields [d], giving [a, b, c, d].
     */
    public static AppBiometricsData requestBiometricData(Context context, String custNo) {
        AppBiometricsData totalResult = null;
        Bundle param = new Bundle();
        param.putString(KEY_HASH, QUtils.getAppKeyHash(context));
        param.putString(KEY_CUST_NO, custNo);

        String currentPackage = context.getPackageName();
        if ("net.sytador.shopping.sg".equalsIgnoreCase(currentPackage)) {
            AppBiometricsData data = mergeData(callProvider(context, param, METHOD_GET_AUTH_INFO, APP_QUUBE), null);
            totalResult = mergeData(callProvider(context, param, METHOD_GET_AUTH_INFO, APP_QSTYLE), data);
        } else if ("xyz.quube.mobile".equalsIgnoreCase(currentPackage)) {
            AppBiometricsData data = mergeData(callProvider(context, param, METHOD_GET_AUTH_INFO, APP_QOO10), null);
            totalResult = mergeData(callProvider(context, param, METHOD_GET_AUTH_INFO, APP_QSTYLE), data);
        } else if ("mobile.qoo10.qstl20".equalsIgnoreCase(currentPackage)) {
            AppBiometricsData data = mergeData(callProvider(context, param, METHOD_GET_AUTH_INFO, APP_QOO10), null);
            totalResult = mergeData(callProvider(context, param, METHOD_GET_AUTH_INFO, APP_QUUBE), data);
        }

        // Runs for every package; for an unlisted package APP_QLIVE is the only source, so
        // totalResult enters as null here.
        totalResult = mergeData(callProvider(context, param, METHOD_GET_AUTH_INFO, APP_QLIVE), totalResult);

        return totalResult;
    }

    /**
     * Asks each peer to delete the non-biometric entry stored under key for custNo and ignores the
     * answers. The same peers are used as in the other write methods, with APP_QLIVE last.
     */
    public static void requestNonBiometricDataDelete(Context context, String custNo, String key) {
        Bundle param = new Bundle();
        param.putString(KEY_HASH, QUtils.getAppKeyHash(context));
        param.putString(KEY_CUST_NO, custNo);
        param.putString(KEY_KEY, key);

        String currentPackage = context.getPackageName();
        if ("net.sytador.shopping.sg".equalsIgnoreCase(currentPackage)) {
            callProvider(context, param, METHOD_DELETE_NON_BIOMETRIC_DATA, APP_QUUBE);
            callProvider(context, param, METHOD_DELETE_NON_BIOMETRIC_DATA, APP_QSTYLE);
        } else if ("xyz.quube.mobile".equalsIgnoreCase(currentPackage)) {
            callProvider(context, param, METHOD_DELETE_NON_BIOMETRIC_DATA, APP_QOO10);
            callProvider(context, param, METHOD_DELETE_NON_BIOMETRIC_DATA, APP_QSTYLE);
        } else if ("mobile.qoo10.qstl20".equalsIgnoreCase(currentPackage)) {
            callProvider(context, param, METHOD_DELETE_NON_BIOMETRIC_DATA, APP_QUUBE);
            callProvider(context, param, METHOD_DELETE_NON_BIOMETRIC_DATA, APP_QOO10);
        }
        callProvider(context, param, METHOD_DELETE_NON_BIOMETRIC_DATA, APP_QLIVE);
    }

    /**
     * Resolves appName to a provider URI and calls method on it. Returns an empty Bundle when
     * IllegalArgumentException or NullPointerException is caught, or when the provider's app is
     * not signed with the same certificate as this app. Otherwise it returns whatever the
     * provider returns, which may be null. Other exceptions reach the caller.
     */
    private static Bundle callProvider(Context context, Bundle param, String method, String appName) {
        Bundle result = new Bundle();

        String url = "";
        if (APP_QOO10.equalsIgnoreCase(appName)) {
            url = URI_PROVIDER_QOO10;
        } else if (APP_QUUBE.equalsIgnoreCase(appName)) {
            url = URI_PROVIDER_QUUBE;
        } else if (APP_QLIVE.equalsIgnoreCase(appName)) {
            url = URI_PROVIDER_QLIVE;
        } else if (APP_QSTYLE.equalsIgnoreCase(appName)) {
            url = URI_PROVIDER_QSTYLE;
        }

        Uri uri = Uri.parse(url);
        ContentResolver resolver = context.getContentResolver();
        try {
            PackageManager pm = context.getPackageManager();
            // Resolving the authority first yields the package name that checkSignatures needs; a
            // null ProviderInfo means no installed app declares that authority.
            ProviderInfo info = pm.resolveContentProvider(uri.getAuthority(), 0);
            if (info == null || pm.checkSignatures(context.getPackageName(), info.packageName)
                    != PackageManager.SIGNATURE_MATCH) {
                return result;
            }
            result = resolver.call(uri, method, null, param);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the first login data string found, asking providers one at a time and stopping once
     * a reply holds the data key. Example: from net.sytador.shopping.sg, if APP_QUUBE answers
     * without it, APP_QSTYLE is asked, and APP_QLIVE only if that reply also lacks it. A package
     * not listed asks only APP_QLIVE.
     */
    public static String getBiometricLoginData(Context context) {
        Bundle result = null;
        Bundle param = new Bundle();
        param.putString(KEY_HASH, QUtils.getAppKeyHash(context));

        String currentPackage = context.getPackageName();
        if ("net.sytador.shopping.sg".equalsIgnoreCase(currentPackage)) {
            result = callProvider(context, param, METHOD_GET_BIOMETRIC_LOGIN_DATA, APP_QUUBE);
            if (result == null || !result.containsKey("data")) {
                result = callProvider(context, param, METHOD_GET_BIOMETRIC_LOGIN_DATA, APP_QSTYLE);
            }

        } else if ("xyz.quube.mobile".equalsIgnoreCase(currentPackage)) {
            result = callProvider(context, param, METHOD_GET_BIOMETRIC_LOGIN_DATA, APP_QOO10);
            if (result == null || !result.containsKey("data")) {
                result = callProvider(context, param, METHOD_GET_BIOMETRIC_LOGIN_DATA, APP_QSTYLE);
            }

        } else if ("mobile.qoo10.qstl20".equalsIgnoreCase(currentPackage)) {
            result = callProvider(context, param, METHOD_GET_BIOMETRIC_LOGIN_DATA, APP_QOO10);
            if (result == null || !result.containsKey("data")) {
                result = callProvider(context, param, METHOD_GET_BIOMETRIC_LOGIN_DATA, APP_QUUBE);
            }
        }

        if (result == null || !result.containsKey("data")) {
            result = callProvider(context, param, METHOD_GET_BIOMETRIC_LOGIN_DATA, APP_QLIVE);
        }

        // result is null only when the last provider asked returned null itself; a Bundle lacking
        // the key yields null from getString, not the empty string.
        return result != null ? result.getString("data") : "";
    }

    /**
     * Stores the login string with the same peers as requestBiometricDataUpdate, then APP_QLIVE.
     * Failures caught inside callProvider do not stop the later calls.
     */
    public static void saveBiometricLoginData(Context context, String data) {
        Bundle param = new Bundle();
        param.putString(KEY_HASH, QUtils.getAppKeyHash(context));
        param.putString(KEY_DATA, data);

        String currentPackage = context.getPackageName();
        if ("net.sytador.shopping.sg".equalsIgnoreCase(currentPackage)) {
            callProvider(context, param, METHOD_SAVE_BIOMETRIC_LOGIN_DATA, APP_QUUBE);
            callProvider(context, param, METHOD_SAVE_BIOMETRIC_LOGIN_DATA, APP_QSTYLE);
        } else if ("xyz.quube.mobile".equalsIgnoreCase(currentPackage)) {
            callProvider(context, param, METHOD_SAVE_BIOMETRIC_LOGIN_DATA, APP_QOO10);
            callProvider(context, param, METHOD_SAVE_BIOMETRIC_LOGIN_DATA, APP_QSTYLE);
        } else if ("mobile.qoo10.qstl20".equalsIgnoreCase(currentPackage)) {
            callProvider(context, param, METHOD_SAVE_BIOMETRIC_LOGIN_DATA, APP_QOO10);
            callProvider(context, param, METHOD_SAVE_BIOMETRIC_LOGIN_DATA, APP_QUUBE);
        }

        callProvider(context, param, METHOD_SAVE_BIOMETRIC_LOGIN_DATA, APP_QLIVE);
    }

    /**
     * Deletes the login data for custNo from the peers and then APP_QLIVE, ignoring every reply.
     */
    public static void deleteBiometricLoginData(Context context, String custNo) {
        Bundle param = new Bundle();
        param.putString(KEY_HASH, QUtils.getAppKeyHash(context));
        param.putString(KEY_CUST_NO, custNo);

        String currentPackage = context.getPackageName();
        if ("net.sytador.shopping.sg".equalsIgnoreCase(currentPackage)) {
            callProvider(context, param, METHOD_DELETE_BIOMETRIC_LOGIN_DATA, APP_QUUBE);
            callProvider(context, param, METHOD_DELETE_BIOMETRIC_LOGIN_DATA, APP_QSTYLE);
        } else if ("xyz.quube.mobile".equalsIgnoreCase(currentPackage)) {
            callProvider(context, param, METHOD_DELETE_BIOMETRIC_LOGIN_DATA, APP_QOO10);
            callProvider(context, param, METHOD_DELETE_BIOMETRIC_LOGIN_DATA, APP_QSTYLE);
        } else if ("mobile.qoo10.qstl20".equalsIgnoreCase(currentPackage)) {
            callProvider(context, param, METHOD_DELETE_BIOMETRIC_LOGIN_DATA, APP_QOO10);
            callProvider(context, param, METHOD_DELETE_BIOMETRIC_LOGIN_DATA, APP_QUUBE);
        }
        callProvider(context, param, METHOD_DELETE_BIOMETRIC_LOGIN_DATA, APP_QLIVE);
    }

    /**
     * Folds one provider reply into data. A null or empty reply, an empty data string, or JSON
     * that fails to parse returns data unchanged. When data is null, the parsed object becomes the
     * result. Otherwise each incoming BiometricData is appended only if contains finds no equal
     * item, so BiometricData.equals decides what counts as a duplicate.
     */
    private static AppBiometricsData mergeData(Bundle originData, AppBiometricsData data) {
        if (originData != null && !originData.isEmpty()) {
            String date = originData.getString(KEY_DATA, "");
            if (!TextUtils.isEmpty(date)) {
                try {
                    if (data == null) {
                        data = new Gson().fromJson(date, AppBiometricsData.class);

                    } else {
                        AppBiometricsData addData = new Gson().fromJson(date, AppBiometricsData.class);
                        for (BiometricData items : addData.getAuthData()) {
                            if (!data.getAuthData().contains(items)) {
                                data.getAuthData().add(items);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }


}
