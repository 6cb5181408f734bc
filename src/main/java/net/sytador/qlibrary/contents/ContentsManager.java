/*
 * Manages downloadable JSON content packages on the device. It installs bundled zip packages,
 * keeps a local and a server version per content name in preferences, downloads and unzips newer
 * packages, and hands file text, paths or parsed objects to listeners. init must run first: it
 * loads the content list from stored JSON or an asset and creates per-name lock objects that the
 * version and directory accessors synchronize on. A getContents request queues the caller's
 * callback, may send a throttled server version request, starts an update when the local and
 * server versions differ, and loads the current local file at once. When an update finishes,
 * fireCallback reloads for every queued callback recorded against an older version. Updates
 * download into an alternate directory and then switch the stored directory name, with retries and
 * a per-name guard against duplicate work.
 */
package net.sytador.qlibrary.contents;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileLock;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.sytador.qlibrary.Log.LogHelperForLib;
import net.sytador.qlibrary.contents.ContentsInitInfoList.ContentsInitInfo;
import net.sytador.qlibrary.contents.ContentsServerVersionList.ContentsServerVersion;
import net.sytador.qlibrary.utils.CompressionUtil;
import net.sytador.qlibrary.utils.QUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 컨텐츠를 다운로드 받아서 파일로 생성 후 사용하기 위해 제작된 Manager
 *
 */
public class ContentsManager implements Serializable {

    private static final long serialVersionUID = 3959056192688792013L;
    /**
     * Maps each content name to its install info, rebuilt by initContentsInfo from the current
     * content list. It stays null until a list with at least one named entry has been read, and
     * getInstallContentsMap iterates it directly.
     */
    private HashMap<String, ContentsInitInfo> mContentsInfoAll = null;
    /**
     * Holds entries that were in the previous content list but are missing from the newest one, so
     * deleteNoUseContentsDir can remove their directories. It is null on the first load or when
     * nothing dropped out.
     */
    private HashMap<String, ContentsInitInfo> mNoUseContentsInfo = null;
    /**
     * Registry of callback objects whose listeners may still be called. The value is always true,
     * so only the presence of a key matters; registerCallbackObj adds keys and
     * unRegisterCallbackObj removes them.
     */
    private ConcurrentHashMap<Object, Boolean> mRegisterMap = new ConcurrentHashMap<>();
    /**
     * Per-name guard for running updates. updateContentsFile starts its thread only when
     * putIfAbsent finds no entry, and the thread removes the entry when it ends, except when it
     * has handed off to a retry that owns the entry.
     */
    private ConcurrentHashMap<String, String> mDownloadCheckMap = new ConcurrentHashMap<>();
    /**
     * Re-entrancy guard for loadContentsFile, keyed by the content name directly followed by the
     * data file name, e.g. "Items" and "list.json" give "Itemslist.json". While a key is present,
     * another load of the same pair returns without calling any listener.
     */
    private ConcurrentHashMap<String, String> mLoadContentsMap = new ConcurrentHashMap<>();
    /**
     * Per-name lock objects created in getContentsInfoAll. They serialize preference reads and
     * writes of local versions; a name without an entry is treated as unknown, so the getter
     * returns "0" and the setter does nothing.
     */
    private ConcurrentHashMap<String, Object> mLocalVersionLockMap = new ConcurrentHashMap<>();
    /**
     * Per-name locks for the stored server versions, filled together with the local version locks;
     * syncContentsVersion also uses this map's keys to decide which server entries belong to the
     * local content list.
     */
    private ConcurrentHashMap<String, Object> mServerVersionLockMap = new ConcurrentHashMap<>();
    /**
     * Per-name locks for the stored local directory name, shared by getLocalContentsDirName,
     * getUpdateContentsDirName and setLocalContentsDirName so that reading the current name and
     * switching it do not interleave.
     */
    private ConcurrentHashMap<String, Object> mDirPathLockMap = new ConcurrentHashMap<>();
    /**
     * Names requested through getContents in this process. syncContentsVersion starts an update
     * only for a name in this list and removes it when it does. Access is guarded by synchronizing
     * on the list itself.
     */
    private ArrayList<String> mRequestedContentsList = new ArrayList<>();
    /**
     * Counts consecutive failed update attempts per content name. The first failure stores 0, each
     * further one adds 1, and the entry is removed on success, on a no-space error or when retries
     * run out.
     */
    private ConcurrentHashMap<String, Integer> mDownloadRetryCheckMap = new ConcurrentHashMap<>();
    /**
     * Callbacks waiting for an update, per content name. Each one records the local version the
     * caller saw; fireCallback replays and then empties the list, while the error paths empty it
     * without replaying.
     */
    private ConcurrentHashMap<String, CopyOnWriteArrayList<ContentsUpdatedCallback>> mContentsUpdateCallbackQueueMap = new ConcurrentHashMap<>();
    /**
     * Guards the stored server version sync time, read by getServerVersionCheckTime and written by
     * setServerVersionSyncTime.
     */
    private final Object mServerVersionCheckLock = new Object();
    private final Object mServerVersionRequestLock = new Object();
    /**
     * User-Agent sent when downloading content files in updateContentsFile; the version request
     * takes its User-Agent from the configuration instead.
     */
    private String userAgent;
    private static final String TAG = "ContentsManager";

    /**
     * True while getContents may send a version request. getContents clears it before sending and
     * both Volley listeners set it back, so later calls skip the request until a response or error
     * has arrived.
     */
    private boolean _enableServerVersionRequest = true;

    public boolean isEnableServerVersionRequest() {
        // Read and write share mServerVersionRequestLock so the flag is seen across the caller
        // thread and the Volley callback thread.
        synchronized (mServerVersionRequestLock) {
            return _enableServerVersionRequest;
        }
    }

    public void setEnableServerVersionRequest(boolean enable) {
        synchronized (mServerVersionRequestLock) {
            _enableServerVersionRequest = enable;
        }
    }

    private ContentsManagerConfiguration mConfiguration = null;
    private LogHelperForLib _logHelper = null;

    /**
     * Set from the configuration in init; public and static, so it holds the last configuration's
     * context for the whole process.
     */
    public static Context sApplicationContext;
    /**
     * When true, printLog passes isError as true for DEBUG, INFO and WARN messages; ERROR messages
     * are always written with both flags true regardless of this value.
     */
    public static boolean sShowErrorLog = false;

    /**
     * False while installContentsFile's worker thread runs. getContents does not send a version
     * request while it is false and resets the sync time to 0 instead, so a later call checks
     * again.
     */
    boolean isInstalled = true;

    int i = 0;

    public ContentsManagerConfiguration getConfiguration() {
        return mConfiguration;
    }

    /**
     * ContentsManager 기본 생성자
     */
    private ContentsManager() {
    }

    /**
     * ContentManager Class안에 Singleton Holder Class를 만들어 ContentManager를 참조하도록 함.
     *
     * @return ContentsManager 객체
     */
    public static final ContentsManager getInstance() {
        // Holder idiom: INSTANCE is created when SingletonHoler is first initialized, which the
        // JVM does once, thread-safely, on the first call here.
        return SingletonHoler.INSTANCE;
    }

    /**
     * Java serialization calls this after reading an object; returning the singleton replaces the
     * deserialized copy, so only one manager stays in use.
     */
    protected Object readResolve() {
        return getInstance();
    }

    /**
     * ContentsManager 생성자와 동일하게 ContentManager 내 필드를 각각 생성하며 init하기 위한 함수
     *
     * @param configuration 컨텐츠매니저 컨피규레이션
     * @param userAgent     다운로드 요청 시 사용할 User-Agent
     */
    public void init(ContentsManagerConfiguration configuration, String userAgent) {
        // Must run before the other methods, since most paths dereference mConfiguration. The
        // order matters: the configuration and log helper are set before initContentsInfo, and the
        // content map is loaded before initContentsMultiLangData looks up the multi-language entry
        // in it.
        this.userAgent = userAgent;
        mConfiguration = configuration;
        if (configuration != null) {
            sApplicationContext = configuration.getAppContext();
        }
        _logHelper = LogHelperForLib.getInstance("ContentsManager");
        initContentsInfo();

        initContentsMultiLangData();
    }

    /**
     * 컨텐츠 초기화
     *
     * @throws Exception
     */
    public void initializeContetns() throws Exception {
        // Re-reads the content list and starts installing every content whose local version is
        // empty or "0". No callback object or listener is passed, so completion is not reported,
        // and the method returns as soon as the install thread has started.
        if (mConfiguration == null) {
            throw new Exception("init() 메소드를 먼저 호출하여 ContentsManager의 설정을 초기화 해야합니다.");
        } else {
            initContentsInfo();
            installContentsFile(getInstallContentsMap(), null, null);
        }
    }

    /**
     * 컨텐츠 초기화(파일복사가 완료된 후 콜백처리)
     *
     * @param callbackObj initializeContetns 함수를 call한 activity
     * @throws Exception
     */
    public void initializeContetns(Object callbackObj, OnContentsPreInstalledListener onContentsPreInstalledListener) throws Exception {
        // Same as the overload without a callback, but it first refills the multi-language cache
        // from any already installed file and reports install completion to the listener while
        // callbackObj is registered.
        if (mConfiguration == null) {
            throw new Exception("init() 메소드를 먼저 호출하여 ContentsManager의 설정을 초기화 해야합니다.");
        } else {
            initContentsInfo();
            initContentsMultiLangData(); // 다국어 메모리 캐시를 한번 쌓아 놓는다.
            installContentsFile(getInstallContentsMap(), callbackObj, onContentsPreInstalledListener);
        }
    }

    /**
     * 사용하지 않는 Contents 디렉토리를 삭제한다. 이때 기존 디렉토리와 업데이트용 디렉토리를 같이 삭제해준다.
     */
    private void deleteNoUseContentsDir() {
        // For each name dropped from the content list, deletes both the current directory and the
        // alternate update directory, since updates alternate between the two names. Nothing
        // happens when mNoUseContentsInfo is null or empty.
        String noUseContentsDirPath;
        String noUseContentsUpdateDirPath;

        if (mNoUseContentsInfo != null && mNoUseContentsInfo.size() > 0) {
            for (String contentsName : mNoUseContentsInfo.keySet()) {
                ContentsInitInfo contentsInfo = mNoUseContentsInfo.get(contentsName);
                if (contentsInfo != null) {
                    noUseContentsDirPath = getLocalContentsDirName(contentsName); // 기존 디렉토리명을 체킹
                    noUseContentsUpdateDirPath = getUpdateContentsDirName(contentsName);

                    noUseContentsDirPath = ContentsUtils.getContentsUnzipDirPath(noUseContentsDirPath);
                    noUseContentsUpdateDirPath = ContentsUtils.getContentsUnzipDirPath(noUseContentsUpdateDirPath);

                    ContentsUtils.deleteDirectory(new File(noUseContentsDirPath));
                    ContentsUtils.deleteDirectory(new File(noUseContentsUpdateDirPath));
                }
            }
        }
    }

    /**
     * 설치가 필요한 컨텐츠(로컬 버전이 없거나 "0"인 컨텐츠)가 없는지 체크한다.
     *
     * @return boolean
     */
    public boolean isContestsInstalled() {
        // Returns false when no content list is loaded, and true only when no content needs
        // installing. Example: local versions A="3" and B="0" leave B in the install map, so the
        // result is false.
        boolean isInstalled = false;

        if (mContentsInfoAll == null) {
            return isInstalled;
        } else {
            HashMap<String, ContentsInitInfo> installContentsMap = getInstallContentsMap();
            isInstalled = (installContentsMap == null || installContentsMap.size() <= 0) ? true : false;
        }
        return isInstalled;
    }

    private void registerCallbackObj(Object callbackObj) {
        // putIfAbsent keeps the first registration, so registering the same object again changes
        // nothing; a null object is ignored.
        if (callbackObj != null && mRegisterMap != null) {
            mRegisterMap.putIfAbsent(callbackObj, true);
        }
    }

    public void unRegisterCallbackObj(Object callbackObj) {
        // Removes the object from the registry so mainThreadCallListener stops delivering to it,
        // then deletes its queued update callbacks, matched by identity. Removing inside the
        // for-each is allowed because a CopyOnWriteArrayList iterator walks a snapshot.
        if (mRegisterMap != null && mRegisterMap.size() > 0) {
            mRegisterMap.remove(callbackObj);
        }
        if (mContentsUpdateCallbackQueueMap != null) {
            for (CopyOnWriteArrayList<ContentsUpdatedCallback> queue : mContentsUpdateCallbackQueueMap.values()) {
                for (ContentsUpdatedCallback callback : queue) {
                    if (callback != null && callback.getCallbackObj() == callbackObj) {
                        queue.remove(callback);
                    }
                }
            }
        }
    }

    private Object getRegisterCallbackObj(Object callbackObj) {
        // Returns Boolean.TRUE for a registered object and null otherwise; callers treat null as
        // not registered.
        if (mRegisterMap != null && mRegisterMap.size() > 0) {
            return mRegisterMap.get(callbackObj);
        }
        return null;
    }

    /**
     * 설치할 컨텐츠 정보 Map 생성
     *
     * @return 로컬 버전이 없거나 "0"인 컨텐츠들만 반환한다.
     */
    private HashMap<String, ContentsInitInfo> getInstallContentsMap() {
        // getLocalVersion already maps a missing version to "0", so the result holds
        // never-installed contents plus those reset to "0" after load errors. Example: A="5",
        // B="0" gives a map with only B. mContentsInfoAll must be non-null here.
        HashMap<String, ContentsInitInfo> installContentsMap = new HashMap<String, ContentsInitInfo>();

        for (String contentsName : mContentsInfoAll.keySet()) {
            String localVersion = getLocalVersion(contentsName);
            if (!TextUtils.isEmpty(localVersion) && !localVersion.equals("0")) {
                ; // 패쓰 : 이미 설치된 컨텐츠이므로
            } else {
                installContentsMap.put(contentsName, mContentsInfoAll.get(contentsName));
            }
        }
        return installContentsMap;
    }

    public void clearInstalledContentsAll() {
        // Clearing this flag makes the next initializeContentsWithDefaultZip copy and unpack the
        // bundled zip again, after clearAllContents has deleted all content directories and local
        // versions.
        ContentsPreferenceManager.getInstance(mConfiguration.getAppContext()).putBoolean("installed_contents_files", false);
        clearAllContents();
    }

    /**
     * Decides whether a reinstall is needed from the stored country code and the upgrade flag.
     * Example: stored "KR" and requested "US" clears only the installed flag; nothing stored
     * clears caches, versions and files first. In both cases the new code is saved and the stored
     * list JSON emptied.
     */
    public void resetContentsBeforeInitDefaultZip(String qCountryCode, boolean isEstimateAppUpgrade) {
        // 기존에 설치한 컨텐츠파일들의 설치국가와 비교
        Context appContext = mConfiguration.getAppContext();
        String installedContentsNation = ContentsPreferenceManager.getInstance(appContext).getString("installed_contents_nation", "");
        if (!installedContentsNation.equals(qCountryCode) || isEstimateAppUpgrade) { // 설치하려는 국가코드가 다르거나 업데이트된 경우
            // An empty stored country means no earlier install was recorded, so everything is
            // wiped; with an earlier country, only the flag is cleared and the existing files stay
            // until the reinstall replaces them.
            if (TextUtils.isEmpty(installedContentsNation)) {
                ContentsCacheHelper.INSTANCE.clearCache();
                clearContentsVersion();
                clearInstalledContentsAll();
            } else {
                ContentsPreferenceManager.getInstance(appContext).putBoolean("installed_contents_files", false);
            }
            ContentsPreferenceManager.getInstance(appContext).putString("installed_contents_nation", qCountryCode); // 설치하려는 국가 코드를 저장
            // Emptying the stored list JSON makes getAppContentsInitInfoList fall back to the
            // asset file until the default zip's version file is stored again.
            ContentsPreferenceManager.getInstance(appContext).putString("installed_contents_info_json", "");
        }
    }

    /**
     * 기본 컨텐츠 파일들을 패키징한 하나의 zip파일을 복사해서 설치한다.
     *
     * @param defaultContentFileName
     * @param callbackObj
     * @param onContentsPreInstalledListener
     * @throws Exception
     */
    public void initializeContentsWithDefaultZip(String defaultContentFileName, final Object callbackObj, final OnContentsPreInstalledListener onContentsPreInstalledListener) throws Exception {
        final Context appContext = mConfiguration.getAppContext();

        // 기존에 설치되었는지를 체크하고 해당 컨텐츠들이 설치했었다면 초기 컨텐츠패키징 파일을 복사할 필요는 없다
        if (ContentsPreferenceManager.getInstance(appContext).getBoolean("installed_contents_files", false)) {
            initializeContetns(callbackObj, onContentsPreInstalledListener);
            return;
        }

        // An empty name returns without installing or calling the listener. A name without ".zip"
        // gets it appended, e.g. "contents" becomes "contents.zip".
        if (TextUtils.isEmpty(defaultContentFileName)) {
            return;
        } else if (!defaultContentFileName.contains(".zip")) { // zip파일 처리
            defaultContentFileName = defaultContentFileName + ".zip";
        }

        Resources resources = appContext.getResources();
        // The raw resource id is looked up by file name; a value of 0 or less means no such
        // resource, and only a log line is written.
        int contentsResID = ContentsUtils.getResourceRawIDByName(defaultContentFileName);

        if (contentsResID > 0) {
            // getContentsPath with one argument ends with "/", so with root "/r" and default
            // directory "def" the zip lands at "/r/def/contents.zip".
            final String contentDirPath = getContentsPath(mConfiguration.getContentsDefaultDirectory());

            InputStream defaultInputStream = resources.openRawResource(contentsResID);// 우선복사할 기본컨텐츠 패키징 ZIP 파일
            final String zipFilePath = contentDirPath + defaultContentFileName;
            // A failed copy is reported to the no-space listener and stops here, so the
            // pre-install listener is not called.
            boolean isSuccess = contentsFileCopy(defaultInputStream, contentDirPath, zipFilePath);

            if (!isSuccess) {
                if (mConfiguration.getContentsDownCopyErrorListener() != null) {
                    mConfiguration.getContentsDownCopyErrorListener().onNoSpaceLeftOnDevice("initializeContentsWithDefaultZip");
                }
                return;
            }

            // 파일 복사가 끝난 뒤 압축해제 및 설치
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        unzipContentsZipFile(zipFilePath, contentDirPath); // 압축해제
                        final String contentVersionPath = contentDirPath + mConfiguration.getContentsVersionFileName(); // 컨텐츠 버전 파일 읽음
                        String contentsVersionJson = QUtils.readFile(appContext, contentVersionPath);
                        ContentsPreferenceManager.getInstance(appContext).putString("installed_contents_info_json", contentsVersionJson);
                        initializeContetns(callbackObj, onContentsPreInstalledListener); // 해당 버전정보로 각 컨텐츠 설치 및 로컬버전 갱신
                        ContentsPreferenceManager.getInstance(appContext).putBoolean("installed_contents_files", true); // 초기 컨텐츠들이 설치되었다는 flag 저장
                        // deleteNoUseContentsDir uses the map that initializeContetns just
                        // computed by comparing the new list with the previous one.
                        deleteNoUseContentsDir(); // 사용하지 않는 컨텐츠 디렉토리 삭제처리
                    } catch (Exception e) {
                        // When unzipping or reading fails before initializeContetns runs, the
                        // pre-install listener is never called; the failure shows up only in the
                        // log and, for a full disk, the no-space listener.
                        String errorMsg = e.toString();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "unzipContentsZipFile/initializeContetns error.";
                        }
                        try {
                            // The ENOSPC check has its own try, so an exception while inspecting
                            // the first one does not escape the thread.
                            boolean isENOSPC = ContentsUtils.isENOSPC(e);
                            if (isENOSPC && mConfiguration.getContentsDownCopyErrorListener() != null) {
                                mConfiguration.getContentsDownCopyErrorListener().onNoSpaceLeftOnDevice("initializeContentsWithDefaultZip");
                            }
                        } catch(Exception ex) {
                            ex.printStackTrace();
                        }

                        printLog(false, Log.INFO, TAG, "initializeContentsWithDefaultZip() >> " + errorMsg);
                    }
                }
            }).start();
        } else {
            printLog(false, Log.INFO, TAG, "initializeContentsWithDefaultZip() >> " + defaultContentFileName + " / contentsResID가 0임.");
        }
    }

    /**
     * 컨텐츠 파일 설치
     *
     * @param installContentsMap             설치할 컨텐츠 맵
     * @param callbackObj                    해당 컨텐츠 설치를 요청한 액티비티
     * @param onContentsPreInstalledListener
     */
    private void installContentsFile(final HashMap<String, ContentsInitInfo> installContentsMap, final Object callbackObj, final OnContentsPreInstalledListener onContentsPreInstalledListener) {
        // Cleared on the caller's thread before the worker starts, so a getContents call right
        // after this already sees an install in progress.
        isInstalled = false;
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Registered inside the worker, before any report, so mainThreadCallListener below
                // finds callbackObj registered.
                registerCallbackObj(callbackObj);
                String defaultDir = mConfiguration.getContentsDefaultDirectory();
                ContentsInitInfo contentsInfo;
                String contentsName;
                String contentsFileName;
                // An empty install map reports false, the same value as a failure; the default
                // directory is still deleted below.
                if (installContentsMap == null || installContentsMap.size() <= 0) {
                    mainThreadCallListener(callbackObj, onContentsPreInstalledListener, false);
                } else {
                    try {
                        for (Iterator<String> iter = installContentsMap.keySet().iterator(); iter.hasNext(); ) {
                            contentsName = iter.next();
                            contentsInfo = installContentsMap.get(contentsName);
                            contentsFileName = contentsInfo.getContentsFileName();
                            // Skips missing entries, entries without a file name and the entry
                            // named "ContentsAppVersion" in any letter case.
                            if (contentsInfo == null || TextUtils.isEmpty(contentsFileName) ||
                                    "ContentsAppVersion".equalsIgnoreCase(contentsName)) {   // ContentsAppVersion은 컨텐츠가 아니므로 압축을 풀지 않는다.
                                ; // PASS
                            } else {
                                // Without a default directory the package comes from raw
                                // resources; otherwise it is read from the default directory that
                                // the bundled zip was unpacked into.
                                if (TextUtils.isEmpty(defaultDir)) { // 컨텐츠 원본 압축파일을 Unziping 처리함
                                    copyContentsUnZipFileByRaw(contentsName);
                                } else { // Contents 파일을 Unziping 처리함
                                    copyContentsUnZipFileByDefaultDir(defaultDir, contentsName);
                                }
                                // Local and server versions are both set to the bundled version,
                                // so existUpdateContentsFile sees them equal until a version sync
                                // stores a different server version.
                                setLocalVersion(contentsName, contentsInfo.getContentsVersion());
                                setServerVersion(contentsName, contentsInfo.getContentsVersion());
                                printLog(true, Log.INFO, TAG, contentsName + "-->>Unzip OK/Version(" + getLocalVersion(contentsName) + "/" + getServerVersion(contentsName) + ")");
                                // The multi-language cache is refilled as soon as its package is
                                // unpacked, so lookups see the bundled texts.
                                if (contentsName.equals("ContentsMultiLangJson")) {
                                    initContentsMultiLangData(); // 다국어 텍스트 json 데이터 메모리에 캐싱하기
                                }
                            }
                        }
                        // Reached only when every entry succeeded; the first exception aborts the
                        // loop and skips the rest.
                        mainThreadCallListener(callbackObj, onContentsPreInstalledListener, true);
                    } catch (Exception e) {
                        printLog(true, Log.WARN, TAG, "installContentsFile() - copyContentsZipFileByRaw >> " + e.toString());
                        e.printStackTrace();
                        // A failure wipes stored versions, the sync time and the content cache
                        // through clearVersionPref before reporting false.
                        clearVersionPref();
                        mainThreadCallListener(callbackObj, onContentsPreInstalledListener, false);
                        isInstalled = true;
                    }
                    setServerVersionSyncTime(0l); // 최초 컨텐츠 설치 후 초기 버전 체크를 위해 최저값 저장
                }
                // The default directory is deleted after the loop whatever the outcome, and also
                // when nothing needed installing.
                if (!TextUtils.isEmpty(defaultDir)) {
                    ContentsUtils.deleteDirectory(new File(getContentsPath(defaultDir)));
                }
                isInstalled = true;
            }
        }).start();
    }

    /**
     * 기본 컨텐츠 설치 Operation이 다 돌았는지 확인하기 위해 호출해주는 리스너 콜백함수
     *
     * @param callbackObj
     * @param onContentsPreInstalledListener
     * @param success
     */
    private void mainThreadCallListener(final Object callbackObj, final OnContentsPreInstalledListener onContentsPreInstalledListener, final boolean success) {
        // Calls the listener directly on the current thread, the install worker, rather than
        // posting to the main thread. A null callbackObj is never registered, so calls without a
        // callback object report nothing.
        if (onContentsPreInstalledListener != null  && getRegisterCallbackObj(callbackObj) != null) {
            onContentsPreInstalledListener.onPreInstalled(success);
        }
    }

    /**
     * 압축되어 있는 txt파일을 raw에서 복사하여 content root directory에 생성한다.
     *
     * @param contentsName 컨텐츠 이름(자국어 환경에 대한 번역)
     */
    private void copyContentsUnZipFileByRaw(String contentsName) throws Exception {
        // Copies the raw resource named by the content's file name into its current directory and
        // unzips it there. Both the current and the alternate directory are created first, and
        // failing to create either throws, which aborts the whole install.
        if (TextUtils.isEmpty(contentsName)) {
            return;
        }

        final Context appContext = mConfiguration.getAppContext();
        Resources resources = appContext.getResources();
        ContentsInitInfo contentsInfo = getContentsInfo(contentsName);
        if (contentsInfo != null) {
            String localContentsDirPath = getLocalContentsDirName(contentsName);
            String updateContentsDirPath = getUpdateContentsDirName(contentsName);

            // Directory names from preferences become absolute unzip paths through ContentsUtils
            // before the File objects are built.
            localContentsDirPath = ContentsUtils.getContentsUnzipDirPath(localContentsDirPath);
            updateContentsDirPath = ContentsUtils.getContentsUnzipDirPath(updateContentsDirPath);

            File localContentsDir = new File(localContentsDirPath);
            File updateContentsDir = new File(updateContentsDirPath);

            if (!TextUtils.isEmpty(localContentsDirPath) && !localContentsDir.exists()) {
                if (!ContentsUtils.createNewContentsDir(localContentsDir)) {
                    throw new Exception("createNewContentsDir 생성 오류.");
                }
            }
            if (!TextUtils.isEmpty(updateContentsDirPath) && !updateContentsDir.exists()) {
                if (!ContentsUtils.createNewContentsDir(updateContentsDir)) {
                    throw new Exception("createNewContentsDir Update용  생성 오류.");
                }
            }

            // A resource id of 0 or less only logs; installContentsFile still records the bundled
            // version for this content afterwards.
            int contentsResID = ContentsUtils.getResourceRawIDByName(contentsInfo.getContentsFileName());
            if (contentsResID > 0) {
                InputStream defaultInputStream = resources.openRawResource(contentsResID);
                // The zip is copied into the directory it will be unpacked into;
                // unzipContentsZipFile deletes it after extraction.
                String zipFilePath = localContentsDirPath + "/" + contentsInfo.getContentsFileName();
                boolean isSuccess = contentsFileCopy(defaultInputStream, localContentsDirPath, zipFilePath);
                if (isSuccess) {
                    unzipContentsZipFile(zipFilePath, localContentsDirPath);
                } else {
                    throw new Exception(contentsName + " : unzipContentsZipFile failed");
                }
            } else {
                printLog(false, Log.INFO, TAG, "copyContentsUnZipFileByRaw() >> " + contentsName + " / contentsResID가 0임.");
            }
        }
    }

    /**
     * 압축되어 있는 json.zip파일을 기본 디렉토리에서 현재 로컬디렉토리에 복사 후 압축 해제한다.
     *
     * @param defaultDirPath 컨텐츠 디렉토리 명
     * @param contentsName   컨텐츠 이름(자국어 환경에 대한 번역)
     */
    private void copyContentsUnZipFileByDefaultDir(String defaultDirPath, String contentsName) throws Exception {
        // Same steps as the raw variant, but the source is a file in the default directory. A
        // missing file makes FileInputStream throw, which reaches installContentsFile's catch and
        // aborts the install.
        if (TextUtils.isEmpty(contentsName)) {
            return;
        }
        ContentsInitInfo contentsInfo = getContentsInfo(contentsName);
        if (contentsInfo != null) {
            String localContentsDirPath = getLocalContentsDirName(contentsName);
            String updateContentsDirPath = getUpdateContentsDirName(contentsName);

            localContentsDirPath = ContentsUtils.getContentsUnzipDirPath(localContentsDirPath);
            updateContentsDirPath = ContentsUtils.getContentsUnzipDirPath(updateContentsDirPath);

            File localContentsDir = new File(localContentsDirPath);
            File updateContentsDir = new File(updateContentsDirPath);

            if (!TextUtils.isEmpty(localContentsDirPath) && !localContentsDir.exists()) {
                if (!ContentsUtils.createNewContentsDir(localContentsDir)) {
                    throw new Exception("createNewContentsDir 생성 오류.");
                }
            }
            if (!TextUtils.isEmpty(updateContentsDirPath) && !updateContentsDir.exists()) {
                if (!ContentsUtils.createNewContentsDir(updateContentsDir)) {
                    throw new Exception("createNewContentsDir Update용  생성 오류.");
                }
            }

            // Example: root "/r", default directory "def" and file "A.zip" give "/r/def/A.zip".
            String zipFileName = getContentsPath(defaultDirPath, contentsInfo.getContentsFileName());
            File defaultContentsFile = new File(zipFileName);
            InputStream defaultInputStream = new FileInputStream(defaultContentsFile);
            String zipFilePath = localContentsDirPath + "/" + contentsInfo.getContentsFileName();
            boolean isSuccess = contentsFileCopy(defaultInputStream, localContentsDirPath, zipFilePath);
            if (isSuccess) {
                unzipContentsZipFile(zipFilePath, localContentsDirPath);
            } else {
                throw new Exception(contentsName + " : unzipContentsZipFile failed");
            }
        }
    }

    /**
     * Reads Contents.json from the current directory of "ContentsMultiLangJson" into a map from
     * string keys to string-to-string maps and replaces the multi-language cache with it. A
     * missing entry or file leaves the cache as it was.
     */
    private void initContentsMultiLangData() {
        ConcurrentHashMap<String, ConcurrentHashMap<String, String>> jsonMap;

        try {
            ContentsInitInfo contentsInfo = getContentsInfo("ContentsMultiLangJson");

            if (contentsInfo != null && !TextUtils.isEmpty(contentsInfo.getContentsFileName())) {
                String localMultiLangDirPath = getLocalContentsDirName("ContentsMultiLangJson");

                final String jsonPath = getContentsPath(localMultiLangDirPath, "Contents.json");

                File jsonFile = new File(jsonPath);
                if (jsonFile.exists()) {
                    // The reader is closed in finally so a parse error does not leave the file
                    // open.
                    JsonReader reader = new JsonReader(new FileReader(jsonPath));
                    try {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ConcurrentHashMap<String, ConcurrentHashMap<String, String>>>() {
                        }.getType();
                        jsonMap = gson.fromJson(reader, type);
                    } finally {
                        reader.close();
                    }

                    ContentsMultiLangCacheHelper.INSTANCE.setMultiLangCache(jsonMap);
                }
            }
        } catch (JsonSyntaxException e) { // json 변환 중 에러를 발생시키는 데이터의 오류인경우 저장된 데이터를 초기화 시킨다.
            e.printStackTrace();
            // A JSON syntax error sets the local version to "0", so getInstallContentsMap selects
            // it again and existUpdateContentsFile reports an update whenever the server version
            // is not "0".
            setLocalVersion("ContentsMultiLangJson", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateMultiLangWithCache() {
        try {
            // Goes through the normal getContents flow, which may send a version request and start
            // an update. The listener may fire twice: once with the current file and, after an
            // update, again with listenerCallCount 2; only calls reporting isLastVersionContents
            // are parsed.
            getContentsDirPath(mMultiLangContentCallbackObj, "ContentsMultiLangJson", "Contents.json", new OnContentsManagerListener() {
                @Override
                public <T> void onContentsLoaded(boolean isLastVersionContents, int listenerCallCount, ContentsLoadData loadData, T parsingObject) {
                    if (isLastVersionContents) {
                        try {

                            // getContentsPath is the full file path that loadContentsFile chose,
                            // the gender-specific name for "D" when that file exists, otherwise
                            // the plain name.
                            JsonReader reader = new JsonReader(new FileReader(loadData.getContentsPath()));
                            try {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ConcurrentHashMap<String, ConcurrentHashMap<String, String>>>() {
                                }.getType();
                                ConcurrentHashMap<String, ConcurrentHashMap<String, String>> jsonMap = gson.fromJson(reader, type);
                                ContentsMultiLangCacheHelper.INSTANCE.setMultiLangCache(jsonMap);
                            } finally {
                                reader.close();
                            }
                        } catch (JsonSyntaxException e) { // json 변환 중 에러를 발생시키는 데이터의 오류인경우 저장된 데이터를 초기화 시킨다.
                            e.printStackTrace();
                            setLocalVersion("ContentsMultiLangJson", "0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A fixed key object, so every updateMultiLangWithCache call shares one registration and one
     * identity in the callback queue.
     */
    Object mMultiLangContentCallbackObj = new Object();

    /**
     * 컨텐츠 파일을 다운로드 받아 다른 경로에 복사
     *
     * @param fileURL        컨텐츠 전체 다운로드 URL
     * @param contentDirPath 컨텐츠 저장 디렉토리 명
     * @param copyPath       컨텐츠 복사할 대상 파일 path(txt)
     * @return 복사 성공 여부
     * @throws IOException
     */
    synchronized private boolean contentsFileCopy(String contentsName, String fileURL, String contentDirPath, String copyPath, String userAgent) throws Exception {


        // The query is the stored server version, "_" and the date as yyyyMMdd, e.g. version "12"
        // gives "?12_" plus eight digits, so the URL changes whenever the version or the day
        // changes. The method is synchronized on the manager, so downloads from concurrent update
        // threads run one at a time.
        URL downloadURL = new URL(fileURL + "?" + getServerVersion(contentsName) + "_" + ContentsUtils.getCurrentDate("yyyyMMdd"));
        HttpURLConnection urlConnection = (HttpURLConnection) downloadURL.openConnection();
        // Read and connect timeouts are 15000 ms each.
        urlConnection.setReadTimeout(15000);
        urlConnection.setConnectTimeout(15000);
        urlConnection.setRequestMethod("GET");
        urlConnection.setRequestProperty("User-Agent", userAgent);

        // getResponseCode sends the request. Only 200 counts as success; any other code
        // disconnects, logs and returns false, which updateContentsFile turns into an exception
        // and a retry.
        int responseCode = urlConnection.getResponseCode();
        boolean result = true;

        if (responseCode == HttpURLConnection.HTTP_OK) {

            String checkSum = "";
            // The header may be absent and give null; the verifying copy skips the comparison when
            // the value is empty.
            checkSum = urlConnection.getHeaderField("File-CheckSum");

            InputStream fin = urlConnection.getInputStream();

            result = contentsFileCopy(contentsName, fin, contentDirPath, copyPath, checkSum);

            fin.close();
            urlConnection.disconnect();
        } else {
            urlConnection.disconnect();

            printLog(false, Log.ERROR, TAG, "contentsFileCopy() -->> fail " + responseCode + " \n downloadURL -->> " + downloadURL);

            result = false;
        }
        return result;
    }

    /**
     * InputStream을 다른 경로에 복사
     *
     * @param is             컨텐츠 파일 정보(txt)
     * @param contentDirPath 컨텐츠 저장 디렉토리 명
     * @param copyPath       컨텐츠 복사할 대상 파일 path(txt)
     * @return 복사 성공 여부
     * @throws IOException
     */
    private boolean contentsFileCopy(InputStream is, String contentDirPath, String copyPath) throws Exception {
        // Plain copy used for bundled packages, without checksum verification. It returns true
        // only when the lock was obtained and the whole stream was written.
        boolean success = false;

        File contentRootDir = new File(contentDirPath);

        // A directory that cannot be created is reported as a full disk, but copying is still
        // attempted below.
        if (!TextUtils.isEmpty(copyPath) && !contentRootDir.exists()) {
            if (!ContentsUtils.createNewContentsDir(contentRootDir)) {
                if (mConfiguration.getContentsDownCopyErrorListener() != null) {
                    mConfiguration.getContentsDownCopyErrorListener().onNoSpaceLeftOnDevice("contentsFileCopy -> " + contentDirPath);
                }
            }
        }

        byte[] buf = new byte[8192];
        BufferedInputStream in = null;
        FileOutputStream out = null;
        FileLock mlock = null;
        try {
            in = new BufferedInputStream(is);
            out = new FileOutputStream(copyPath);
            // lock() blocks until it holds an exclusive lock on the output file; the lock is kept
            // for the whole copy and released in finally before the stream closes.
            mlock = out.getChannel().lock();
            int total;
            if (mlock != null) {
                // Copies in 8192-byte chunks until read returns -1.
                while ((total = in.read(buf)) >= 0) {
                    out.write(buf, 0, total);
                }
                out.flush();
                success = true;
            }
        } catch (IOException e) {
            // ContentsUtils decides whether the IOException is a full disk; that case goes to the
            // no-space listener, others are printed, and both return false instead of throwing.
            boolean isENOSPC = ContentsUtils.isENOSPC(e);
            if (isENOSPC) {
                success = false;
                if (mConfiguration.getContentsDownCopyErrorListener() != null) {
                    mConfiguration.getContentsDownCopyErrorListener().onNoSpaceLeftOnDevice("contentsFileCopy -> " + contentDirPath);
                }
            } else {
                e.printStackTrace();
            }
        } finally {
            // Closing the BufferedInputStream also closes the caller's stream, so callers must not
            // reuse it.
            if (mlock != null) {
                mlock.release();
                mlock = null;
            }
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
        }
        return success;
    }


    /**
     * InputStream을 다른 경로에 복사(체크섬 검증 포함)
     *
     * @param is             컨텐츠 파일 정보(txt)
     * @param contentDirPath 컨텐츠 저장 디렉토리 명
     * @param copyPath       컨텐츠 복사할 대상 파일 path(txt)
     * @param fileChecksum   서버에서 전달된 파일 체크섬
     * @return 복사 성공 여부
     * @throws IOException
     */
    private boolean contentsFileCopy(String contentsName, InputStream is, String contentDirPath, String copyPath, String fileChecksum) throws Exception {
        // Verifying copy used for downloads. Unlike the plain copy, failing to create the
        // directory throws.
        boolean result = false;

        File contentRootDir = new File(contentDirPath);

        if (!TextUtils.isEmpty(copyPath) && !contentRootDir.exists()) {
            if (!ContentsUtils.createNewContentsDir(contentRootDir)) {
                throw new Exception("copyDir unZip용  생성 오류.");
            }
        }

        byte[] buf = new byte[8192];
        BufferedInputStream in = null;
        FileOutputStream out = null;
        FileLock mlock = null;
        try {
            in = new BufferedInputStream(is);
            out = new FileOutputStream(copyPath);
            mlock = out.getChannel().lock();
            int total;
            if (mlock != null) {
                // The MD5 digest is updated with exactly the bytes written to the file.
                MessageDigest checkSum = MessageDigest.getInstance("MD5");
                while ((total = in.read(buf)) >= 0) {
                    out.write(buf, 0, total);
                    checkSum.update(buf, 0, total);
                }

                byte[] byteChecksum = checkSum.digest();

                String calCheckSum = "";
                for (int i = 0; i < byteChecksum.length; i++) {
                    // Each digest byte becomes two lowercase hex digits: 0x0a gives 10+256=266,
                    // "10a", then "0a"; 0xff gives 511, "1ff", then "ff". Sixteen bytes give 32
                    // characters.
                    calCheckSum += Integer.toString((byteChecksum[i] & 0xff) + 0x100, 16).substring(1);
                }
                // A mismatch counts only when the header is non-empty and differs, compared
                // case-sensitively; a missing header accepts any content.
                boolean checkChecksum = !TextUtils.isEmpty(fileChecksum) && !fileChecksum.equals(calCheckSum);
                if (checkChecksum) {
                    // The exception carries the name, the stored server version and both sums. It
                    // is thrown before flush, so result stays false and the written file remains
                    // until the caller deletes the zip.
                    SytadorFileCheckSumException customException = new SytadorFileCheckSumException();
                    customException.setContentsName(contentsName);
                    customException.setCheckVersion(getServerVersion(contentsName));
                    customException.setDownloadCheckSum(calCheckSum);
                    customException.setServerChecksum(fileChecksum);
                    throw customException;
                }
                out.flush();
                result = true;
            }
        } catch (IOException | Error e) {
            e.printStackTrace();
        } finally {
            if (mlock != null) {
                mlock.release();
                mlock = null;
            }
            if (out != null) {
                out.close();
                in.close();
            }
        }
        return result;
    }

    /**
     * zip파일로 압축 해제
     *
     * @param contentsFilePath contents zip file path
     * @param toPath           zip file이 압축된 폴더명
     * @throws Exception
     */
    private void unzipContentsZipFile(final String contentsFilePath, String toPath) throws Exception {
        // The target directory is cleared through ContentsUtils before extraction; the zip itself
        // must survive this step, since callers place it inside toPath.
        ContentsUtils.deleteContentsDirNotIncludeZip(toPath);
        File zipFile = new File(contentsFilePath);
        File unzipDir = new File(toPath);
        CompressionUtil compress = new CompressionUtil();
        compress.unzip(zipFile, unzipDir);
        // The zip is removed after extraction; a failed delete is ignored.
        zipFile.delete();
    }

    /**
     * contentsDir Path 내의 zip파일 삭제
     *
     * @param zipPath 컨텐츠 복사할 대상 파일 path(txt)
     */
    private void deleteContentsZipFile(String zipPath) {
        // Only paths containing ".zip" are deleted; anything else is just logged, an empty path as
        // "".
        if (!TextUtils.isEmpty(zipPath) && zipPath.contains(".zip")) {
            File file = new File(zipPath);
            file.delete();
        } else {
            printLog(false, Log.INFO, TAG, "deleteContentsZipFile() -->> " + (TextUtils.isEmpty(zipPath) ? "" : zipPath));
        }
    }

    private void initContentsInfo() {
        // The previous maps are kept when the list cannot be read or is empty; a list whose
        // entries all lack names makes getContentsInfoAll return null, which is then stored.
        ContentsInitInfoList appInitInfoList = getAppContentsInitInfoList(); // 컨텐츠 타입별정보를 List에 넣기
        if (appInitInfoList != null && appInitInfoList.size() > 0) {
            HashMap<String, ContentsInitInfo> newAllContentsInfo = getContentsInfoAll(appInitInfoList);
            // The dropped-content map is computed before mContentsInfoAll is overwritten, so the
            // comparison uses the previous list.
            mNoUseContentsInfo = getNoUseContentsInfo(newAllContentsInfo, mContentsInfoAll);
            mContentsInfoAll = newAllContentsInfo;// 컨텐츠 데이터 전체 맵에 추가
        }
    }

    /**
     * 컨텐츠 전체 리스트 정보 읽어오기
     *
     * @return <ContentsInitInfoList> array of configuration information for contents server files
     */
    private ContentsInitInfoList getAppContentsInitInfoList() {
        ContentsInitInfoList appInitInfoList = null;
        String versionJson = "";
        final Context appContext = mConfiguration.getAppContext();

        try {
            // The JSON stored from the bundled zip takes priority; the asset named by the
            // configuration is read only when nothing is stored.
            String contentsVersionJson = ContentsPreferenceManager.getInstance(appContext).getString("installed_contents_info_json", "");
            if (TextUtils.isEmpty(contentsVersionJson)) {
                if (!TextUtils.isEmpty(mConfiguration.getContentsVersionFileName())) {
                    versionJson = QUtils.readAssetJson(appContext, mConfiguration.getContentsVersionFileName());
                }
            } else {
                versionJson = contentsVersionJson;
            }
            Gson gson = new Gson();
            // Gson returns null for empty input, so with neither source the result is null; parse
            // failures and IncompatibleClassChangeError are printed and also give null.
            appInitInfoList = gson.fromJson(versionJson, ContentsInitInfoList.class);
        } catch (Exception | IncompatibleClassChangeError e) {
            e.printStackTrace();
        }
        return appInitInfoList;
    }

    /**
     * 컨텐츠 전체 리스트 반환
     *
     * @param allContentsList 컨텐츠 정보 전체 리스트
     * @return contentsMap
     */
    private HashMap<String, ContentsInitInfo> getContentsInfoAll(ContentsInitInfoList allContentsList) {
        // Builds the name map and fresh per-name lock objects. Entries with an empty name are
        // skipped, and with duplicate names the later entry wins.
        HashMap<String, ContentsInitInfo> contentsMap = null;
        final Context appContext = mConfiguration.getAppContext();
        ContentsInitInfo contentsInfo = null;
        String contentsName = null;
        if (appContext != null && allContentsList != null && allContentsList.size() > 0) {
            contentsMap = new HashMap<String, ContentsInitInfo>();
            for (Iterator<ContentsInitInfo> iter = allContentsList.iterator(); iter.hasNext(); ) {
                if ((contentsInfo = iter.next()) != null) { // contentsInfo = 컨텐츠 정보 인스턴스
                    contentsName = contentsInfo.getContentsName();
                    if (!TextUtils.isEmpty(contentsName)) {
                        contentsMap.put(contentsName, contentsInfo);
                        mLocalVersionLockMap.put(contentsName, new Object());
                        mServerVersionLockMap.put(contentsName, new Object());
                        mDirPathLockMap.put(contentsName, new Object());
                    }
                }
            }
        }
        // An empty map becomes null, so callers see either null or a map with at least one entry.
        return (contentsMap == null || contentsMap.size() >= 1) ? contentsMap : null;
    }

    /**
     * 사용하지 않는 컨텐츠 정보 반환
     *
     * @param newContentsMap     새롭게 받은 전체 컨텐츠 정보 리스트
     * @param currentContentsMap 기존에 저장되어 있는 전체 컨텐츠 정보 리스트
     * @return HashMap<String, ContentsInitInfo>
     */
    private HashMap<String, ContentsInitInfo> getNoUseContentsInfo(HashMap<String, ContentsInitInfo> newContentsMap, HashMap<String, ContentsInitInfo> currentContentsMap) {
        // Returns names present in the current map but absent from the new one. Example: old {A,
        // B} and new {B, C} give {A}. The result is null when either map is missing or empty, or
        // when nothing dropped out.
        HashMap<String, ContentsInitInfo> noUseContentsMap = null;
        final Context appContext = mConfiguration.getAppContext();
        String contentsName = null;
        if (appContext != null && newContentsMap != null && newContentsMap.size() > 0
                && currentContentsMap != null && currentContentsMap.size() > 0) {
            noUseContentsMap = new HashMap<>();
            for (Iterator<String> iter = currentContentsMap.keySet().iterator(); iter.hasNext(); ) {
                contentsName = iter.next();
                if (!newContentsMap.containsKey(contentsName)) {
                    noUseContentsMap.put(contentsName, currentContentsMap.get(contentsName));
                }
            }
        }
        return (noUseContentsMap == null || noUseContentsMap.size() >= 1) ? noUseContentsMap : null;
    }

    /**
     * HashMap 내에서 특정 컨텐츠 명, 버전 등 정보 받아오기
     *
     * @param contentsName 컨텐츠 명
     * @return ContentsInitInfo
     */
    private ContentsInitInfo getContentsInfo(String contentsName) {
        // Returns null for an empty name, an unknown name or when no content list is loaded.
        ContentsInitInfo contentsInfo = null;
        if (mContentsInfoAll != null && mContentsInfoAll.size() > 0 && !TextUtils.isEmpty(contentsName)) {
            contentsInfo = mContentsInfoAll.get(contentsName);
        }
        return contentsInfo;
    }

    /**
     * SharedPerferences(Local Storage)에 저장된 각 컨텐츠별 로컬 버전 정보 조회 (정보가 없는 경우 "0")
     *
     * @param contentsName 각 contents의 명칭
     * @return localVersion local 버전
     */
    private String getLocalVersion(String contentsName) {
        // Reads under the name's lock; an unknown name or an empty stored value gives "0", so the
        // result is never null or empty.
        final Context appContext = mConfiguration.getAppContext();
        String localVersion = null;
        if (appContext != null && mLocalVersionLockMap.get(contentsName) != null) {
            synchronized (mLocalVersionLockMap.get(contentsName)) {
                localVersion = ContentsPreferenceManager.getInstance(appContext).getLocalContentsVersion(contentsName);
            }
        }
        return TextUtils.isEmpty(localVersion) ? "0" : localVersion;
    }

    /**
     * local version setter
     *
     * @param contentsName   컨텐츠 명
     * @param contentVersion 설정할 컨텐츠 버전
     */
    public void setLocalVersion(String contentsName, String contentVersion) {
        // An empty version is stored as "0". A name without a lock object, i.e. not in the loaded
        // list, is ignored without error.
        final Context appContext = mConfiguration.getAppContext();
        if (appContext != null) {
            contentVersion = (TextUtils.isEmpty(contentVersion) ? "0" : contentVersion);
            if (mLocalVersionLockMap != null && mLocalVersionLockMap.get(contentsName) != null) {
                synchronized (mLocalVersionLockMap.get(contentsName)) {
                    ContentsPreferenceManager.getInstance(appContext).setLocalContentsVersion(contentsName, contentVersion);
                }
            }
        }
    }

    /**
     * server version getter
     *
     * @param contentsName 컨텐츠 명
     * @return serverVersion sharedPreferences에 저장되어 있던 서버 버전; "" 혹은 null인 경우 0을 리턴
     */
    public String getServerVersion(String contentsName) {
        // Same rules as getLocalVersion: unknown names and empty values give "0".
        final Context appContext = mConfiguration.getAppContext();
        String serverVersion = null;
        if (appContext != null && mServerVersionLockMap.get(contentsName) != null) {
            synchronized (mServerVersionLockMap.get(contentsName)) {
                serverVersion = ContentsPreferenceManager.getInstance(appContext).getServerContentsVersion(contentsName);
            }
        }
        return TextUtils.isEmpty(serverVersion) ? "0" : serverVersion;
    }

    /**
     * server version setter
     *
     * @param currentServerVersion sharedPreferences에 저장할 server version
     */
    private void setServerVersion(String contentsName, String currentServerVersion) {
        // Callers pass only listed names: syncContentsVersion checks the lock map first and
        // installContentsFile uses names from the content list.
        final Context appContext = mConfiguration.getAppContext();
        if (appContext != null) {
            currentServerVersion = (TextUtils.isEmpty(currentServerVersion) ? "0" : currentServerVersion);
            synchronized (mServerVersionLockMap.get(contentsName)) {
                ContentsPreferenceManager.getInstance(appContext).setServerContentsVersion(contentsName, currentServerVersion);
            }
        }
    }

    /**
     * Returns the stored directory name, relative to the local root, that getContentsPath turns
     * into a path; it is null when the name is unknown or there is no context.
     */
    public String getLocalContentsDirName(String contentsName) {
        final Context appContext = mConfiguration.getAppContext();
        String localContentsDirName = null;
        if (appContext != null && mDirPathLockMap.get(contentsName) != null) {
            synchronized (mDirPathLockMap.get(contentsName)) {
                localContentsDirName = ContentsPreferenceManager.getInstance(appContext).getLocalContentsDirName(contentsName);
            }
        }
        return localContentsDirName;
    }

    /**
     * 업데이트용 디렉토리명: 현재 로컬 디렉토리명과 겹치지 않도록 "N.N." 접두어를 붙이거나 뗀다.
     */
    private String getUpdateContentsDirName(String contentsName) {
        // Alternates between two names. Example: for "Items", a current directory "Items" gives
        // "N.N.Items"; after an update stores "N.N.Items", the next update goes to "Items". Any
        // other stored value, empty included, gives the plain name.
        final Context appContext = mConfiguration.getAppContext();
        String updateContentsDirName = contentsName;
        if (appContext != null) {
            synchronized (mDirPathLockMap.get(contentsName)) {
                String localContentsDirName = ContentsPreferenceManager.getInstance(appContext).getLocalContentsDirName(contentsName);
                if (!TextUtils.isEmpty(localContentsDirName) && localContentsDirName.equals(updateContentsDirName)) {
                    updateContentsDirName = "N.N." + updateContentsDirName;
                }
            }
        } else {
            updateContentsDirName = null;
        }
        return updateContentsDirName;
    }

    /**
     * local Contents Dir Name setter
     *
     * @param contentsName    컨텐츠 명
     * @param contentsDirName 저장할 로컬 컨텐츠 디렉토리명
     */
    private void setLocalContentsDirName(String contentsName, String contentsDirName) {
        // Switching the stored name makes an update visible: later getLocalContentsDirName calls
        // and loads read the new directory.
        final Context appContext = mConfiguration.getAppContext();
        if (appContext != null) {
            synchronized (mDirPathLockMap.get(contentsName)) {
                ContentsPreferenceManager.getInstance(appContext).setLocalContentsDirName(contentsName, contentsDirName);
            }
        }
    }

    /**
     * sharedPreferences에 저장된 버전 정보 및 서버버전 체크 정보 최소값(날짜 비교를 위한 것)으로 초기화
     */
    private void clearVersionPref() {
        // Used after a failed install: clears stored versions, resets the sync time to 0 and drops
        // the content cache.
        final Context appContext = mConfiguration.getAppContext();
        if (appContext != null) {
            ContentsPreferenceManager.getInstance(appContext).clearContentsVersion();
            setServerVersionSyncTime(0l); // 서버 버전 동기화를 위한 시간 초기화 처리
            ContentsCacheHelper.INSTANCE.clearCache(); // 컨텐츠 캐쉬 삭제
        }
    }

    /**
     * Public reset of the sync time to 0, the same value installContentsFile stores so the next
     * check is not skipped.
     */
    public void initializeServerVersionSyncTime() { // 서버 버전 동기화를 위한 시간 초기화
        setServerVersionSyncTime(0l);
    }

    /**
     * 서버 버전 정보 동기화 시간 저장
     */
    private void setServerVersionSyncTime(long time) {
        // Written under mServerVersionCheckLock, which getServerVersionCheckTime also holds.
        final Context appContext = mConfiguration.getAppContext();
        if (appContext != null) {
            synchronized (mServerVersionCheckLock) {
                ContentsPreferenceManager.getInstance(appContext).setServerVersionSyncTime(time);
            }
        }
    }

    /**
     * 서버 버전 체크를 위한 기 동기화된 시간 GETTER
     */
    private long getServerVersionCheckTime() {
        // Returns 0 when there is no context.
        long serverVersionSyncTime = 0l;
        final Context appContext = mConfiguration.getAppContext();
        if (appContext != null) {
            synchronized (mServerVersionCheckLock) {
                serverVersionSyncTime = ContentsPreferenceManager.getInstance(appContext).getServerVersionSyncTime();
            }
        }
        return serverVersionSyncTime;
    }

    /**
     * request each contents server file version
     *
     * @param callbackObj                target activity
     * @param contentsName               contents name
     * @param contentsDataFileName       contents data file name
     * @param gender                     gender
     * @param currentContentsLocalVersion current local version
     * @param reusultType                enum ContentsManagerResultType
     * @param classType                  class type for deserialization
     * @param onContentsManagerListener  ContentsManagerListener
     * @param <T>
     */
    private <T> void requestContentsServerVersion(final Object callbackObj, final String contentsName, final String contentsDataFileName, final String gender, final String currentContentsLocalVersion,
                                                  final ContentsManagerResultType reusultType, final Class<T> classType, final OnContentsManagerListener onContentsManagerListener) {
        // The request is added to the configuration's Volley queue and answered asynchronously, so
        // this method returns before the response.
        RequestQueue requestQueue = mConfiguration.getRequestQueue();
        String methodName = "";
        String contentsURL = "";
        // With no configured method name, "GetContentsVersion2" is used, e.g.
        // "<base>/GetContentsVersion2".
        methodName = (!TextUtils.isEmpty(mConfiguration.getContentsVersionMethodName()) ? mConfiguration.getContentsVersionMethodName() : "GetContentsVersion2");
        contentsURL = String.format("%s/%s", mConfiguration.getOpenApiURL(), methodName);// URL 설정
		
        JSONObject jsonData = new JSONObject();
        try {
            // The body carries only the app code; if putting it fails, the failure is logged and
            // the request is still sent.
            jsonData.put("mobile_app_cd", mConfiguration.getAppCode());
        } catch (JSONException e1) {
            e1.printStackTrace();
            printLog(true, Log.INFO, TAG, "requestContentsServerVersion() >> " + e1.getMessage());
        }
        QJsonObjectRequest jsonObjRequest = new QJsonObjectRequest(contentsURL, jsonData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The whole response JSON goes to syncContentsVersion, which parses it on its own
                // thread; the flag is re-enabled right after handing off, not after parsing.
                if (response != null) {
                    syncContentsVersion(response.toString(), callbackObj, contentsName, contentsDataFileName, gender, currentContentsLocalVersion, reusultType, classType, onContentsManagerListener);
                } else {
                    printLog(true, Log.ERROR, TAG, "requestContentsServerVersion() >> onResponse( response = null )");
                }
                setEnableServerVersionRequest(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    printLog(false, Log.ERROR, TAG, "requestContentsServerVersion() >> " + error.toString());
                } else {
                    printLog(true, Log.ERROR, TAG, "requestContentsServerVersion() >> onErrorResponse( error = null )");
                }

                // On error, every pending callback queue for every content is emptied, so those
                // callers get no update reload; the flag is re-enabled so a later getContents may
                // try again.
                clearAllCallbackQueue();
                setEnableServerVersionRequest(true);
            }
        });

        // user agent 값 헤더에 추가
        if ( ! TextUtils.isEmpty(mConfiguration.getUserAgent()) ) {
            jsonObjRequest.addHeader("User-Agent",mConfiguration.getUserAgent());
        }

        // api key 값 헤더에 추가
        if ( ! TextUtils.isEmpty(mConfiguration.getApiKey()) ) {
            jsonObjRequest.addHeader("SytadorCertificationKey", mConfiguration.getApiKey());
        }

        // gender 값 헤더에 추가
        if ( ! TextUtils.isEmpty(mConfiguration.getGender()) ) {
            jsonObjRequest.addHeader("Sytador-Gender", mConfiguration.getGender());
        }

        // 로그인 값 헤더에 추가
        if ( ! TextUtils.isEmpty(mConfiguration.getLoginKeyValue()) ) {
            jsonObjRequest.addHeader("Sytador-Auth", mConfiguration.getLoginKeyValue());
        }

        // isAdult 값 헤더에 추가
        if ( ! TextUtils.isEmpty(mConfiguration.getIsAdult()) ) {
            jsonObjRequest.addHeader("Sytador-isAdult", mConfiguration.getIsAdult());
        }

        // idfa 값 헤더에 추가
        if ( ! TextUtils.isEmpty(mConfiguration.getIdfa()) ) {
            jsonObjRequest.addHeader("idfa", mConfiguration.getIdfa());
        }

        //volley 의 timeout 설정
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

        // 서버 버전 체크
        requestQueue.add(jsonObjRequest);
    }

    /**
     * local version에 따라 컨텐츠 업데이트할지 판단하기 위한 서버버전과 로컬버전 동기화
     * version JSON 정보를 이용하여 ContentsServerVersion Class List로 변환
     *
     * @param jsonVersion                  서버에서 받은 json 데이터
     * @param callbackObj                  해당 컨텐츠 설치를 요청한 액티비티
     * @param contentsName                 요청하려는 콘텐츠 이름
     * @param contentsDataFileName         요청하려는 콘텐츠 데이터 파일명
     * @param gender                       성별
     * @param currentServerVersion         현재 버전
     * @param onContentsManagerListener
     */
    private <T> void syncContentsVersion(final String jsonVersion, final Object callbackObj, final String contentsName, final String contentsDataFileName, final String gender, final String currentServerVersion,
                                         final ContentsManagerResultType reusultType, final Class<T> classType, final OnContentsManagerListener onContentsManagerListener) {
        // An empty response string is only logged.
        if (TextUtils.isEmpty(jsonVersion)) {
            printLog(true, Log.ERROR, TAG, "syncContentsVersion() >> jsonVersion = null ");
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String name;
                        ContentsServerVersion contentsVersion;
                        Gson gson = new Gson();
                        // Parses into ContentsServerVersionList; a null list or data is logged and
                        // nothing is stored.
                        ContentsServerVersionList serverVersionList = gson.fromJson(jsonVersion, ContentsServerVersionList.class);
                        if (serverVersionList == null || serverVersionList.getData() == null) {
                            printLog(true, Log.ERROR, TAG, "syncContentsVersion() >> serverVersionList or serverVersionList.getAuthData() == null ");
                        } else {
                            for (Iterator<ContentsServerVersion> iter = serverVersionList.getData().iterator(); iter.hasNext(); ) {
                                contentsVersion = iter.next();
                                name = contentsVersion.getContentsName();

                                // Only names from the local content list are considered; other
                                // server entries are ignored.
                                if (mServerVersionLockMap.containsKey(name)) {
                                    // The old value is read before it is overwritten so the two
                                    // can be compared.
                                    String oldVersion = getServerVersion(name);
                                    String newVersion = contentsVersion.getVersion();

                                    setServerVersion(name, newVersion); // 버전정보 갱신
                                    // The sync time is updated once per matching entry, so it
                                    // moves only when at least one known name is in the response.
                                    setServerVersionSyncTime(System.currentTimeMillis()); // 서버 버전 동기화 시간 갱신

                                    printLog(false, Log.INFO, TAG, toString() + "/ syncContentsVersion() >>" + name + "/old : " + oldVersion + "/new : " + newVersion);


                                    // An update starts only for a requested name whose version
                                    // changed. Example: stored "4", server "5" and requested, so
                                    // the name leaves the list and an update to "5" starts.
                                    // Unrequested names only get the new server version;
                                    // getContents starts their update later.
                                    synchronized (mRequestedContentsList) {
                                        if (mRequestedContentsList.contains(name)) {
                                            if (oldVersion != null && newVersion != null && !oldVersion.equals(newVersion)) {
                                                // Read again after setServerVersion; it equals
                                                // newVersion except that an empty value was stored
                                                // as "0".
                                                String currentVersion = getServerVersion(name);

                                                mRequestedContentsList.remove(name);
                                                updateContentsFile(name, currentVersion);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        printLog(false, Log.WARN, TAG, "syncContentsVersion() >> " + e.toString());
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * 로컬 버전과 서버 버전 비교하여 업데이트가 필요한지 체크
     *
     * @param contentsFileName 컨텐츠 명
     * @return boolean - 로컬 버전과 서버버전이 서로 다르면 true 같으면 false
     */
    private boolean existUpdateContentsFile(String contentsFileName) {
        // Both getters default to "0", so this is a plain inequality test. Example: "3" and "4"
        // give true; an unknown name gives "0" and "0", so false.
        String localVersion = getLocalVersion(contentsFileName);
        String serverVersion = getServerVersion(contentsFileName);

        return (!TextUtils.isEmpty(localVersion) && !TextUtils.isEmpty(serverVersion) && !localVersion.equals(serverVersion));
    }

    /**
     * 컨텐츠 업데이트 처리(이후 대기중인 콜백 리스너도 호출한다.)
     *
     * @param contentsName  업데이트 할 컨텐츠 타입명
     * @param updateVersion 업데이트 할 버전
     */
    private <T> void updateContentsFile(final String contentsName, final String updateVersion) {
        // The thread is built first but started only when putIfAbsent below wins; the fields hold
        // per-run state for the Runnable.
        Thread updateContentsThread = new Thread(new Runnable() {
            String serverVersion = "";
            ContentsInitInfo contentsInfo = null;
            String contentFileUrl = "";
            String contentsDirPath = "";
            String updateContentsFilePath = "";
            String updateContentsDirPath = "";

            @Override
            public void run() {
                Context appContext = mConfiguration.getAppContext();

                serverVersion = updateVersion;
                contentsInfo = getContentsInfo(contentsName);

                if (appContext != null && contentsInfo != null) {
                    contentFileUrl = contentsInfo.getContentFileUrl();
                    // Downloads and unzips into the alternate directory while reads keep using the
                    // current one.
                    updateContentsDirPath = getUpdateContentsDirName(contentsName);

                    contentsDirPath = ContentsUtils.getContentsUnzipDirPath(updateContentsDirPath);
                    updateContentsFilePath = contentsDirPath + "/" + contentsInfo.getContentsFileName();

                    boolean isRetry = false;
                    try {
                        // 업데이트할 컨텐츠 파일을 다운로드 받음
                        boolean isSuccess = contentsFileCopy(contentsName, contentFileUrl, contentsDirPath, updateContentsFilePath, userAgent);
                        if (isSuccess) { // 다운로드한 파일 압축 해제 후 버전 갱신
                            // Order matters: unzip, record the local version, switch the directory
                            // name, expire the cache, then fire callbacks, so replays read the new
                            // files. An exception from fireCallback's reload lands in the catch
                            // below and is handled like a failed download.
                            unzipContentsZipFile(updateContentsFilePath, contentsDirPath);
                            setLocalVersion(contentsName, serverVersion);
                            setLocalContentsDirName(contentsName, updateContentsDirPath);
                            printLog(false, Log.DEBUG, TAG, "updateContentsFile() >> " + contentsName + "-->>Update OK/Version(" + serverVersion + ")");
                            ContentsCacheHelper.INSTANCE.expireCache(contentsName);
                            fireCallback(contentsName, serverVersion);

                            if (mDownloadRetryCheckMap == null) {
                                mDownloadRetryCheckMap = new ConcurrentHashMap<>();
                            }
                            if (mDownloadRetryCheckMap.containsKey(contentsName)) {
                                mDownloadRetryCheckMap.remove(contentsName);
                            }
                        } else {
                            // A false download result becomes an exception so it shares the retry
                            // handling.
                            throw new Exception(contentsName + " : unzipContentsZipFile faild!");
                        }
                    } catch (Exception e) {
                        try {
                            boolean isENOSPC = ContentsUtils.isENOSPC(e);
                            // A full disk gets no retry: the queue is emptied, the zip deleted,
                            // the counter reset and the listener told. The return still runs
                            // finally, which releases the guard because isRetry is false.
                            if (isENOSPC) {
                                if (mContentsUpdateCallbackQueueMap != null) {
                                    CopyOnWriteArrayList<ContentsUpdatedCallback> callbackQueue = mContentsUpdateCallbackQueueMap.get(contentsName);
                                    clearCallbackQueue(callbackQueue);
                                }

                                deleteContentsZipFile(updateContentsFilePath);
                                if (mDownloadRetryCheckMap.containsKey(contentsName)) {
                                    mDownloadRetryCheckMap.remove(contentsName);
                                }

                                if (mConfiguration.getContentsDownCopyErrorListener() != null) {
                                    mConfiguration.getContentsDownCopyErrorListener().onNoSpaceLeftOnDevice("updateContentsFile");
                                }
                                return;
                            }
                            e.printStackTrace();

                            if (mDownloadRetryCheckMap == null) {
                                mDownloadRetryCheckMap = new ConcurrentHashMap<>();
                            }

                            // Trace: the first failure stores 0 and retries, then 1 and 2 also
                            // retry, and the fourth failure reaches 3, which is not below the
                            // bound, so four attempts are made in all.
                            if (!mDownloadRetryCheckMap.containsKey(contentsName)) {
                                mDownloadRetryCheckMap.put(contentsName, 0);
                            } else {
                                mDownloadRetryCheckMap.put(contentsName, mDownloadRetryCheckMap.get(contentsName) + 1);
                            }

                            if (mDownloadRetryCheckMap.get(contentsName) < UPDATE_CONTENTS_RETRY_COUNT) {
                                isRetry = true;
                                // The partial zip is deleted and the guard removed before the
                                // recursive call, so its putIfAbsent succeeds; isRetry keeps this
                                // thread's finally from removing the new attempt's entry.
                                deleteContentsZipFile(updateContentsFilePath);
                                if (mDownloadCheckMap != null) {
                                    mDownloadCheckMap.remove(contentsName);
                                }
                                updateContentsFile(contentsName, updateVersion);
                            } else {
                                // Retries are used up: the queue is emptied without replay and the
                                // zip deleted; a checksum mismatch is logged as an invalid file.
                                if (mContentsUpdateCallbackQueueMap != null) {
                                    CopyOnWriteArrayList<ContentsUpdatedCallback> callbackQueue = mContentsUpdateCallbackQueueMap.get(contentsName);
                                    clearCallbackQueue(callbackQueue);
                                }

                                deleteContentsZipFile(updateContentsFilePath);
                                if (e instanceof SytadorFileCheckSumException) {
                                    printLog(false, Log.ERROR, TAG, "invalidContentsFile() >> " + e.getMessage());
                                } else {
                                    printLog(false, Log.WARN, TAG, "updateContentsFile() >> " + e.toString());
                                }

                                if (mDownloadRetryCheckMap.containsKey(contentsName)) {
                                    mDownloadRetryCheckMap.remove(contentsName);
                                }

                                if (mConfiguration.getContentsDownCopyErrorListener() != null) {
                                    // onFail receives the last exception and the content's install
                                    // info.
                                    mConfiguration.getContentsDownCopyErrorListener().onFail(e, contentsInfo);
                                }
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } finally {
                        if (mDownloadCheckMap != null && !isRetry) {
                            mDownloadCheckMap.remove(contentsName);
                        }
                    }
                } else if (mDownloadCheckMap != null) {
                    // Without a context or install info nothing is downloaded and the guard is
                    // released.
                    mDownloadCheckMap.remove(contentsName);
                }
            }
        });

        if (mDownloadCheckMap == null) {
            mDownloadCheckMap = new ConcurrentHashMap<String, String>();
        }

        // A second call for a name that is already updating does nothing and its thread is
        // discarded.
        if (mDownloadCheckMap.putIfAbsent(contentsName, "download") == null) {
            updateContentsThread.start();
        }
    }

    /**
     * Upper bound for the retry counter; see the trace in updateContentsFile.
     */
    private final int UPDATE_CONTENTS_RETRY_COUNT = 3;

    /**
     * 특정 컨텐츠를 로딩하여 리스너로 전달하고, 필요한 경우 서버 버전 체크 및 업데이트를 진행하는 함수
     *
     * @param callbackObj          (특정 컨텐츠를 요청한 class명)
     * @param contentsName         요청을 원하는 컨텐츠 명
     * @param contentsDataFileName 요청을 원하는 컨텐츠 데이터 파일명
     * @param gender               성별
     * @param classType            파싱할 클래스 타입
     * @throws Exception
     */
    private <T> void getContents(final Object callbackObj, final String contentsName, final String contentsDataFileName, final String gender, final ContentsManagerResultType reusultType, final Class<T> classType, final OnContentsManagerListener onContentsManagerListener)
            throws Exception {
        // Loads a content for a caller and keeps it current: it queues the callback, may send a
        // throttled version request, starts an update when the stored versions differ, and loads
        // the current file at once. Exceptions from the load reach the public caller.
        if (mConfiguration == null) {
            throw new Exception("init() 메소드를 먼저 호출하여 ContentsManager의 설정을 초기화 해야합니다.");
        } else {
            // The local version is captured before queueing and stored with the callback, so
            // fireCallback can tell whether this caller already saw the updated version.
            String localVersion = getLocalVersion(contentsName);

            if (mContentsUpdateCallbackQueueMap == null) {
                mContentsUpdateCallbackQueueMap = new ConcurrentHashMap<>();
            }

            if (mRequestedContentsList == null) {
                mRequestedContentsList = new ArrayList<>();
            }

            putRequestedContentsList(contentsName);
            putContentsUpdateCallbackQueue(callbackObj, contentsName, contentsDataFileName, gender, localVersion, reusultType, classType, onContentsManagerListener);

            // ContentsUtils decides from the last sync time and the configured sync time value
            // whether a new version request is due.
            boolean isSyncRequest = ContentsUtils.checkSyncTime(getServerVersionCheckTime(), mConfiguration.getContentsVersionSyncTime());

            if (isSyncRequest && isEnableServerVersionRequest()) {

                // During an install the request is not sent and the sync time is reset to 0, so a
                // later call checks again.
                if (isInstalled) {
                    setEnableServerVersionRequest(false);
                    requestContentsServerVersion(callbackObj, contentsName, contentsDataFileName, gender, localVersion, reusultType, classType, onContentsManagerListener);
                } else {
                    setServerVersionSyncTime(0l);
                }

            }

            // Registered after queueing but before the load, so the immediate delivery below
            // reaches the listener.
            registerCallbackObj(callbackObj);

            boolean isLastVersionFile = true;

            // Uses the server version stored by an earlier sync. This delivery is then marked as
            // not the last version, and the updated one arrives later through fireCallback with
            // count 2.
            if (existUpdateContentsFile(contentsName)) {
                updateContentsFile(contentsName, getServerVersion(contentsName));
                isLastVersionFile = false;
            }

            // Immediate load from the current directory with listenerCallCount 1.
            loadContentsFile(callbackObj, contentsName, getLocalContentsDirName(contentsName), contentsDataFileName, gender, reusultType, isLastVersionFile, 1, classType, onContentsManagerListener);
        }
    }


    private void putRequestedContentsList(String contentsFileName) {
        // Keeps one entry per name, under the same lock that syncContentsVersion uses.
        if (mRequestedContentsList != null) {
            synchronized (mRequestedContentsList) {
                if (!mRequestedContentsList.contains(contentsFileName)) {
                    mRequestedContentsList.add(contentsFileName);
                }
            }
        }
    }

    /**
     * Loads from the current directory without queueing, version requests or updates, and always
     * reports isNewContents false with count 1; load errors are logged, not thrown.
     */
    private <T> void getContentsWithoutUpdate(final Object callbackObj, final String contentsName, final String contentsDataFileName, final String gender, final ContentsManagerResultType reusultType, final Class<T> classType, final OnContentsManagerListener onContentsManagerListener)
            throws Exception {
        if (mConfiguration == null) {
            throw new Exception("init() 메소드를 먼저 호출하여 ContentsManager의 설정을 초기화 해야합니다.");
        } else {
            String localContentsDirName = getLocalContentsDirName(contentsName);
            registerCallbackObj(callbackObj); // callbackObj 등록

            try {
                loadContentsFile(callbackObj, contentsName, localContentsDirName, contentsDataFileName, gender, reusultType, false, 1, classType, onContentsManagerListener);
            } catch (Exception e) {
                e.printStackTrace();
                printLog(true, Log.INFO, TAG, "getContents() >> " + e.getMessage());
            }
        }
    }

    private <T> void putContentsUpdateCallbackQueue(final Object callbackObj, final String contentsName, final String contentsDataFileName, final String gender, String currentVersion, final ContentsManagerResultType reusultType, final Class<T> classType, final OnContentsManagerListener onContentsManagerListener) {

        if (mContentsUpdateCallbackQueueMap == null) {
            return;
        }

        // An existing list is reused; a new list enters the map only through putIfAbsent after the
        // callback has been added.
        CopyOnWriteArrayList<ContentsUpdatedCallback> callbackQueue = mContentsUpdateCallbackQueueMap.get(contentsName);
        if (callbackQueue == null) {
            callbackQueue = new CopyOnWriteArrayList<ContentsUpdatedCallback>();
        }

        ContentsUpdatedCallback contentsUpdatedCallback = new ContentsUpdatedCallback();
        contentsUpdatedCallback.setCallbackObj(callbackObj);
        contentsUpdatedCallback.setContentsName(contentsName);
        contentsUpdatedCallback.setContentsDataFileName(contentsDataFileName);
        contentsUpdatedCallback.setGender(gender);
        contentsUpdatedCallback.setReusultType(reusultType);
        contentsUpdatedCallback.setClassType(classType);
        contentsUpdatedCallback.setListener(onContentsManagerListener);
        // The version the caller saw, compared later in fireCallback with the updated server
        // version.
        contentsUpdatedCallback.setCurrentVersion(currentVersion);
        try {
            callbackQueue.add(contentsUpdatedCallback);
            mContentsUpdateCallbackQueueMap.putIfAbsent(contentsName, callbackQueue);

        } catch (NullPointerException e) {
            e.printStackTrace();
            printLog(true, Log.INFO, TAG, "putContentsUpdateCallbackQueue() >> " + e.getMessage());
        }
    }

    /**
     * Contents Update 완료 후 콜백 메소드 처리
     *
     * @param contentsName
     * @param serverVersion
     * @throws Exception
     */
    private void fireCallback(String contentsName, String serverVersion) throws Exception {
        // Replays only callbacks whose recorded version differs from the updated one. Example:
        // recorded "3" and updated "4" reloads; recorded "4" is skipped.
        CopyOnWriteArrayList<ContentsUpdatedCallback> callbackQueue = mContentsUpdateCallbackQueueMap.get(contentsName);
        if (callbackQueue != null && callbackQueue.size() > 0) {
            for (ContentsUpdatedCallback contentsUpdatedCallback : callbackQueue) {
                if (contentsUpdatedCallback != null) {
                    String callbackVersion = contentsUpdatedCallback.getCurrentVersion();
                    if (!TextUtils.isEmpty(serverVersion) && !TextUtils.isEmpty(callbackVersion)) {
                        if (!serverVersion.equals(callbackVersion)) {
                            String contentsDirPath = getLocalContentsDirName(contentsName);
                            printLog(false, Log.DEBUG, TAG, "fireCallback : [" + contentsName + ", " + contentsUpdatedCallback.getContentsDataFileName() + "] Callback : " + callbackVersion + ", Updated : " + serverVersion);
                            // Replays use count 2 and isNewContents true and read the directory
                            // name that updateContentsFile just switched to.
                            loadContentsFile(contentsUpdatedCallback.getCallbackObj(), contentsUpdatedCallback.getContentsName(), contentsDirPath, contentsUpdatedCallback.getContentsDataFileName(), contentsUpdatedCallback.getGender(), contentsUpdatedCallback.getReusultType(), true, 2, contentsUpdatedCallback.getClassType(), contentsUpdatedCallback.getListener());
                        } else {
                            printLog(false, Log.DEBUG, TAG, "Not fireCallback : [" + contentsName + ", " + contentsUpdatedCallback.getContentsDataFileName() + "] Callback : " + callbackVersion + ", Updated : " + serverVersion);
                        }
                    } else {
                        printLog(false, Log.DEBUG, TAG, "TextUtils.isEmpty(updatedServerVersion) || TextUtils.isEmpty(callbackVersion) >> PASS");
                    }
                } else {
                    printLog(false, Log.DEBUG, TAG, "contentsUpdatedCallback is null");
                }
            }

            // The whole queue is emptied after the replay, skipped entries included, so a caller
            // must request again to hear about later updates.
            clearCallbackQueue(callbackQueue);
        } else {
            printLog(false, Log.DEBUG, TAG, "queue == null || queue.size() <= 0");
        }
    }

    private void clearCallbackQueue(CopyOnWriteArrayList<ContentsUpdatedCallback> queue) {
        // clear() empties the whole list at once.
        if (queue != null && queue.size() > 0) {
            for (int i = 0; i < queue.size(); i++) {
                queue.clear();
            }
        }
    }

    private void clearAllCallbackQueue() {
        // Called from the version request's error listener: drops every pending callback for every
        // content.
        if (mContentsUpdateCallbackQueueMap != null) {
            for (CopyOnWriteArrayList<ContentsUpdatedCallback> queue : mContentsUpdateCallbackQueueMap.values()) {
                clearCallbackQueue(queue);
            }
        }
    }

    /**
     * 해당 컨텐츠 파일을 읽어 결과 타입에 맞게 리스너로 전달하는 메소드 처리
     *
     * @param callbackObj          (컨텐츠를 요청한 class명)
     * @param contentsName         컨텐츠 명
     * @param contentsDirName      로컬 컨텐츠 디렉토리명
     * @param contentsDataFileName 컨텐츠 데이터 파일명
     * @param gender               성별
     * @param reusultType          텍스트 파일을 직접 읽을지, path만 알려줄지, 객체로 변환할지
     * @param isNewContents        최신 버전 컨텐츠 여부
     * @param classType            파싱할 클래스 타입
     * @param listenerCallCount    리스너 호출 구분값. 업데이트 후 호출될 때만 2로 세팅.
     * @throws Exception 컨텐츠 디렉토리/파일이 없거나 json이 유효하지 않은 경우
     */
    private <T> void loadContentsFile(final Object callbackObj, String contentsName, String contentsDirName, String contentsDataFileName, String gender
            , final ContentsManagerResultType reusultType, boolean isNewContents, int listenerCallCount, final Class<T> classType, final OnContentsManagerListener onContentsManagerListener) throws Exception {
        // A load already running for the same name and file returns silently, without calling the
        // listener.
        if (mLoadContentsMap == null || mLoadContentsMap.containsKey(contentsName + contentsDataFileName)) {
            return;
        }

        mLoadContentsMap.putIfAbsent((contentsName + contentsDataFileName), contentsDataFileName);
        final Context appContext = mConfiguration.getAppContext();
        // The gender-specific file is tried first and the plain file name used when it does not
        // exist.
        String contentsFilePath = getContentsPath(contentsDirName, contentsDataFileName, gender);

        if (!ContentsUtils.existsContentsFile(contentsFilePath)) {
            contentsFilePath = getContentsPath(contentsDirName, contentsDataFileName);
        }

        String contentsDirPath = getContentsPath(contentsDirName);

        // DIR_PATH skips reading the file and delivers an empty string as data.
        String data = (reusultType != ContentsManagerResultType.DIR_PATH) ? ContentsUtils.readContentsFile(appContext, contentsFilePath) : ""; // ContentsManagerResultType.DIR_PATH인 경우 텍스트 파일 읽을 필요없음

        // Each load of the multi-language package also refills its memory cache.
        if (!TextUtils.isEmpty(contentsName) && contentsName.equals("ContentsMultiLangJson")) { // 다국어 사전 메모리 캐시를 갱신한다.
            initContentsMultiLangData();
        }

        ContentsLoadData loadData = new ContentsLoadData();
        loadData.setRawString(data);
        loadData.setContentsFileName(contentsDataFileName);
        loadData.setContentsPath(contentsFilePath);
        loadData.setContentsDir(contentsDirPath);
        loadData.setContentsName(contentsName);
        // The reported version is the local version at delivery time, read again here.
        loadData.setContentsVersion(getLocalVersion(contentsName));
        loadData.setListenerCallCount(listenerCallCount);
        loadData.setNewVersion(isNewContents);
        loadData.setGender(gender);

        // RAW_STRING and DIR_PATH are delivered without parsing, posted to the main thread.
        if (ContentsManagerResultType.RAW_STRING == reusultType || ContentsManagerResultType.DIR_PATH == reusultType) {
            mainThreadCallListener(callbackObj, onContentsManagerListener, loadData.isLastVersionContents(), loadData.getListenerCallCount(), loadData, null);
        } else if (ContentsManagerResultType.DESERIALIZE_OBJ == reusultType) {
            // Parsed objects are cached by full file path; a hit skips parsing.
            Object cacheJsonObj = ContentsCacheHelper.INSTANCE.getContentsCache(contentsFilePath);
            if (cacheJsonObj != null) {
                mainThreadCallListener(callbackObj, onContentsManagerListener, loadData.isLastVersionContents(), loadData.getListenerCallCount(), loadData, cacheJsonObj);
            } else {
                // 메인쓰레드가 아닌 경우 여기서 작업을 수행하고, 메인쓰레드라면 새로운 쓰레드를 생성하여 작업
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    parsingContentsFile(callbackObj, data, loadData, onContentsManagerListener, classType);
                } else {
                    final String finalContentsData = data;
                    final ContentsLoadData finalLoadData = loadData;
                    new Thread() {
                        @Override
                        public void run() {
                            parsingContentsFile(callbackObj, finalContentsData, finalLoadData, onContentsManagerListener, classType);
                        }
                    }.start();
                }
            }
        }

        // The guard is released right after dispatch, while a background parse may still be
        // running.
        mLoadContentsMap.remove((contentsName + contentsDataFileName));

        // The check runs after the listener was called, so the listener may already have received
        // missing or invalid data before this throws. DIR_PATH passes "{}" so only the directory
        // and file checks apply.
        String checkContentsErrorMsg = getCheckContentsErrorMsg(contentsDirPath, contentsFilePath, contentsName, (reusultType != ContentsManagerResultType.DIR_PATH) ? data : "{}");
        if (!TextUtils.isEmpty(checkContentsErrorMsg)) {
            // Resetting the local version to "0" makes the next getContents see a mismatch and
            // download again when the server version is not "0".
            setLocalVersion(contentsName, "0");
            throw new Exception(checkContentsErrorMsg);
        }
    }

    /**
     * Contents 텍스트 파일에 대한 예외처리
     *
     * @param contentsDir  Local Contents 디렉토리
     * @param contentsPath Local Contents 경로Path
     * @param contentsName 컨텐츠 명
     * @param data         Raw String Data
     * @return 컨텐츠 파일 예외 처리에 대한 메시지
     */
    private String getCheckContentsErrorMsg(String contentsDir, String contentsPath, String contentsName, String data) {
        // Returns the first failing check, in the order directory, file, JSON; an empty string
        // means the content passed.
        if (!ContentsUtils.existsContentsFile(contentsDir)) { // 컨텐츠 폴더가 존재하지 않는 경우 버전을 "0"으로 설정, 이 상태일경우 다음 호출 시 다시 로딩하게끔 처리
            printLog(false, Log.INFO, TAG, "loadContentsFile() [" + contentsName + " / Dir is not exists.] --> Localversion 0으로 설정");
            return contentsName + "/ Dir is not exists.";
        } else if (!ContentsUtils.existsContentsFile(contentsPath)) { // 컨텐츠 내 해당 텍스트 파일이 없는 경우 버전 0으로 초기화
            printLog(false, Log.INFO, TAG, "loadContentsFile() [" + contentsName + " / File is not exists.] --> Localversion 0으로 설정");
            return contentsName + "/ File is not exists.";
        } else if (!QUtils.isJSONValid(data)) {
            return contentsName + "/ Invalid json.";
        } else {
            return "";
        }
    }

    /**
     * Same checks and order as getCheckContentsErrorMsg, but returns true for a problem; only the
     * directory and file cases are logged.
     */
    private boolean checkContentsError(String contentsDir, String contentsPath, String contentsName, String data) {
        if (!ContentsUtils.existsContentsFile(contentsDir)) { // 컨텐츠 폴더가 존재하지 않는 경우
            printLog(false, Log.INFO, TAG, "loadContentsFile() [" + contentsName + " / Dir is not exists.] --> Localversion 0으로 설정");
            return true;
        } else if (!ContentsUtils.existsContentsFile(contentsPath)) { // 컨텐츠 내 해당 텍스트 파일이 없는 경우
            printLog(false, Log.INFO, TAG, "loadContentsFile() [" + contentsName + " / File is not exists.] --> Localversion 0으로 설정");
            return true;
        } else if (!QUtils.isJSONValid(data)) {
            return true;
        }
        return false;
    }

    private <T> void mainThreadCallListener(final Object callbackObj, final OnContentsManagerListener onContentsManagerListener, final boolean isNewContents, final int listenerCallCount, final ContentsLoadData loadData, final T parsingObject) {
        // Registration is checked when posting, not when the Runnable runs, so an object
        // unregistered in between still gets this delivery.
        if (onContentsManagerListener != null && getRegisterCallbackObj(callbackObj) != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onContentsManagerListener.onContentsLoaded(isNewContents, listenerCallCount, loadData, parsingObject);
                    printLog(false, Log.DEBUG, TAG, "fire listener --> onContentsLoaded ! [" + loadData.getContentsPath() + ", " + loadData.getContentsVersion() + "]");
                }
            });
        } else {
            printLog(false, Log.DEBUG, TAG, "callbackObj --> unregister !");
        }
    }

    /**
     * json 파일 string 데이터를 파싱하여 캐시에 저장 후 리스너에 전달함
     *
     * @param callbackObj 컨텐츠를 요청한 class명
     * @param data        parsing할 컨텐츠(Raw String)
     * @param loadData    컨텐츠 파일 명, Full Path, Contents List 전체 Dir Path, 컨텐츠 명 등
     * @param classType   파싱할 클래스 타입
     */
    private <T> void parsingContentsFile(final Object callbackObj, final String data, final ContentsLoadData loadData, final OnContentsManagerListener onContentsManagerListener, final Class<T> classType) {
        // Without a listener nothing is parsed or cached.
        if (onContentsManagerListener != null) {
            try {
                Gson gson = new Gson();
                Object contentsObj = gson.fromJson(data, classType);
                // The parsed object is cached by file path together with the content name.
                ContentsCacheHelper.INSTANCE.setContentsCache(loadData.getContentsPath(), contentsObj, loadData.getContentsName());
                mainThreadCallListener(callbackObj, onContentsManagerListener, loadData.isLastVersionContents(), loadData.getListenerCallCount(), loadData, classType.cast(contentsObj));
            } catch (JsonSyntaxException e) {// json 변환 중 에러를 발생시키는 데이터의 오류인경우 저장된 데이터를 초기화 시킨다.
                e.printStackTrace();
                if(loadData != null) {
                    // A syntax error resets the local version to "0" and delivers null with
                    // isNewContents false and count 0, unlike normal deliveries, which use 1 or 2.
                    setLocalVersion(loadData.getContentsName(), "0");
                    mainThreadCallListener(callbackObj, onContentsManagerListener, false, 0, loadData, null);
                }
            } catch(Exception | IncompatibleClassChangeError e) { // 로딩실패한 경우 null return
                // Other failures deliver null with the normal flags and count.
                mainThreadCallListener(callbackObj, onContentsManagerListener, loadData.isLastVersionContents(), loadData.getListenerCallCount(), loadData, null);
                e.printStackTrace();
                printLog(true, Log.WARN, TAG, "parsingContentsFile() >> " + e.getMessage());
            }
        }
    }

    /**
     * json Object 생성하여 리턴(다국어 사전파일 같이 한개의 오브젝트만 생성해야하는 경우)
     *
     * @param contentsName 컨텐츠 명
     * @param contentsFile 로컬에서 가져오기 위한 실제 컨텐츠 file 명
     * @param classType    파싱할 클래스 타입
     * @throws Exception 예외 처리
     */
    public <T> T getJsonObject(String contentsName, String contentsFile, final Class<T> classType) throws Exception {
        // Synchronous load from the current directory: cache first, otherwise read, parse and
        // cache. It runs no update check, no listener and no gender-specific lookup.
        String contentsDirName = getLocalContentsDirName(contentsName);
        String contentsFilePath = getContentsPath(contentsDirName, contentsFile);
        Object contentsObj = ContentsCacheHelper.INSTANCE.getContentsCache(contentsFilePath);
        if (contentsObj == null) {
            String data = ContentsUtils.readContentsFile(mConfiguration.getAppContext(), contentsFilePath);
            Gson gson = new Gson();
            try {
                contentsObj = gson.fromJson(data, classType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                setLocalVersion(contentsName, "0");
                // After resetting the local version to "0", the syntax error is rethrown to the
                // caller.
                throw e;
            }
            ContentsCacheHelper.INSTANCE.setContentsCache(contentsFilePath, contentsObj, contentsName);
        }

        return classType.cast(contentsObj);
    }


    /**
     * 로컬 컨텐츠 버전 정보 모두 "0"으로 초기화
     */
    public void clearContentsVersion() {
        // Resets the sync time and sets every listed content's local version to "0", so
        // getInstallContentsMap selects them all again.
        setServerVersionSyncTime(0l);

        if (mContentsInfoAll != null && mContentsInfoAll.size() > 0) {
            for (String name : mContentsInfoAll.keySet()) {
                setLocalVersion(name, "0");
                printLog(false, Log.INFO, TAG, "clearContentVersion name > " + name + "/version 0");
            }
        }
    }

    /**
     * Contents 데이터 모두 삭제
     */
    public void clearAllContents() {
        // Resets the sync time, deletes all content directories and clears stored local versions;
        // server versions and the installed flag are left as they are.
        setServerVersionSyncTime(0l);
        ContentsUtils.deleteAllContentsDir();

        ContentsPreferenceManager.getInstance(mConfiguration.getAppContext()).clearLocalContentsVersion();
    }

    /**
     * Contents List / 서버버전 / 로컬 버전 알림
     */
    public String getContentsVersionInfo() {
        // One block per listed name, e.g. "[A]\n(Local) 3\n(Server) 4\n(LocalDir) N.N.A\n\n";
        // empty when no list is loaded.
        StringBuffer result = new StringBuffer();

        if (mContentsInfoAll != null && mContentsInfoAll.size() > 0) {
            for (String name : mContentsInfoAll.keySet()) {
                result.append("[" + name + "]\n");
                result.append("(Local) ");
                result.append(getLocalVersion(name));
                result.append("\n");
                result.append("(Server) ");
                result.append(getServerVersion(name));
                result.append("\n");
                result.append("(LocalDir) ");
                result.append(getLocalContentsDirName(name));
                result.append("\n\n");
            }
        }
        return result.toString();
    }

    /**
     * raw string 타입 컨텐츠 파일 읽어오기
     *
     * @param callbackObj               해당 컨텐츠를 요청한 액티비티
     * @param contentsName              대표 컨텐츠 명
     * @param contents                  컨텐츠 데이터 파일 명
     * @param onContentsManagerListener
     * @throws Exception
     */
    public void getContentsRawString(Object callbackObj, final String contentsName, final String contents, final OnContentsManagerListener onContentsManagerListener) throws Exception {
        // Passes "D" as the gender; loadContentsFile uses the plain file name when the
        // gender-specific file does not exist.
        getContents(callbackObj, contentsName, contents, "D", ContentsManagerResultType.RAW_STRING, null, onContentsManagerListener);
    }

    /**
     * 파일을 직접읽지 않고 경로만 요청할 경우
     *
     * @param callbackObj               해당 컨텐츠를 요청한 액티비티
     * @param contentsName              요청하려는 대표 컨텐츠 명
     * @param contents                  요청하려는 컨텐츠 데이터 파일 명
     * @param onContentsManagerListener
     * @throws Exception
     */
    public void getContentsDirPath(Object callbackObj, final String contentsName, final String contents, final OnContentsManagerListener onContentsManagerListener) throws Exception {
        // Delivers paths only; the file is not read, and the JSON check is skipped.
        getContents(callbackObj, contentsName, contents, "D", ContentsManagerResultType.DIR_PATH, null, onContentsManagerListener);
    }

    /**
     * 해당 컨텐츠 전체(raw String)를 객체로 변환하여 리턴하기 위해 호출
     *
     * @param callbackObj               해당 컨텐츠를 요청한 액티비티
     * @param contentsName              요청하려는 대표 컨텐츠 명
     * @param contents                  요청하려는 컨텐츠 데이터 파일 명
     * @param classType                 데이터 구조체
     * @param onContentsManagerListener
     * @throws Exception
     */
    public <T> void getContentsDeserializeObject(Object callbackObj, final String contentsName, final String contents, final Class<T> classType, final OnContentsManagerListener onContentsManagerListener)
            throws Exception {
        // Parses the file into classType off the main thread, through the path-keyed cache.
        getContents(callbackObj, contentsName, contents, "D", ContentsManagerResultType.DESERIALIZE_OBJ, classType, onContentsManagerListener);
    }

    /**
     * 해당 컨텐츠 전체(raw String)를 업데이트 체크 없이 객체로 변환하여 리턴하기 위해 호출
     *
     * @param callbackObj               해당 컨텐츠를 요청한 액티비티
     * @param contentsName              요청하려는 대표 컨텐츠 명
     * @param contents                  요청하려는 컨텐츠 데이터 파일 명
     * @param classType                 데이터 구조체
     * @param onContentsManagerListener
     * @throws Exception
     */
    public <T> void getContentsDeserializeObjectWithoutUpdate(Object callbackObj, final String contentsName, final String contents, final Class<T> classType, final OnContentsManagerListener onContentsManagerListener)
            throws Exception {
        // Like getContentsDeserializeObject, but without queueing, version checks or updates.
        getContentsWithoutUpdate(callbackObj, contentsName, contents, "D", ContentsManagerResultType.DESERIALIZE_OBJ, classType, onContentsManagerListener);
    }

    /**
     * @param callbackObj               해당 컨텐츠를 요청한 액티비티
     * @param contentsName              대표 컨텐츠 명
     * @param contents                  로컬 컨텐츠 데이터 파일 명
     * @param gender                    성별
     * @param onContentsManagerListener
     * @throws Exception
     */
    public void getContentsRawStringWithGender(Object callbackObj, final String contentsName, final String contents, final String gender, final OnContentsManagerListener onContentsManagerListener) throws Exception {
        // Same as getContentsRawString with a caller-supplied gender in place of "D".
        getContents(callbackObj, contentsName, contents, gender, ContentsManagerResultType.RAW_STRING, null, onContentsManagerListener);
    }

    /**
     * <p>
     * 패스만 로딩시에 사용
     *
     * @param callbackObj               해당 컨텐츠를 요청한 액티비티
     * @param contentsName              대표 컨텐츠 명
     * @param contents                  로컬 컨텐츠 데이터 파일 명
     * @param gender                    성별
     * @param onContentsManagerListener
     * @throws Exception
     */
    public void getContentsDirPathWithGender(Object callbackObj, final String contentsName, final String contents, final String gender, final OnContentsManagerListener onContentsManagerListener)
            throws Exception {
        // Same as getContentsDirPath with a caller-supplied gender.
        getContents(callbackObj, contentsName, contents, gender, ContentsManagerResultType.DIR_PATH, null, onContentsManagerListener);
    }

    /**
     * <p>
     *
     * @param callbackObj               해당 컨텐츠를 요청한 액티비티
     * @param contentsName              대표 컨텐츠 명
     * @param contents                  로컬 컨텐츠 데이터 파일 명
     * @param gender                    성별
     * @param onContentsManagerListener
     * @throws Exception
     */
    public <T> void getContentsDeserializeObjectWithGender(Object callbackObj, final String contentsName, final String contents, final String gender, final Class<T> classType,
                                                           final OnContentsManagerListener onContentsManagerListener) throws Exception {
        // Same as getContentsDeserializeObject with a caller-supplied gender.
        getContents(callbackObj, contentsName, contents, gender, ContentsManagerResultType.DESERIALIZE_OBJ, classType, onContentsManagerListener);
    }


    /**
     * <p>
     * 성별이 반영된 컨텐츠 파일 경로
     *
     * @param contentsDirName 컨텐츠 디렉토리명
     * @param fileName        컨텐츠 파일명
     * @param gender          성별
     * @return String
     */
    public String getContentsPath(String contentsDirName, String fileName, String gender) {
        // Example: root "/r", directory "A" and the gender-adjusted name give "/r/A/" followed by
        // that name; the adjusted name comes from ContentsUtils.
        return String.format("%s/%s/%s", ContentsUtils.getLocalFileRootFile().getAbsolutePath(), contentsDirName, ContentsUtils.getContentsFileNameWithGender(fileName, gender));
    }

    /**
     * <p>
     * 컨텐츠 텍스트 파일 복사할 경로 설정
     *
     * @param contentsName 컨텐츠 디렉토리명
     * @param contentsFile 컨텐츠 파일명
     * @return String
     */
    public String getContentsPath(String contentsName, String contentsFile) {
        // Example: root "/r", directory "A" and file "list.json" give "/r/A/list.json".
        return String.format("%s/%s/%s", ContentsUtils.getLocalFileRootFile().getAbsolutePath(), contentsName, contentsFile);
    }

    /**
     * <p>
     * 컨텐츠 디렉토리 경로
     *
     * @param contentsName 컨텐츠 디렉토리명
     * @return String
     */
    public String getContentsPath(String contentsName) {
        // Ends with "/", so callers may append a file name directly, as
        // initializeContentsWithDefaultZip does.
        return String.format("%s/%s/", ContentsUtils.getLocalFileRootFile().getAbsolutePath(), contentsName);
    }

    /*
     * inner static class(SingletonHolder)
     */
    private static class SingletonHoler {
        /**
         * Created once on first access to the holder; the private constructor leaves all setup to
         * init.
         */
        public static final ContentsManager INSTANCE = new ContentsManager();
    }

    /**
     * Contents Parsing Type(필요시 Enum 유형 추가함)
     *
     */
    public enum ContentsManagerResultType {
        /**
         * DESERIALIZE_OBJ parses into an object with caching, RAW_STRING delivers the file text,
         * and DIR_PATH delivers paths without reading the file.
         */
        DESERIALIZE_OBJ, RAW_STRING, DIR_PATH;
    }

    /**
     * print Log With Level
     * @param logLevel
     * @param logTag
     * @param logMessage
     */
    private void printLog(boolean forceErrorLog, int logLevel, String logTag, String logMessage) {

        // Empty tag and message are replaced, so the log helper always gets non-empty text.
        if (TextUtils.isEmpty(logTag)) {
            logTag = TAG;
        }
        if (TextUtils.isEmpty(logMessage)) {
            logMessage = "Log message is empty.";
        }

        // forceErrorLog true sets isError; otherwise the static sShowErrorLog decides.
        boolean isError = ContentsManager.sShowErrorLog;
        if (forceErrorLog == true) {
            isError = forceErrorLog;
        }

        // DEBUG, INFO and WARN use the computed flags, ERROR is always written with both flags
        // true, and VERBOSE and ASSERT are dropped. Nothing is written before init has created the
        // log helper.
        switch (logLevel) {
            case Log.DEBUG:
            case Log.INFO:
            case Log.WARN:
                if(_logHelper != null) {
                    _logHelper.writeLog(ContentsManager.sShowErrorLog, isError, TAG, logLevel, "%s ==> %s", logTag, logMessage);
                }
                break;
            case Log.ERROR: {
                if(_logHelper != null) {
                    _logHelper.writeLog(true, true, TAG, logLevel, "%s ==> %s", logTag, logMessage);
                }
                break;
            }
            case Log.VERBOSE:
            case Log.ASSERT:
                break;
        }
    }
}
