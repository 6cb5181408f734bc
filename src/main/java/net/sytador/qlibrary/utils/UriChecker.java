/*
 * Classifies a URL string for navigation decisions. The constructor parses it once through
 * UriHelper and caches five lowercased strings: scheme, host, path, query and the full URL without
 * its query. Null or empty parts become "". The predicates then test those cached strings against
 * the fixed values in Constants. Most page checks look at the path, scheme and popup checks use
 * the query-less URL, and key checks go back to the UriHelper, whose parsed URI keeps its original
 * case. hasDeepLinkPattern is the one check that also stores state: the target package later
 * returned by getPackageName.
 */
package net.sytador.qlibrary.utils;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

public class UriChecker {

    /**
     * Kept so that key and parameter-map checks can read the original, case-preserved URI.
     * getUriHelper exposes it, and edits made through it do not change the lowercase fields cached
     * by the constructor.
     */
    protected UriHelper uriHelper;
    private String protocol;
    private String host;
    private String path;
    private String query;
    private String packageName;
    /**
     * The whole URL, lowercased, with its query removed but scheme, authority, path and fragment
     * kept; empty input gives "".
     */
    private String mainUrl;

    public UriChecker(String originalUrl) {
        uriHelper = new UriHelper(originalUrl);
        // The empty check must come first: with no input the helper holds no parsed URI, and
        // clearQuery would dereference null.
        mainUrl = TextUtils.isEmpty(originalUrl) ? "" : toLowerCase(uriHelper.clearQuery().build().toString());
        protocol = toLowerCase(uriHelper.getProtocol());
        host = toLowerCase(uriHelper.getHost());
        path = toLowerCase(uriHelper.getPath());
        query = toLowerCase(uriHelper.getParametersString());
    }

    private String toLowerCase(String url) {
        // Turns the null that Uri getters give for an absent scheme, host, path or query into "".
        // Every cached field is therefore non-null, and the predicates call contains and matches
        // on them without null checks.
        return TextUtils.isEmpty(url) ? "" : url.toLowerCase();
    }

    public boolean hasHost() {
        return !TextUtils.isEmpty(host);
    }

    public boolean containHttpOrHttpsOrSytador() {
        return isWebProtocol() || isSytador();
    }

    public boolean isWebProtocol() {
        // Exact comparison, unlike the other scheme checks, which use contains. So "https" passes
        // here but "xhttps" does not, while isSytador accepts any scheme that contains "sytador".
        return (protocol.equals("http") || protocol.equals("https"));
    }

    public boolean isIosStore() {
        // Because "itms-apps" contains "itms", the second test alone decides the result.
        return (protocol.contains("itms-apps") || protocol.contains("itms"));
    }

    public boolean isAndroidStore() {
        return protocol.contains("market");
    }

    public boolean isSytador() {
        return protocol.contains("sytador");
    }

    public boolean isQoo10Scheme() {
        return protocol.contains("qoo10");
    }

    public boolean isQubeScheme() {
        return protocol.contains("qube");
    }

    public boolean isQStyleScheme() {
        return protocol.contains("qstl20");
    }

    /**
     * 마이페이지 > QPay 페이지인지
     */
    public boolean isQpayPage() {
        String QpayUrl = UriChecker.Constants.QPAY_URL.toLowerCase();
        return path.contains(QpayUrl);
    }

    public boolean isTopupPage() {
        String topupUrl = UriChecker.Constants.TOPUP_URL.toLowerCase();
        return path.contains(topupUrl);
    }

    public boolean isLoginPage() {
        return path.contains(UriChecker.Constants.LOGOUT_ROOT_URL.toLowerCase()) || path.contains(UriChecker.Constants.LOGIN_ROOT_URL.toLowerCase());
    }

    public boolean isCartPage() {
        return path.contains(UriChecker.Constants.CART_ROOT_URL.toLowerCase()) || path.contains(UriChecker.Constants.CART_ROOT_URL.toLowerCase());
    }

    // /ssg/Payment/Sample/MobileSamples/MidPage/09.iSignSSG.aspx 같이 상점 정보 제공하는 웹뷰를 방지 한다.
    public boolean isOpenerControl() {
        String openerControl = UriChecker.Constants.WEB_OPENER_CONTROL.toLowerCase();
        // matches needs the whole string to match, hence the surrounding .*. The constant is
        // inserted as a regex, so its '.' matches any character, and the trailing '.' of
        // WEB_OPENER_CONTROL requires at least one character after "opener". mainUrl has no query,
        // so text in the query cannot trigger this.
        return mainUrl.matches(".*" + openerControl + ".*");
    }

    public boolean isLoginWebView() {
        String loginWebViewUrl = UriChecker.Constants.LOGIN_ROOT_URL.toLowerCase();
        // Same test as the login half of isLoginPage, but done as a regex, so the dots in the
        // constant act as wildcards.
        return path.matches(".*" + loginWebViewUrl + ".*");
    }

    // UIWEbView 를 모바일 사파리로 실행 한다.
    public boolean isExecuteMobileWebBrowser() {
        // The key lookup runs on the original URI, not the lowercased fields, so
        // GO_MOBILE_WEB_BROWSER must appear in the URL in exactly its own case.
        return hasTargetQueryKey(UriChecker.Constants.GO_MOBILE_WEB_BROWSER);
    }

    // TARGET 을 SELF 로 고정해서 웹페이지를 호출 한다.
    public boolean isTargetSelf() {
        // True when GOODS_PAGE_TARGET_SELF is a query key, or when the lowercased query contains
        // "_target=_self" anywhere. A key such as "page_target=_self" therefore also counts.
        return hasTargetQueryKey(Constants.GOODS_PAGE_TARGET_SELF) || query.contains("_target=_self");
    }

    public boolean isGoodsAllImagesURL() {
        String goodsAllImgUrl = UriChecker.Constants.GOODS_ALL_IMG_URL.toLowerCase();
        return path.matches(".*" + goodsAllImgUrl + ".*");
    }

    // 스타일 홈 웹페이지 이동인지
    public boolean isStyleHomeDetailWebURL() {
        String styleHomeSiteUrl = UriChecker.Constants.STYLE_HOME_SITE_URL.toLowerCase();
        return path.matches(".*" + styleHomeSiteUrl + ".*");
    }

    public boolean isGoodsUrl() {
        String goodsUrl = UriChecker.Constants.GOODS.toLowerCase();
        return path.matches(".*" + goodsUrl + ".*");
    }

    public boolean hasTargetHost(String targetHost) {
        // Case-insensitive substring test: a target of "shop.com" also matches the host
        // "m.shop.com". The guard matters because an empty target would otherwise be contained in
        // every host.
        if (TextUtils.isEmpty(targetHost)) {
            return false;
        }
        targetHost = targetHost.toLowerCase();
        return host.contains(targetHost);
    }

    public boolean hasTargetPath(String targetPath) {
        // Same substring rule as hasTargetHost, applied to the lowercased path.
        if (TextUtils.isEmpty(targetPath)) {
            return false;
        }
        targetPath = targetPath.toLowerCase();
        return path.contains(targetPath);
    }

    public boolean hasTargetQuery(String targetQuery) {
        // The target is matched anywhere in the raw lowercased query text, across key and value
        // boundaries.
        if (TextUtils.isEmpty(targetQuery)) {
            return false;
        }
        targetQuery = targetQuery.toLowerCase();
        return query.contains(targetQuery);
    }

    public boolean hasTargetQueryKey(String targetKey) {
        return uriHelper.hasKey(targetKey);
    }

    /**
     * Each pattern is lowercased and must match the whole lowercased path; the first match returns
     * true. A null or empty list gives false, and elements must be non-null.
     */
    public boolean hasTargetPatternPath(List<String> patternPaths) {
        if (patternPaths != null && patternPaths.size() > 0) {
            for (String patternPath : patternPaths) {
                patternPath = patternPath.toLowerCase();
                if (path.matches(patternPath)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same rule as hasTargetPatternPath, applied to the host, which is "" when the URL has none.
     */
    public boolean hasTargetPatternHost(List<String> patternHost) {
        if (patternHost != null && patternHost.size() > 0) {
            for (String hostName : patternHost) {
                hostName = hostName.toLowerCase();
                if (host.matches(hostName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tries the link patterns in fixed order against the lowercased query-less URL, and the first
     * match decides. If the matched pattern belongs to myPackageName, the method returns false
     * without trying later patterns. Otherwise it stores the owning package for getPackageName and
     * returns true. Example: a URL matching QOO10_LINK returns false when myPackageName is
     * QOO10_SG_PACKAGE, and for any other name returns true and stores QOO10_SG_PACKAGE. On false,
     * a package stored by an earlier call stays in place.
     */
    public boolean hasDeepLinkPattern(String myPackageName) {
        // qtalk start url
        if (Pattern.matches(UriChecker.Constants.QTALK_LINK, mainUrl)) {
            if (UriChecker.Constants.QTALK_PACKAGE.equals(myPackageName)) {
                return false;
            }

            packageName = UriChecker.Constants.QTALK_PACKAGE;
            return true;
        }

        // qoo10 deep link url
        if (Pattern.matches(UriChecker.Constants.QOO10_LINK, mainUrl)) {
            if (UriChecker.Constants.QOO10_SG_PACKAGE.equals(myPackageName)) {
                return false;
            }

            packageName = UriChecker.Constants.QOO10_SG_PACKAGE;
            return true;
        }

        // qoo10 m18 deeplink url
        if (Pattern.matches(UriChecker.Constants.M18_LINK, mainUrl)) {
            if (UriChecker.Constants.QOO10_M18_PACKAGE.equals(myPackageName)) {
                return false;
            }

            packageName = UriChecker.Constants.QOO10_M18_PACKAGE;
            return true;
        }

        // quube deeplink url
        if (Pattern.matches(UriChecker.Constants.QUUBE_LINK, mainUrl)) {
            if (UriChecker.Constants.QUUBE_PACKAGE.equals(myPackageName)) {
                return false;
            }

            packageName = UriChecker.Constants.QUUBE_PACKAGE;
            return true;
        }

        // A second host pattern that leads to the same package as QUUBE_LINK.
        if (Pattern.matches(UriChecker.Constants.QUUBE_NET_LINK, mainUrl)) {
            if (UriChecker.Constants.QUUBE_PACKAGE.equals(myPackageName)) {
                return false;
            }

            packageName = UriChecker.Constants.QUUBE_PACKAGE;
            return true;
        }

        // qprime deep link url
        if (Pattern.matches(UriChecker.Constants.QPRIME_LINK, mainUrl)) {
            if (UriChecker.Constants.QPRIME_PACKAGE.equals(myPackageName)) {
                return false;
            }

            packageName = UriChecker.Constants.QPRIME_PACKAGE;
            return true;
        }

        // qstyle home deeplink url
        if (Pattern.matches(UriChecker.Constants.QSTYLE_LINK, mainUrl)) {
            if (UriChecker.Constants.QSTYLE_PACKAGE.equals(myPackageName)) {
                return false;
            }

            packageName = UriChecker.Constants.QSTYLE_PACKAGE;
            return true;
        }


        // Broader than QUUBE_LINK: any http or https URL with at least one host label before this
        // domain, whatever its path. Unlike the earlier checks, it holds back for three packages,
        // not one, and then falls through to false.
        if (Pattern.matches("^(http|https)://.+\\.quube\\.xyz.*", mainUrl)) {
            if (!UriChecker.Constants.QUUBE_PACKAGE.equals(myPackageName)
                    && !UriChecker.Constants.QUUBE_TABLET_PACKAGE.equals(myPackageName)
                    && !UriChecker.Constants.QSM_PACKAGE.equals(myPackageName)) {
                packageName = UriChecker.Constants.QUUBE_PACKAGE;
                return true;
            }
        }

        return false;
    }

    @SuppressWarnings("unused")
    public String getPackageName() {
        // Returns "" until hasDeepLinkPattern has returned true at least once.
        return !TextUtils.isEmpty(packageName) ? packageName : "";
    }

    public boolean isPdfFile() {
        // A path such as "/docs/a.pdf" matches, with \S+ taking "/docs/a". Any whitespace in the
        // path makes it fail. The (?i) flag changes nothing here because the path is already
        // lowercased.
        String pdfFormat = "^\\S+.(?i)pdf$";
        return path.matches(pdfFormat);
    }

    public boolean isShoppingTalkPage() {
        String shoppingTalkPage = Constants.SHOPPINGTALK_PAGE.toLowerCase();
        // Checked against mainUrl rather than path because the constant is a full scheme URL.
        return mainUrl.matches(".*" + shoppingTalkPage + ".*");
    }

    public boolean isClosePopupWebView() {
        String closePopupWebview = UriChecker.Constants.SELF_CLOSE_POPUP_WEBVIEW.toLowerCase();
        return mainUrl.matches(".*" + closePopupWebview + ".*");
    }

    public boolean isOpenPopupWebView() {
        String openPopupWebview = UriChecker.Constants.OPEN_POPUP_WEBVIEW.toLowerCase();
        return mainUrl.matches(".*" + openPopupWebview + ".*");
    }

    public UriHelper getUriHelper() {
        return uriHelper;
    }

    public boolean isBrandShopPage() {
        // Needs both the BRAND_SHOP path and a "brandno" key. The path check ignores case, but the
        // key is looked up in the case-preserving parameter map, so it must be lowercase in the
        // URL itself. The next two checks follow the same rule.
        return hasTargetPath(Constants.BRAND_SHOP) && uriHelper.getParametersMap().containsKey("brandno");
    }

    public boolean isOmniShoppingPage() {
        return hasTargetPath(Constants.OMNI_SHOPPING_AVENUE) && uriHelper.getParametersMap().containsKey("oss_no");
    }

    public boolean isLiveCastPage() {
        return hasTargetPath(Constants.LIVE_CAST) && uriHelper.getParametersMap().containsKey("onair_no");
    }

    /**
     * 상수값 정의
     */
    public class Constants {
        public static final String WINDOW_OPEN_POPUP_HEADER_TYPE = "app_header_type=popup";    // window open 시 popup 으로 띄우기 위해 상위 도메인 호출 시 필요한 파라미터 값

        public static final String LOGOUT_ROOT_URL = "/gmkt.inc/Mobile/Login/Logout.aspx";
        public static final String LOGIN_ROOT_URL = "/gmkt.inc/Mobile/Login/Login.aspx";
        public static final String CART_ROOT_URL = "/gmkt.inc/Mobile/Order/Cart.aspx";

        public static final String GOODS = "/gmkt.inc/Mobile/Goods/Goods.aspx";

        // QPAY 페이지 정보
        public static final String QPAY_URL = "/gmkt.inc/Mobile/Live/QPay/MyQPay.aspx";

        // 마이페이지 - 메뉴 - 선불충전 (쿠폰카드)
        public static final String TOPUP_URL = "/gmkt.inc/Mobile/My/Topup/OnlineTopup.aspx";

        // qsm, 혹은 판매자 페이지에서 상점 정보를 제공하기 위해 오프너 컨트롤을 사용하는 웹페이지가 있는데, 그 패턴
        public static final String WEB_OPENER_CONTROL = "sytador://javascript:opener.";

        // End more/! 컨텐츠 멘트 이미지 리스트
        public static final String GOODS_ALL_IMG_URL = "gmkt.inc/Mobile/Goods/GoodsAllImages.aspx";
        public static final String GOODS_PAGE_TARGET_SELF = "goods_target_self";
        public static final String STYLE_HOME_SITE_URL = "/gmkt.inc/mobile/qstyle/qstyletop.aspx";
        /**
         * Used as a query key through hasKey, so it is matched in this exact case.
         */
        public static final String GO_MOBILE_WEB_BROWSER = "GO_FRONT_SAFARI";

        public static final String SHOP_INFO = "/gmkt.inc/Mobile/My/PopECouponShopinfo.aspx";

        /**
         * Regex patterns for hasDeepLinkPattern, each paired with the package constant on the
         * following line; their unescaped dots match any character.
         */
        public static final String QTALK_LINK = "(http|https)://.*.qoo10.*/live10link/.*";
        public static final String QTALK_PACKAGE = "net.sytador.qpost";

        public static final String QOO10_LINK = "(http|https)://.*.qoo10.*/appintent/.*";
        public static final String QOO10_SG_PACKAGE = "net.sytador.shopping.sg";

        public static final String M18_LINK = "(http|https)://.*.m18.com/appintent/.*";
        public static final String QOO10_M18_PACKAGE = "com.m18.mobile.android";

        public static final String QUUBE_LINK = "(http|https)://.*.quube.xyz/appintent/.*";
        public static final String QUUBE_PACKAGE = "xyz.quube.mobile";

        public static final String QUUBE_NET_LINK = "(http|https)://.*.quube.net/appintent/.*";

        public static final String QPRIME_LINK = "(http|https)://.*.qoo10.sg/primelink/.*";
        public static final String QPRIME_PACKAGE = "net.sytador.qstyle.sg";

        public static final String QSTYLE_LINK = "(http|https)://.*.qoo10.*/qstyleintent/.*";
        public static final String QSTYLE_PACKAGE = "mobile.qoo10.qstl20";
        public static final String QSTYLE_IN_PACKAGE = "mobile.qoo10.qstlin";
        public static final String QSTYLE_URL = "/gmkt.inc/Mobile/QStyle/Default.aspx";

        /**
         * Packages that the final catch-all in hasDeepLinkPattern leaves alone, together with
         * QUUBE_PACKAGE.
         */
        public static final String QUUBE_TABLET_PACKAGE = "xyz.quube.shopping.tablet";
        public static final String QSM_PACKAGE = "net.sytador.qsm.sg";

        public static final String SHPF_EVENT_DO_NOT_SHOW_AGAIN_DEFAULT_HOUR = "eventDoNotShowAgainDefaultHour";

        // 팝업 웹뷰 닫기 / 열기 scheme
        public static final String SELF_CLOSE_POPUP_WEBVIEW = "sytador://close";

        public static final String OPEN_POPUP_WEBVIEW = "sytador://open/";

        public static final String SHOPPINGTALK_PAGE = "qoo10://shoppingtalk";


        // 브랜드샵 페이지에 대한 정보
        public static final String BRAND_SHOP = "/gmkt.inc/Mobile/Search/Brand.aspx";

        // 올라이브 페이지
        public static final String LIVE_CAST = "/gmkt.inc/Mobile/Live/LiveCast/Viewer.aspx";

        public static final String OMNI_SHOPPING_AVENUE = "/gmkt.inc/mobile/OSS/OmniShoppingAvenue.aspx";
    }

}
