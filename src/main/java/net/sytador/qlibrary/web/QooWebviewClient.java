/*
 * Abstract WebViewClient that decides, for each navigation the WebView attempts, whether to hand
 * the URL to a QooWebClientListener and cancel the load, or let the WebView load it. Hand-off
 * targets include the external browser, deep links, popups, opener scripts, the image viewer, item
 * and shop pages, PDFs, app stores and native screens. Subclasses supply the three underscore
 * hooks, which are called from the matching callbacks. isPageFinished is cleared in onPageStarted
 * and set only at the end of onPageFinished, so the item and shop branches fire only for
 * navigations made from a fully loaded page. After each non-login page finishes, cookies are
 * synced and JavaScript overrides for window.open, close and opener links are injected.
 */
package net.sytador.qlibrary.web;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.sytador.qlibrary.ContentsAppResource;
import net.sytador.qlibrary.Log.Logger;
import net.sytador.qlibrary.utils.UriChecker;
import net.sytador.qlibrary.utils.UriHelper;

public abstract class QooWebviewClient extends WebViewClient {
    /**
     * Tag passed to the logger for every message from this class.
     */
    private final String FILTER = "WebviewClient";
    private Context context;
    private String packageName;
    /**
     * Never null after construction; it supplies the item, item detail and shop path patterns
     * tested against URLs.
     */
    public ContentsAppResource resourceInfoData;

    private QooWebClientListener mListener;
    private Logger mLogger = Logger.getInstance();
    /**
     * Passed to every logger call; it starts false and nothing here changes it.
     */
    private boolean sIsShowLogCat = false;
    /**
     * Starts true and is set false by most branches that hand a URL off or cancel it. The deep
     * link, PDF and native scheme branches leave it as it is, and nothing in this class sets it
     * back to true.
     */
    private boolean isSelfLoading = true;
    /**
     * Stays false from the start of a page load until onPageFinished completes for a non-login
     * page.
     */
    private boolean isPageFinished = false;

    public boolean isSelfLoading() {
        return isSelfLoading;
    }

    /**
     * A null data argument is replaced with an empty ContentsAppResource, so later pattern getters
     * can always be called. A null context leaves packageName null, and that value is then passed
     * to the deep link test.
     */
    public QooWebviewClient(Context con, ContentsAppResource data) {
        context = con;
        if (data != null) {
            resourceInfoData = data;
        } else {
            resourceInfoData = new ContentsAppResource();
        }
        if (con != null) {
            packageName = con.getPackageName();
        }

    }

    /**
     * Optional; every listener call below checks for null first.
     */
    public void setOnWebClientListener(QooWebClientListener listener) {
        this.mListener = listener;
    }

    /**
     * 각 페이지에서 사용자의 동작으로 인해 페이지 이동이 일어날 때 호출됩니다. <br>
     * 웹페이지 로딩을 본 앱에서 담당 할 것인지 OS단으로 넘길 것인지 선택할 수 있습니다. <br>
     * 각각의 페이지 들에 대하여 여기서 분기 처리 합니다.<br>
     * <br>
     * - view : Webview 객체<br>
     * - url : 응답이 일어난 페이지의 URL<br>
     * - return type : Html 페이지의 Url 응답 처리, OS에 넘기는 기능을 담당하는 메소드
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        mLogger.log(false, sIsShowLogCat, Log.INFO, FILTER, FILTER, "shouldOverrideUrlLoading : " + url);

        UriHelper mUriHelper = new UriHelper(url);
        UriChecker mUriChecker = new UriChecker(url);

        // The else-if order decides the handling, since the first matching test wins. For example,
        // a URL that passes both the popup test and the item pattern test opens a popup.
        if (mUriChecker.containHttpOrHttpsOrSytador()) {
            if (mUriChecker.isExecuteMobileWebBrowser()) {
                if (mListener != null) {
                    mListener.startWebBrowserWithLogin(url);
                }
                isSelfLoading = false;
                return true;
            } else if (mUriChecker.hasDeepLinkPattern(packageName)) {
                // 딥링크 URL일 경우
                if (mListener != null) {
                    // The load is cancelled even without a listener, and isSelfLoading is not
                    // changed here.
                    mListener.startDeepLinkUrl(url, mUriChecker.getPackageName());
                }
                return true;
            } else if (mUriChecker.isOpenPopupWebView()) {
                isSelfLoading = false;
                // url 이 sytador://open/ 프로토콜로 시작할 경우 프로토콜 부분을 제거

                if (url.contains("sytador://open/")) {
                    url = url.replace("sytador://open/", "");
                }

                if (mListener != null) {
                    mListener.openPopupWebView(url, null, null);
                }

                return true;
            } else if (mUriChecker.isClosePopupWebView()) {
                isSelfLoading = false;
                if (mListener != null) {
                    mListener.closePopupWebView();
                }
                return true;

            } else if (mUriChecker.isOpenerControl()) {
                isSelfLoading = false;
                // url : sytador://javascript:opener.javascript:location.reload(true); 처럼 프로토콜일
                // 경우
                String netsposeCall = url.replace("sytador://javascript:opener.", "javascript:").replace("self.close();", "");

                if (mListener != null) {
                    mListener.openerControl(url, netsposeCall);
                }
                return true;
            } else if (mUriChecker.isGoodsAllImagesURL()) {
                isSelfLoading = false;
                if (mListener != null) {
                    // The goodscode query value is passed on, with "" given as the fallback
                    // argument.
                    mListener.openAllImageViews(mUriHelper.getParamterValue("goodscode", ""));
                }

                return true;
            } else if (mUriChecker.hasTargetPatternPath(resourceInfoData.getItemPagePattern()) && isPageFinished) {
                isSelfLoading = false;
                if (mListener != null) {
                    mListener.goodsDetailWebUrl(url, mUriChecker.isTargetSelf());
                }

                return true;

            } else if (mUriChecker.hasTargetPatternPath(resourceInfoData.getMinishopPagePattern()) && isPageFinished) {
                // 쇼핑홈에서 웹페이지의 링크를 타고 미니샵 분기할 경우
                UriChecker mCurrentUrlChcker = new UriChecker(view.getUrl());

                // Shop links followed from a page that is already a shop page are not intercepted
                // and are loaded by the WebView. Without a listener, this branch also falls
                // through to the default return.
                if (!mCurrentUrlChcker.hasTargetPatternPath(resourceInfoData.getMinishopPagePattern())) {
                    isSelfLoading = false;
                    if (mListener != null) {
                        mListener.openSellerShopPage(url);
                        return true;
                    }
                }
            } else if (mUriChecker.isPdfFile()) {
                //PDF File open
                if (mListener != null) {
                    // It is cancelled only when a listener exists; otherwise the WebView handles
                    // the PDF URL.
                    mListener.startPDFFileViewer(url);
                    return true;
                }
            }

            {
                // 그 외 다른 페이지 일 경우
                _shouldOverrideUrlLoading(view, url);
            }

            // The hook's work cannot affect the result. The base class decision is returned, which
            // lets the WebView load the URL itself.
            return super.shouldOverrideUrlLoading(view, url);

        } else if (mUriChecker.isQoo10Scheme()) {
            if (mListener != null) {
                // This scheme goes to startNativeActivity unchanged, and the load is always
                // cancelled.
                mListener.startNativeActivity(url);
            }
            return true;
        }

        // 그 외 링크들
        String protocol = mUriHelper.getProtocol();

        // 앱스토어 링크일 경우 : url : itms-apps:(https) or market:
        if (mUriChecker.isIosStore()) {
            String appStoreUrl = url.replace(protocol, "https");
            if (mListener != null) {
                mListener.startWebBrowser(appStoreUrl);
            }
            isSelfLoading = false;
            return true;
        } else if (mUriChecker.isAndroidStore()) {
            // Only the id query parameter is sent to the market, not the whole URL.
            String appStoreUrl = mUriHelper.getParamterValue("id", "");
            if (mListener != null) {
                mListener.startMarketBrowser(appStoreUrl);
            }
            isSelfLoading = false;
            return true;
        } else if ("about".equals(protocol)) {
            // The load is cancelled with no listener call, and isSelfLoading is left unchanged.
            return true;
        }

        // 그 외 프로토콜은 브라우저에 던져버림.
        if (url.contains(":")) {
            if (mListener != null) {
                mListener.startWebBrowser(url);
            }
        }
        isSelfLoading = false;
        return true;
    }

    /**
     * 페이지 로딩이 시작될 때 호출됩니다.<br>
     * 앱에서 별도로 처리하는 URL은 기본 처리를 하지 않습니다.<br>
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Clearing the flag first keeps the item and shop branches disabled until this page has
        // finished loading.
        isPageFinished = false;
        mLogger.log(false, sIsShowLogCat, Log.INFO, FILTER, FILTER, "onPageStarted " + url);

        // The hook runs for every URL, including those whose base handling is skipped below.
        _onPageStarted(view, url, favicon);
        UriChecker mUriChecker = new UriChecker(url);
        // Each early return skips the base class callback. That callback runs only for self-target
        // URLs that none of the checks below match.
        if (mUriChecker.isIosStore() || mUriChecker.isAndroidStore() || mUriChecker.isSytador()) {
            return;
        }
        if (mUriChecker.isExecuteMobileWebBrowser()) {
            return;
        }
        if (mUriChecker.isGoodsAllImagesURL()) {
            return;
        }
        if (!mUriChecker.isTargetSelf()) {
            return;
        }
        if (mUriChecker.hasTargetPatternPath(resourceInfoData.getItemPagePattern())) {
            return;
        }
        if (mUriChecker.hasTargetPatternPath(resourceInfoData.getMinishopPagePattern())) {
            return;
        }
        super.onPageStarted(view, url, favicon);
    }

    /**
     * 페이지 모든 요소들의 로드가 완료됬을 경우 호출됩니다.<br>
     * <br>
     * 쿠키동기화 처리 <br>
     * 로그인 페이지일 경우 이후 처리를 하지 않습니다.<br>
     * <br>
     * - view : Webview 객체<br>
     * - url : 응답이 일어난 페이지의 URL<br>
     */
    @Override
    public void onPageFinished(WebView view, final String url) {
        mLogger.log(false, sIsShowLogCat, Log.INFO, FILTER, FILTER, "onPageFinished " + url);

        // The hook runs even for login pages, before the login check.
        _onPageFinished(view, url);
        UriChecker mUriChecker = new UriChecker(url);
        // On login pages, cookie sync, script injection and listener notifications are all
        // skipped. isPageFinished also stays false, so the item and shop branches stay disabled
        // there.
        if (mUriChecker.isLoginPage()) {
            return;
        }

        super.onPageFinished(view, url);
        // getInstance() throws until an instance is created; createInstance gives the existing one.
        CookieSyncManager.createInstance(view.getContext()).sync();

        if (mListener != null) {
            // Called for every finished non-login page, before the script injection.
            mListener.pageFinishedLogOut(url);
        }

        // Injected after every finished page, because the overrides are set on that page's window
        // and a new document does not keep them.
        setPopupWebViewJavaScript(view);
        if (mListener != null) {
            mListener.isGoodsDetailsWebView(mUriChecker.hasTargetPatternPath(resourceInfoData.getItemDetailPagePattern()));
            mListener.isLoginWebView(mUriChecker.isLoginWebView());
            mListener.isGoodsUrl(mUriChecker.hasTargetPatternPath(resourceInfoData.getItemPagePattern()));
        }
        // Set last, so the checks that read it see true only after all the steps above have run.
        isPageFinished = true;
    }

    /**
     * Webview의 네트워크 에러가 일어났을 경우 에러 처리를 하도록 합니다.<br>
     * <br>
     * - view : Webview 객체<br>
     * - errorCode : 에러 코드값<br>
     * - description : 에러 내용<br>
     * - failingUrl : 에러 난 URL<br>
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        mLogger.log(false, sIsShowLogCat, Log.INFO, FILTER, FILTER, "onReceivedError : " + errorCode + " : " + description);

        if (mListener != null) {
            // The error is forwarded after the base handling and logging.
            mListener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * 포스트 형태로 페이지 이동을 했을 경우 다시 돌아 올때 폼 재전송에 대한 처리<br>
     * <br>
     */
    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // 재전송 처리.
        resend.sendToTarget();
    }

    /**
     * 웹페이지 팝업 함수들 처리하기<BR>
     *
     */
    private void setPopupWebViewJavaScript(WebView mWebview) {
        // All the statements are joined into a single javascript: URL. Each later "javascript:"
        // prefix parses as a JavaScript statement label, so it does not break the script.
        StringBuilder mLoadJavascript = new StringBuilder();

        // window.open, self.close and window.close are redirected to window.sytador, which must
        // exist on the page as a JavaScript interface.
        mLoadJavascript.append("javascript:window.open = function(url, name, opt){window.sytador.openPopupWebView(url, name, opt);};");
        mLoadJavascript.append("javascript:self.close = function(){window.sytador.close();};");
        mLoadJavascript.append("javascript:window.close = function(){window.sytador.close();};");

        //taglist중 a 태그에서 opener가 있으면 sytador URL로 변환함
        mLoadJavascript.append("javascript:var tags = document.getElementsByTagName(\"a\")");
        mLoadJavascript.append(";for (i = 0; i < tags.length; i++){    var tag = tags[i];");
        mLoadJavascript.append("    var h = tag.getAttribute(\"href\");");
        mLoadJavascript.append("    if(h && h.indexOf(\"opener.\") >= 0){        tag.setAttribute(\"href\", \"sytador://\"+tag);    }}");

        mLoadJavascript.append("javascript:procOpenerFunc = function(name, closeYN, param1, param2, param3) {");
        mLoadJavascript.append("    window.sytador.procOpenerFunc(name, closeYN, param1, param2, param3);};");
        mLoadJavascript.append("javascript:checkInstallQtalk = function() {");
        // The installed check runs now and is written into the script as a fixed true or false
        // literal. It is not rechecked when the page calls it.
        mLoadJavascript.append("    return " + isQtalkInstalled(context) + ";};");

        mLoadJavascript.append("javascript:goodsInfoResult = function(json) { window.sytador.goodsInfoResult(json); };");

        if (mWebview != null) {
            // Loading a javascript: URL runs the script in the page currently shown.
            mWebview.loadUrl(mLoadJavascript.toString());
        }
    }

    /**
     * Returns true only if the package manager finds application info for the fixed package name.
     * NameNotFoundException or any runtime exception gives false.
     */
    public boolean isQtalkInstalled(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            manager.getApplicationInfo("net.sytador.qpost", PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }

        return true;
    }

    private String getCheckedProtocolUrl(String url) {
        return url;
    }

    /**
     * The empty body means resource loads start no work here, and the base class is not called.
     */
    @Override
    public void onLoadResource(WebView view, String url) {
    }

    /**
     * The hooks are called from onPageFinished, onPageStarted and the fall-through path of
     * shouldOverrideUrlLoading. Because they return void, they cannot change the load decision.
     */
    public abstract void _onPageFinished(WebView view, String url);
    public abstract void _onPageStarted(WebView view, String url, Bitmap favicon);
    public abstract void _shouldOverrideUrlLoading(WebView view, String url);
}
