/*
 * Keeps the list of service nations, the selected nation and the app-info JSON behind site
 * resources, and switches the app to another nation. One eagerly built instance fills the nation
 * list in its constructor. getInstance only swaps the static context used by later preference
 * lookups, so it must get a usable context before methods that read _sAppContext. changeSvcNation
 * clears installed contents, installs the nation's bundled zip and reloads app info.
 * refreshAppInfo then saves the selection, rebuilds resource info, restarts push setup and
 * reinitialises web views before routing to the main or login screen.
 */
package net.sytador.qsm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;

import net.sytador.qlibrary.contents.ContentsLoadData;
import net.sytador.qlibrary.contents.ContentsManager;
import net.sytador.qlibrary.contents.OnContentsManagerListener;
import net.sytador.qlibrary.contents.OnContentsPreInstalledListener;
import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.QsmConstans;
import net.sytador.qsm.activity.MainActivity;
import net.sytador.qsm.activity.WebActivity;
import net.sytador.qsm.data.AppResourceInfoDataImpl;
import net.sytador.qsm.data.SvcNationList;
import net.sytador.qsm.main.data.MainDataRequester;
import net.sytador.qsm.view.CommLoadingDialog;
import net.sytador.qsm.web.WebviewHoler;

public class AppInfoManager {
    /**
     * Built when the class loads, and its constructor reads QsmApplication.sAppContext, so that
     * context must be set before first use.
     */
    private static AppInfoManager ourInstance = new AppInfoManager();

    /**
     * Each call overwrites the shared static context, so the most recent caller's context serves
     * every later preference access.
     */
    public static AppInfoManager getInstance(Context context) {
        _sAppContext = context;
        return ourInstance;
    }

    private SvcNationList svcNationList = null;
    /**
     * Keeps its previous value if setSelectedNationSiteCode gets a code that no nation has.
     */
    private SvcNationList.NationInfo selectedNationInfo = null;

    private static final String NATION_IMAGE_N_FORMAT = "qsm_img_nation_%s_n";
    private static final String NATION_IMAGE_D_FORMAT = "qsm_img_nation_%s_d";

    private static Context _sAppContext = null;

    private AppInfoManager() {
        initSvcNationList();
    }

    private void initSvcNationList() {
        svcNationList = new SvcNationList();
        // One package ID gets a single-nation list; any other package gets seven nations whose seq
        // values 0 to 6 define the order AscCompare restores.
        if (QsmApplication.sAppContext.getPackageName().equals("jp.qoo10.android.qsm")) {
            svcNationList.add(new SvcNationList.NationInfo(0, "JP", false));
        } else {
            svcNationList.add(new SvcNationList.NationInfo(0, "SG", false));
            svcNationList.add(new SvcNationList.NationInfo(1, "US", false));
            svcNationList.add(new SvcNationList.NationInfo(2, "QB", false));
            svcNationList.add(new SvcNationList.NationInfo(3, "ID", false));
            svcNationList.add(new SvcNationList.NationInfo(4, "MY", false));
            svcNationList.add(new SvcNationList.NationInfo(5, "CN", false));
            svcNationList.add(new SvcNationList.NationInfo(6, "IN", false));
        }

        String currentSiteCode = QsmPreference.getInstance(QsmApplication.sAppContext).getCurrentSiteCode();
        // With no stored site code the first nation is chosen; otherwise the stored code is
        // matched and written back to preferences.
        if (TextUtils.isEmpty(currentSiteCode)) {
            selectedNationInfo = svcNationList.get(0);
        } else {
            setSelectedNationSiteCode(currentSiteCode);
        }
    }

    public SvcNationList getSvcNationList() {
        return svcNationList;
    }

    /**
     * Logged in, meaning a non-empty login key: flags and reorders nations from the login info.
     * Logged out: every nation is made available again in seq order.
     */
    public void setAvailableServiceNationList() {
        if (!TextUtils.isEmpty(QsmPrefLogin.getInstance(_sAppContext).getLoginKeyValue())) {
            sortAvailableServiceNationList();
        } else {
            resetNationList();
        }
    }

    /**
     * Every nation becomes unavailable and non-origin, and the list returns to ascending seq
     * order.
     */
    private void disableAllWithAscSort() {
        for (SvcNationList.NationInfo svcNationInfo : svcNationList) {
            svcNationInfo.setAbleSvcNation(false);
            svcNationInfo.setOriginNation(false);
        }
        Collections.sort(svcNationList, new AscCompare());
    }

    public void resetNationList() {
        for (SvcNationList.NationInfo svcNationInfo : svcNationList) {
            svcNationInfo.setAbleSvcNation(true);
            svcNationInfo.setOriginNation(false);
        }
        Collections.sort(svcNationList, new AscCompare());
    }

    /**
     * A nation is available when its code matches any code from getSvcNations() ignoring case, and
     * is the origin when it matches getSvcNation(); a null or empty code list disables all
     * nations.
     */
    private void sortAvailableServiceNationList() {
        String[] availableNationCodes = QsmPrefLogin.getInstance(_sAppContext).getLoginInfoValue().getSvcNations();
        String originNationCode = QsmPrefLogin.getInstance(_sAppContext).getLoginInfoValue().getSvcNation();
        if (availableNationCodes == null || availableNationCodes.length == 0) {
            disableAllWithAscSort();
            return;
        }

        for (SvcNationList.NationInfo svcNationInfo : svcNationList) {
            svcNationInfo.setAbleSvcNation(false);
            for (String ableNationCode : availableNationCodes) {
                if (svcNationInfo.getNationCode().equalsIgnoreCase(ableNationCode)) {
                    svcNationInfo.setAbleSvcNation(true);
                }
                // This test does not use the inner loop's code, so every pass gives the same
                // result for the nation.
                if (svcNationInfo.getNationCode().equalsIgnoreCase(originNationCode)) {
                    svcNationInfo.setOriginNation(true);
                } else {
                    svcNationInfo.setOriginNation(false);
                }
            }
        }
        // Collections.sort is stable, so sorting by origin and then by availability puts available
        // nations first with the origin leading them. Example: SG, US, QB with US and QB available
        // and QB the origin becomes QB, SG, US, then QB, US, SG.
        Collections.sort(svcNationList, new OriginCompare());
        Collections.sort(svcNationList, new AbleSvcCompare());
    }

    /**
     * Orders origin nations before the rest; any two of the same kind compare equal, so the stable
     * sort keeps their relative order.
     */
    static class OriginCompare implements Comparator<SvcNationList.NationInfo> {
        @Override
        public int compare(SvcNationList.NationInfo nation1, SvcNationList.NationInfo nation2) {
            if (!nation1.isOriginNation() && nation2.isOriginNation()) {// nation2 is first
                return 1;
            } else if (nation1.isOriginNation() && !nation2.isOriginNation()) {// nation1 is first
                return -1;
            }
            return 0;
        }
    }

    /**
     * Orders available nations before unavailable ones, with ties equal so the order from the
     * previous sort survives.
     */
    static class AbleSvcCompare implements Comparator<SvcNationList.NationInfo> {
        @Override
        public int compare(SvcNationList.NationInfo nation1, SvcNationList.NationInfo nation2) {
            if (!nation1.isAbleSvcNation() && nation2.isAbleSvcNation()) {// nation2 is first
                return 1;
            } else if (nation1.isAbleSvcNation() && !nation2.isAbleSvcNation()) {// nation1 is first
                return -1;
            }
            return 0;
        }
    }

    /**
     * Ascending by seq, restoring the order in which initSvcNationList added the nations.
     */
    static class AscCompare implements Comparator<SvcNationList.NationInfo> {
        @Override
        public int compare(SvcNationList.NationInfo nation1, SvcNationList.NationInfo nation2) {
            if (nation1.getSeq() < nation2.getSeq()) {
                return -1;
            } else if (nation1.getSeq() > nation2.getSeq()) {
                return 1;
            }
            return 0;
        }
    }

    private void ableSvcSort(SvcNationList ableSvcNationList) {
        for (SvcNationList.NationInfo svcNationInfo : svcNationList) {
            svcNationInfo.setAbleSvcNation(false);
            for (SvcNationList.NationInfo ableSvcNationInfo : ableSvcNationList) {
                if (svcNationInfo.getNationCode().equals(ableSvcNationInfo.getNationCode())) {
                    svcNationInfo.setAbleSvcNation(true);
                    svcNationInfo.setOriginNation(ableSvcNationInfo.isOriginNation());
                }
            }
        }
        Collections.sort(svcNationList, new OriginCompare());
        Collections.sort(svcNationList, new AbleSvcCompare());
    }

    /**
     * Reads appinfo.json from the AppInfo contents through a listener and stores it in
     * preferences. A null or empty result leaves the stored JSON unchanged, and an exception
     * thrown while requesting is only printed.
     */
    public void loadAppInfo() {
        try {
            ContentsManager.getInstance().getContentsRawString(this, "AppInfo", "appinfo.json", new OnContentsManagerListener() {
                @Override
                public <T> void onContentsLoaded(boolean isContentsUpdated, int contentsPageIndex, ContentsLoadData contentsLoadData, T nativeObjectData) {
                    if (contentsLoadData != null) {
                        String appInfoJson = contentsLoadData.getRawString();
                        if (!TextUtils.isEmpty(appInfoJson)) {
                            QsmPreference.getInstance(_sAppContext).setCurrentAppInfoJson(appInfoJson);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored app-info JSON, which initAppResInfo prefers over the bundled asset.
     */
    public String getCurrentAppInfoJsonString() {
        String currentServiceNationCode = QsmPreference.getInstance(_sAppContext).getCurrentAppInfoJson();
        return currentServiceNationCode;
    }

    public SvcNationList.NationInfo getSelectedNationInfo() {
        return selectedNationInfo;
    }

    /**
     * The match ignores case and the last match wins; the code is saved to preferences even when
     * no nation matched.
     */
    public void setSelectedNationSiteCode(String countryCode) {
        for (SvcNationList.NationInfo svcNationInfo : svcNationList) {
            if (svcNationInfo.getNationCode().toLowerCase().equals(countryCode.toLowerCase())) {
                selectedNationInfo = svcNationInfo;
            }
        }
        QsmPreference.getInstance(_sAppContext).setCurrentSiteCode(countryCode);
    }

    /**
     * The zip name is the constant prefix plus the country code. The loading dialog is dismissed
     * when refreshAppInfo's internal page-load callback fires, or when an exception is thrown
     * while starting the install.
     */
    public void changeSvcNation(final Activity activity, final String countryCode, final WebviewHoler.OnPageLoadListener loadListener) {
        final CommLoadingDialog loadingDialog = new CommLoadingDialog(activity);
        loadingDialog.show();
        String siteZipFileName = QsmConstans.getZipFilePrefix() + countryCode;

        try {
            // All installed contents are cleared before the nation's default zip is installed.
            ContentsManager.getInstance().clearInstalledContentsAll();
            ContentsManager.getInstance().initializeContentsWithDefaultZip(siteZipFileName, activity, new OnContentsPreInstalledListener() {
                @Override
                public void onPreInstalled(boolean isNewlyZipInstalled) {
                    // Follow-up work runs only when the zip was newly installed.
                    if (isNewlyZipInstalled) {
                        // Runs before refreshAppInfo, whose initAppResInfo reads the stored
                        // app-info JSON.
                        loadAppInfo();
                        // Posted to the UI thread because refreshAppInfo initialises web
                        // controllers and starts activities.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshAppInfo(activity, countryCode, loadListener, new WebviewHoler.OnPageLoadListener() {
                                    @Override
                                    public void onComplete() {
                                        loadingDialog.dismiss();
                                    }
                                });
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            loadingDialog.dismiss();
        }
    }

    /**
     * With a null loadListener, the refresh ends by routing to the main or login screen.
     */
    public void changeSvcNation(final Activity activity, final String countryCode) {
        changeSvcNation(activity, countryCode, null);
    }

    /**
     * listener is internal and always fires first; loadListener, when given, replaces the screen
     * routing.
     */
    public void refreshAppInfo(final Activity activity, String countryCode, final WebviewHoler.OnPageLoadListener loadListener, final WebviewHoler.OnPageLoadListener listener) {

        setSelectedNationSiteCode(countryCode);

        // Nations return to all-available seq order, and sAppResInfo is rebuilt from the current
        // app-info JSON.
        resetNationList();
        initAppResInfo();

        // The push type is cleared before initPushService runs again for the new nation.
        QsmPreference.getInstance(activity).setPushType("");
        QsmApplication.initPushService(activity);

        WebviewHoler.initWebController(activity, true,
                () -> {
                    if (listener != null) {
                        listener.onComplete();
                    }

                    // A caller's listener replaces navigation. Otherwise any non-WebActivity, or a
                    // logged-in WebActivity, goes to MainActivity, and a logged-out WebActivity
                    // opens the login page and finishes.
                    if (loadListener != null) {
                        loadListener.onComplete();
                    } else if (!(activity instanceof WebActivity) || QsmPrefLogin.getInstance(activity).isLoginState()) { //로그인 된 편
                        startMainActivity(activity);
                    } else if (activity instanceof WebActivity) { // 로그인이 안되어 있어서 아래 로그인 액티비티 호출
                        startLoginActivityWithoutNationSelector(activity);
                        activity.finish();
                    }

                }
        );

        // The menu list is requested only for accounts that are neither master nor SSM logins,
        // keyed by the login sub ID.
        if (!QsmPrefLogin.getInstance(activity).isMasterAccount() && !QsmPrefLogin.getInstance(activity).isSSMLogin()) {
            String udid = QsmPrefLogin.getInstance(activity).getLoginSubId();
            MainDataRequester.getsInstance().requestGetQsmMenuList(udid);
        }
    }

    /**
     * Prefers the stored JSON and falls back to the bundled appinfo.json asset; if both give
     * nothing, Gson gets null and sAppResInfo becomes null.
     */
    private void initAppResInfo() {
        String currentServiceNationInfoJson = getInstance(_sAppContext).getCurrentAppInfoJsonString();
        if (TextUtils.isEmpty(currentServiceNationInfoJson)) {
            try {
                InputStream is = _sAppContext.getAssets().open("appinfo.json");
                // The buffer is sized by available() and filled by one read, and the bytes are
                // decoded with the platform default charset.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                currentServiceNationInfoJson = new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        QsmApplication.sAppResInfo = new Gson().fromJson(currentServiceNationInfoJson, AppResourceInfoDataImpl.class);
    }

    private void startMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the activities
        // above it; nationSelected tells it a nation was just chosen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("nationSelected", true);
        activity.startActivity(intent);
    }

    private void startLoginActivityWithoutNationSelector(Activity activity) {
        // Built from the site URL in sAppResInfo, which refreshAppInfo rebuilds before this runs.
        String url = QsmApplication.sAppResInfo.getSiteUrl() + "/GMKT.INC.Gsm.Web/Mobile/Login.aspx";
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(WebActivity.NATION_SELECT_KEY, false);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
