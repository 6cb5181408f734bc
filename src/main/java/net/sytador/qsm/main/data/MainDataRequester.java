/*
 * Keeps one shared instance that fetches and caches main-screen data, side menu entries and side
 * menu counts with Volley JSON requests, and loads an exit banner through ContentsManager. Results
 * reach callers in two ways: a worker runnable is filled in and posted to a main-looper Handler,
 * or a RequestListener is called. Main view data is reused without a network call while
 * isAPICalled is true, which lasts 60 seconds after each successful response. The side menu is
 * reused for an hour after its last parsed response, while counts are fetched on every call. The
 * clear methods null the caches so that the next request goes back to the network.
 */
package net.sytador.qsm.main.data;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.sytador.qlibrary.contents.ContentsLoadData;
import net.sytador.qlibrary.contents.ContentsManager;
import net.sytador.qlibrary.contents.OnContentsManagerListener;
import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.data.BannerDataList;
import net.sytador.qsm.data.MainViewDataInfo;
import net.sytador.qsm.data.SideMenu;
import net.sytador.qsm.data.SideMenuCount;
import net.sytador.qsm.data.SideMenuCountResponse;
import net.sytador.qsm.data.SideMenuResponse;
import net.sytador.qsm.network.QsmJsonObjectRequest;
import net.sytador.qsm.network.QsmVolleyManager;
import net.sytador.qsm.util.APIRunnable;
import net.sytador.qsm.util.ContentsRunnable;
import net.sytador.qsm.util.QsmPrefLogin;
import net.sytador.qsm.util.QsmUtils;
import net.sytador.qsm.view.QsmRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main View Data 관련 Data
 */

public class MainDataRequester {
    /**
     * Built eagerly when the class loads, so QsmApplication.sAppContext must already be set by
     * then, or getMainLooper in the constructor throws a NullPointerException.
     */
    private static MainDataRequester sInstance = new MainDataRequester();

    private static Context sContext;

    /**
     * Worker runnables are posted here, so they run on the main thread whatever thread produced
     * the result.
     */
    private Handler mMainHandler;
    /**
     * Its background thread only runs the tasks that reset isAPICalled 60 seconds after a
     * successful main view response.
     */
    private Timer mApiRequestTimer;

    //SideMenu
    private List<SideMenu> sideMenuList;
    /**
     * Milliseconds of the last side menu response that parsed to a non-null object; 0 means never,
     * so the first freshness check always fails.
     */
    private long latestRequestTime = 0;
    /**
     * One hour: 3600 * 1000 = 3,600,000 ms.
     */
    private long cachedTime = 3600 * 1000;

    /**
     * Replaced on each parsed count response and never checked for age; stays null until the first
     * one arrives.
     */
    private List<SideMenuCount> sideMenuCountList;


    // MainView(Home MainData Currunt)
    private MainViewDataInfo mMainViewDataInfo;

    /**
     * Freshness flag for mMainViewDataInfo, shared by the QSM and Pro variants, so a result from
     * either one can satisfy the other within the window.
     */
    private boolean isAPICalled = false;

    /**
     * Sent as inner_phone_no by the Pro main view and count requests, read at request time; stays
     * empty unless the Pro app reads it at construction or the setter changes it.
     */
    private String extensionNumber = "";

    private MainDataRequester() {
        if (mApiRequestTimer == null)
            mApiRequestTimer = new Timer();

        sContext = QsmApplication.sAppContext;
        mMainHandler = new Handler(sContext.getMainLooper());

        // Read once here, so later changes to the stored extension reach requests only through
        // setExtensionNumber.
        if(QsmUtils.isQPostProApp()){
            extensionNumber = QsmPrefLogin.getInstance(QsmApplication.sAppContext).getExtensionNumber();
        }
    }

    public static MainDataRequester getsInstance() {
        return sInstance;
    }

    public List<SideMenuCount> getSideMenuCountList() {
        return sideMenuCountList;
    }

    public void setExtensionNumber(String extensionNumber) {
        this.extensionNumber = extensionNumber;
    }

    public String getExtensionNumber() {
        return extensionNumber;
    }

    // Exit Banner
    public void requestContentsContentsBanner(final ContentsRunnable worker) {
        // Loads ContentsExitBanner.json from the ContentsBanner set, turned into a BannerDataList,
        // then posts the worker holding both the load data and the list.
        try {
            ContentsManager.getInstance().getContentsDeserializeObject(this, "ContentsBanner", "ContentsExitBanner.json", BannerDataList.class, new OnContentsManagerListener() {
                @Override
                public <T> void onContentsLoaded(boolean isForced, int sendId, ContentsLoadData loadData, T responseParser) {
                    BannerDataList bannerDataList = (BannerDataList) responseParser;
                    worker.set(loadData, bannerDataList);
                    mMainHandler.post(worker);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The worker is still posted, flagged as failed, so the caller's runnable runs on the
            // exception path too and must check the flag.
            worker.setIsFail(true);
            mMainHandler.post(worker);
        }
    }

    public void requestGetQsmMenuList(String subID) {
        // Fire-and-forget: the response's "d" payload is stored as a string in the login
        // preferences and nothing is called back.
        String url = QsmUtils.getOpenAPIFullUrl("GetQsmMenuList");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sub_id", subID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        QsmJsonObjectRequest jsonObjectRequest = QsmVolleyManager.createJsonRequest(url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // If "d" is absent, get throws, the catch leaves this empty, and an empty string
                // is stored.
                String jsonString = "";
                try {
                    jsonString = response.get("d").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                QsmPrefLogin.getInstance(QsmApplication.sAppContext).setQsmMenuInfo(jsonString);
            }
        }, new Response.ErrorListener() {
            // Errors are ignored, so the stored menu info keeps its earlier value.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        QsmVolleyManager.getVolleyRequestQueue().add(jsonObjectRequest);
    }

    public void requestGetMainViewData(final QsmRefreshLayout refreshLayout, boolean isForceReload, final Object requestTag, final APIRunnable worker) {

        // Both variants share mMainViewDataInfo and isAPICalled and follow the same steps; only
        // the endpoint and the request body differ.
        if (QsmUtils.isQPostProApp()) {
            requestGetMainViewDataForPro(refreshLayout, isForceReload, requestTag, worker);
        } else {
            requestGetMainViewDataForQSM(refreshLayout, isForceReload, requestTag, worker);
        }
    }

    public void requestGetMainViewDataForQSM(final QsmRefreshLayout refreshLayout, boolean isForceReload, final Object requestTag, final APIRunnable worker) {

        // Cache hit needs all three: a stored object, a set flag, and no forced reload. Example:
        // success at 0 s, call at 30 s returns the stored object; at 61 s the timer has cleared
        // the flag, so the network is used again.
        if (mMainViewDataInfo != null && isAPICalled && !isForceReload) {
            worker.set(mMainViewDataInfo);
            mMainHandler.post(worker);
        } else {
            if (refreshLayout != null) {
                // Posted to the view's queue rather than set directly, so the spinner turns on
                // through the view's own message queue.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });
            }

            String url = QsmUtils.getOpenAPIFullUrl("GetMainViewData_110");
            QsmPrefLogin qsmPrefLogin = QsmPrefLogin.getInstance(QsmApplication.sAppContext);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("vendor_cd", qsmPrefLogin.getVendorInfo());
                jsonObject.put("branch_cd", qsmPrefLogin.getBranchInfo());
                // The same branch value is sent twice, under branch_cd and eticket_branch_cd.
                jsonObject.put("eticket_branch_cd", qsmPrefLogin.getBranchInfo());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            QsmJsonObjectRequest jsonObjectRequest = QsmVolleyManager.createJsonRequest(url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            String jsonString = "";
                            try {
                                jsonString = response.get("d").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // With an empty string Gson returns null, so the worker may get null
                            // and the null cache forces a fetch next time.
                            MainViewDataInfo mainViewDataInfo = (new Gson()).fromJson(jsonString, MainViewDataInfo.class);
                            // The cache is set before the worker is posted, so a request the
                            // worker makes straight away can be served from it.
                            mMainViewDataInfo = mainViewDataInfo;
                            worker.set(mainViewDataInfo);
                            mMainHandler.post(worker);
                            if (refreshLayout != null)
                                refreshLayout.setRefreshing(false);

                            isAPICalled = true;
                            // Each success schedules its own reset. Example: successes at 0 s and
                            // 50 s leave the flag true only until 60 s, when the first task clears
                            // it, so the second result is cached for just 10 s.
                            mApiRequestTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    isAPICalled = false;
                                }
                            }, 60 * 1000);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the cache and flag are left as they were, so an older result can
                    // still be served within its window.
                    worker.setIsFail(true);
                    mMainHandler.post(worker);
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);
                }
            });
            // The tag lets queue cancelAll with the same tag drop this request before it finishes.
            jsonObjectRequest.setTag(requestTag);
            QsmVolleyManager.getVolleyRequestQueue().add(jsonObjectRequest);
        }
    }

    public void requestGetMainViewDataForPro(final QsmRefreshLayout refreshLayout, boolean isForceReload, final Object requestTag, final APIRunnable worker) {

        if (mMainViewDataInfo != null && isAPICalled && !isForceReload) {
            worker.set(mMainViewDataInfo);
            mMainHandler.post(worker);
        } else {
            if (refreshLayout != null) {
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                    }
                });
            }

            String url = QsmUtils.getOpenAPIFullUrl("GetQPostProMainViewData");

            JSONObject jsonObject = new JSONObject();
            try {
                // Uses the extension as it is when the call is made, which may be empty.
                jsonObject.put("inner_phone_no", extensionNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            QsmJsonObjectRequest jsonObjectRequest = QsmVolleyManager.createJsonRequest(url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            String jsonString = "";
                            try {
                                jsonString = response.get("d").toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            MainViewDataInfo mainViewDataInfo = (new Gson()).fromJson(jsonString, MainViewDataInfo.class);
                            mMainViewDataInfo = mainViewDataInfo;
                            worker.set(mainViewDataInfo);
                            mMainHandler.post(worker);
                            if (refreshLayout != null)
                                refreshLayout.setRefreshing(false);

                            isAPICalled = true;
                            mApiRequestTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    isAPICalled = false;
                                }
                            }, 60 * 1000);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    worker.setIsFail(true);
                    mMainHandler.post(worker);
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
            jsonObjectRequest.setTag(requestTag);
            QsmVolleyManager.getVolleyRequestQueue().add(jsonObjectRequest);
        }
    }

    public void requestSideMenu(Boolean forceReload, Object requestTag) {
        // Refreshes the cache without telling anyone when it finishes.
        requestSideMenu(forceReload, requestTag, null);
    }

    public void requestSideMenu(Boolean forceReload, Object requestTag, final RequestListener<List<SideMenu>> listener) {
        // A refetch happens when the hour has passed, the list is null, or a reload is forced;
        // otherwise the cached list is handed to the listener at once on the caller's thread.
        if (isSideMenuDataDirty() || forceReload) {

            QsmJsonObjectRequest jsonObjectRequest = QsmVolleyManager.createJsonRequest(QsmUtils.getOpenAPIFullUrl("GetQpostProMenuList"), new JSONObject(),
                    response -> {
                        // The whole response is parsed here, not a "d" field. When the parse gives
                        // null, the list and timestamp stay as they were and the listener gets the
                        // previous list.
                        SideMenuResponse sideMenus = new Gson().fromJson(response.toString(), SideMenuResponse.class);
                        if (sideMenus != null) {
                            sideMenuList = sideMenus.getResponse();
                            latestRequestTime = System.currentTimeMillis();
                        }

                        if (listener != null)
                            listener.onSuccess(sideMenuList);
                    }, e -> {
                        // A failure leaves the timestamp alone, so a stale or null list stays
                        // dirty and the next call retries.
                        if (listener != null)
                            listener.onFail();
                    });

            jsonObjectRequest.setTag(requestTag);
            QsmVolleyManager.getVolleyRequestQueue().add(jsonObjectRequest);
        } else {
            if (listener != null)
                listener.onSuccess(sideMenuList);
        }
    }

    public void requestSideMenuCount(Object requestTag, final RequestListener<List<SideMenuCount>> listener) {

        // Every call goes to the network; unlike the side menu there is no freshness check.
        String url = QsmUtils.getOpenAPIFullUrl("GetQpostProMenuCountList");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("inner_phone_no", extensionNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        QsmJsonObjectRequest jsonObjectRequest = QsmVolleyManager.createJsonRequest(url, jsonObject,
                response -> {
                    SideMenuCountResponse sideMenuCounts = new Gson().fromJson(response.toString(), SideMenuCountResponse.class);
                    // When the parse gives null, the previous list, possibly null, is what the
                    // listener receives.
                    if (sideMenuCounts != null) {
                        sideMenuCountList = sideMenuCounts.getResponse();
                    }
                    if (listener != null) {
                        listener.onSuccess(sideMenuCountList);
                    }
                }, e -> {
                    if (listener != null) {
                        listener.onFail();
                    }
                });

        jsonObjectRequest.setTag(requestTag);
        QsmVolleyManager.getVolleyRequestQueue().add(jsonObjectRequest);
    }

    private boolean isSideMenuDataDirty() {
        // Example: loaded at T; at T+59 min the difference of 3,540,000 is below cachedTime, so it
        // is fresh; at T+60 min it reaches 3,600,000 and is dirty.
        return (System.currentTimeMillis() - latestRequestTime >= cachedTime || sideMenuList == null);
    }

    public void cancelRequests(Context context) {
        // Only requests whose tag is this same Context object are dropped; requests tagged with
        // other objects keep running.
        QsmVolleyManager.getVolleyRequestQueue().cancelAll(context);
    }

    public void clearSideMenuData() {
        // A null list makes isSideMenuDataDirty true, so the next requestSideMenu fetches whatever
        // the timestamp says.
        sideMenuList = null;
    }

    public void clearMainMenuData() {
        // A null object defeats the cache check, so the next main view request fetches even inside
        // the 60-second window.
        mMainViewDataInfo = null;
    }

    public void clearData() {
        // Only the cached data is cleared; latestRequestTime, isAPICalled and extensionNumber keep
        // their values.
        mMainViewDataInfo = null;
        sideMenuList = null;
        sideMenuCountList = null;
    }
}
