/*
 * Receives calls from JavaScript running in a WebView and hands each one to a listener of the same
 * interface type that this class implements. Every exposed method first passes a description of
 * its call to log, which prints only while the static flag is set, and then, if a listener has
 * been set, either posts the call to a Handler or, for a few methods, calls the listener at once.
 * The Handler is tied to the Looper of the thread that constructs the object, so posted calls run
 * there one after another, in the order JavaScript made them. With no listener set, each call is
 * dropped after logging, and the two methods that return values give false or null.
 */
package net.sytador.qlibrary.web;

import android.os.Handler;
import android.webkit.JavascriptInterface;

public class QooJsBridge implements QooJsBridgeExcListener {

    /**
     * Shared by every instance and read on each call to log; while false nothing is printed, but
     * callers still build their message strings first, because the check happens inside log.
     */
    public static boolean sIsShowLogCat = false;
    /**
     * Fixed tag written into every printed line so bridge output can be picked out of the console;
     * it is an instance field, yet every instance holds the same text.
     */
    private final String FILTER = "JavascriptInterface";
    /**
     * Built with the no-argument Handler constructor during field initialization, so it binds to
     * the Looper of whichever thread constructs this object, and that thread must have a Looper or
     * construction throws. Posted Runnables run on that thread in the order they were posted,
     * which moves calls off the background thread WebView uses for JavaScript interface calls, for
     * example onto the main thread when the object is built there.
     */
    private Handler mHandler = new Handler();

    /**
     * Target of every forwarded call; it stays null until setExecuteListener runs, and each method
     * checks it before doing anything beyond logging. Posted Runnables read this field when they
     * run, not when they are posted, so a listener swapped in between receives the call, and a
     * null there at run time would throw NullPointerException on the Looper thread.
     */
    private QooJsBridgeExcListener mListener;

    /**
     * Prints one line in the form #Dev TID:<id>  #JavascriptInterface [ <msg> ] through
     * System.out.println, which Android sends to logcat. For example, on a thread with id 57 the
     * message clearSearchKeyword() prints as #Dev TID:57  #JavascriptInterface [
     * clearSearchKeyword() ]. The id is that of the thread calling log, which is the thread the
     * JavaScript call arrived on, not the Handler's thread.
     */
    private void log(String msg) {
        if (sIsShowLogCat == true) {
            // The message is assembled in a StringBuilder only after the flag check passes, so
            // nothing here allocates while logging is off.
            StringBuilder sb = new StringBuilder();
            sb.append("#Dev TID:").append(Thread.currentThread().getId());
            sb.append("  #");
            sb.append(FILTER);
            sb.append(" [ ");
            sb.append(msg);
            sb.append(" ]");
            System.out.println(sb.toString());
        }
    }

    /**
     * Affects all later calls and also Runnables already posted but not yet run, since those read
     * the field when they execute; passing null makes later bridge calls log and then do nothing.
     */
    public void setExecuteListener(QooJsBridgeExcListener listener) {
        mListener = listener;
    }

    /**
     * The three saveLoginKeyValue overloads take one, two or three arguments, and each forwards to
     * the listener method with the same parameters.
     */
    @JavascriptInterface
    public void saveLoginKeyValue(final String keyValue) {
        // Logs *** in place of keyValue, so the value itself never reaches the console even with
        // logging on.
        log("saveLoginKeyValue( *** )");
        if (mListener != null) {
            // The anonymous Runnable captures the final parameter, so the exact string the page
            // passed is what the listener sees later on the Handler's thread.
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.saveLoginKeyValue(keyValue);
                }
            });
        }
    }

    @JavascriptInterface
    public void saveLoginKeyValue(final String keyValue, final boolean isKeep) {
        // keyValue is masked here too; only the boolean isKeep is printed, as true or false.
        log("saveLoginKeyValue( *** , " + isKeep + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.saveLoginKeyValue(keyValue, isKeep);
                }
            });
        }
    }

    /**
     * Only keyValue is masked in this overload; isKeep and the whole loginInfoJson string are
     * printed when logging is on.
     */
    @Override
    @JavascriptInterface
    public void saveLoginKeyValue(final String keyValue, final boolean isKeep, final String loginInfoJson) {
        log("saveLoginKeyValue( *** , " + isKeep + " , " + loginInfoJson + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.saveLoginKeyValue(keyValue, isKeep, loginInfoJson);
                }
            });
        }
    }

    /**
     * Posting rather than calling directly returns control to JavaScript at once; the listener
     * runs later, so anything it does with loadURL happens after this method has already returned
     * to the page.
     */
    @JavascriptInterface
    public void closeAndAction(final String loadURL) {
        log("closeAndAction( " + loadURL + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.closeAndAction(loadURL);
                }
            });
        }
    }

    /**
     * With no arguments there is nothing to capture; the call is still deferred to the Handler's
     * thread like the others.
     */
    @JavascriptInterface
    public void clearContents() {
        log("clearContents()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.clearContents();
                }
            });
        }
    }

    @JavascriptInterface
    public void goPlayStoreDetail(final String appPackageName) {
        // A null appPackageName is logged as the text null through string concatenation and is
        // forwarded to the listener as null.
        log("goPlayStoreDetail( " + appPackageName + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.goPlayStoreDetail(appPackageName);
                }
            });
        }
    }

    /**
     * searchKeyword is passed through unchanged; any empty or null value reaches the listener as
     * is, since nothing here checks it.
     */
    @JavascriptInterface
    public void goPlayStoreSearch(final String searchKeyword) {
        log("goPlayStoreSearch( " + searchKeyword + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.goPlayStoreSearch(searchKeyword);
                }
            });
        }
    }

    /**
     * hour arrives as a Java int and is forwarded with no range check, so 0 or a negative value
     * reaches the listener unchanged.
     */
    @JavascriptInterface
    public void setDoNotShowAgainEventPopupHour(final int hour) {
        log("setDoNotShowAgainEventPopupHour( " + hour + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.setDoNotShowAgainEventPopupHour(hour);
                }
            });
        }
    }

    /**
     * Same int handling as setDoNotShowAgainEventPopupHour: the hour value is logged and forwarded
     * without validation.
     */
    @JavascriptInterface
    public void closeEventPopupHour(final int hour) {
        log("closeEventPopupHour( " + hour + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.closeEventPopupHour(hour);
                }
            });
        }
    }

    /**
     * Takes no arguments; the posted Runnable only triggers the listener method.
     */
    @JavascriptInterface
    public void clearSearchKeyword() {
        log("clearSearchKeyword()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.clearSearchKeyword();
                }
            });
        }
    }

    /**
     * The boolean is captured by the Runnable and logged as true or false.
     */
    @JavascriptInterface
    public void autoCompleteSearchKeyword(final boolean on) {
        log("autoCompleteSearchKeyword( " + on + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.autoCompleteSearchKeyword(on);
                }
            });
        }
    }

    /**
     * isLogin is forwarded as given; the bridge keeps no login state of its own, so nothing here
     * remembers the last value.
     */
    @JavascriptInterface
    public void setIsLogin(final boolean isLogin) {
        log("setIsLogin( " + isLogin + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.setIsLogin(isLogin);
                }
            });
        }
    }

    @JavascriptInterface
    public void facebookLogin() {
        log("facebookLogin()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.facebookLogin();
                }
            });
        }
    }

    /**
     * url is captured unchanged; the bridge does not parse or resolve it before the listener
     * receives it.
     */
    @JavascriptInterface
    public void pushPage(final String url) {
        log("pushPage( " + url + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.pushPage(url);
                }
            });
        }
    }

    /**
     * Takes no arguments and only defers the listener call to the Handler's thread.
     */
    @JavascriptInterface
    public void keepWebViewTimer() {
        log("keepWebViewTimer()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.keepWebViewTimer();
                }
            });
        }
    }

    /**
     * Calls the listener directly on the incoming thread, because a posted Runnable could not hand
     * its result back to JavaScript; with no listener the answer is false. The listener's
     * implementation therefore runs on the WebView's calling thread here, not on the Handler's
     * thread.
     */
    @JavascriptInterface
    public boolean checkInstallQtalk() {
        log("checkInstallQtalk()");
        if (mListener != null)
            return mListener.checkInstallQtalk();
        else
            return false;
    }

    /**
     * One of four uploadReviewImage overloads, taking zero, three, four or five arguments; each
     * forwards its arguments unchanged to the listener method of the same shape.
     */
    @JavascriptInterface
    public void uploadReviewImage(final String params, final String callback, final String id) {
        // All three strings are printed in full when logging is on; callback is only text here and
        // nothing in this class invokes it.
        log("uploadReviewImage( " + params + " , " + callback + " , " + id + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.uploadReviewImage(params, callback, id);
                }
            });
        }
    }

    /**
     * The three initTitle overloads take one, two or three arguments; textSize is a float and is
     * forwarded without conversion.
     */
    @JavascriptInterface
    public void initTitle(final String title, final float textSize, final boolean isCenterAlign) {
        log("initTitle( " + title + " , " + textSize + " , " + isCenterAlign + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.initTitle(title, textSize, isCenterAlign);
                }
            });
        }
    }

    /**
     * Because every initTitle and showTitle call goes through the same Handler, a page that calls
     * initTitle and then showTitle has them applied in that order.
     */
    @JavascriptInterface
    public void initTitle(final String title) {
        log("initTitle( " + title + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.initTitle(title);
                }
            });
        }
    }

    /**
     * isCenterAlign is captured together with title so both reach the listener in the same
     * Runnable, never split across two posts.
     */
    @JavascriptInterface
    public void initTitle(final String title, final boolean isCenterAlign) {
        log("initTitle( " + title + " , " + isCenterAlign + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.initTitle(title, isCenterAlign);
                }
            });
        }
    }

    /**
     * show is forwarded as given; calling it twice with the same value posts two identical calls,
     * since nothing here compares against the previous value.
     */
    @JavascriptInterface
    public void showTitle(final boolean show) {
        log("showTitle( " + show + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showTitle(show);
                }
            });
        }
    }

    /**
     * executeFunction is only carried as a string to the listener; nothing here runs it or checks
     * that it names a real function.
     */
    @JavascriptInterface
    public void initLeftButton(final String text, final String executeFunction) {
        log("initLeftButton( " + text + " , " + executeFunction + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.initLeftButton(text, executeFunction);
                }
            });
        }
    }

    /**
     * The left and right button methods are independent posts, so their effects apply in the order
     * the page called them.
     */
    @JavascriptInterface
    public void showLeftButton(final boolean show) {
        log("showLeftButton( " + show + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showLeftButton(show);
                }
            });
        }
    }

    /**
     * Same shape as initLeftButton: text and executeFunction are captured and forwarded untouched.
     */
    @JavascriptInterface
    public void initRightButton(final String text, final String executeFunction) {
        log("initRightButton( " + text + " , " + executeFunction + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.initRightButton(text, executeFunction);
                }
            });
        }
    }

    /**
     * Visibility flag for the right button, forwarded as a boolean.
     */
    @JavascriptInterface
    public void showRightButton(final boolean show) {
        log("showRightButton( " + show + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showRightButton(show);
                }
            });
        }
    }

    /**
     * show is captured by the Runnable and passed to the listener method of the same name.
     */
    @Override
    @JavascriptInterface
    public void showTimeSaleButton(final boolean show) {
        log("showTimeSaleButton( " + show + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showTimeSaleButton(show);
                }
            });
        }
    }

    /**
     * Same pattern as showTimeSaleButton, with its own listener method.
     */
    @Override
    @JavascriptInterface
    public void showTodayDealsButton(final boolean show) {
        log("showTodayDealsButton( " + show + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showTodayDealsButton(show);
                }
            });
        }
    }

    /**
     * type is a free string; no check against known values happens in the bridge.
     */
    @JavascriptInterface
    public void initLiveTalkType(final String type) {
        log("initLiveTalkType( " + type + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.initLiveTalkType(type);
                }
            });
        }
    }

    /**
     * All five values, including closeYN, are plain strings passed through together; none of them
     * is parsed or validated here, and null parameters appear as null in the log.
     */
    @JavascriptInterface
    public void procOpenerFunc(final String functionName, final String closeYN, final String param1, final String param2, final String param3) {
        log("procOpenerFunc( " + functionName + " , " + closeYN + " , " + param1 + " , " + param2 + " , " + param3 + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.procOpenerFunc(functionName, closeYN, param1, param2, param3);
                }
            });
        }
    }

    /**
     * The no-argument uploadReviewImage overload; it still logs its name and posts, so it runs in
     * order with the other overloads.
     */
    @Override
    @JavascriptInterface
    public void uploadReviewImage() {
        log("uploadReviewImage()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.uploadReviewImage();
                }
            });
        }
    }

    /**
     * count is an int passed as given; this method and resetCartCnt go to separate listener
     * methods, and any arithmetic on the count happens there, not here.
     */
    @JavascriptInterface
    public void addCartCnt(final int count) {
        log("addCartCnt( " + count + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.addCartCnt(count);
                }
            });
        }
    }

    /**
     * Sends count to the listener's reset method; because posts are ordered, a reset followed by
     * an add from the page reaches the listener in that same order.
     */
    @JavascriptInterface
    public void resetCartCnt(final int count) {
        log("resetCartCnt( " + count + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.resetCartCnt(count);
                }
            });
        }
    }

    /**
     * Same handling as addCartCnt, routed to the food basket listener method.
     */
    @Override
    @JavascriptInterface
    public void addFoodBasketCnt(final int count) {
        log("addFoodBasketCnt( " + count + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.addFoodBasketCnt(count);
                }
            });
        }
    }

    /**
     * Same handling as resetCartCnt, routed to the food basket listener method.
     */
    @Override
    @JavascriptInterface
    public void resetFoodBasketCnt(final int count) {
        log("resetFoodBasketCnt( " + count + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.resetFoodBasketCnt(count);
                }
            });
        }
    }

    /**
     * listType and executeFunction are forwarded together in one Runnable, so the listener
     * receives both at once.
     */
    @Override
    @JavascriptInterface
    public void setListViewChangeButton(final String listType, final String executeFunction) {
        log("setListViewChangeButton( " + listType + " , " + executeFunction + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.setListViewChangeButton(listType, executeFunction);
                }
            });
        }
    }

    /**
     * Visibility toggle paired with setListViewChangeButton; the two are separate posts applied in
     * call order.
     */
    @Override
    @JavascriptInterface
    public void showListViewChangeButton(final boolean show) {
        log("showListViewChangeButton( " + show + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showListViewChangeButton(show);
                }
            });
        }
    }

    /**
     * Mirrors setListViewChangeButton for the review list listener method.
     */
    @Override
    @JavascriptInterface
    public void setReviewListChangeButton(final String listType, final String executeFunction) {
        log("setReviewListChangeButton( " + listType + " , " + executeFunction + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.setReviewListChangeButton(listType, executeFunction);
                }
            });
        }
    }

    /**
     * Mirrors showListViewChangeButton for the review list listener method.
     */
    @Override
    @JavascriptInterface
    public void showReviewListChangeButton(final boolean show) {
        log("showReviewListChangeButton( " + show + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showReviewListChangeButton(show);
                }
            });
        }
    }

    /**
     * Both arguments are strings passed as the page sent them; whatever format they use is left to
     * the listener.
     */
    @Override
    @JavascriptInterface
    public void showPremiumReviewImages(final String thumbnailImages, final String images) {
        log("showPremiumReviewImages( " + thumbnailImages + " , " + images + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showPremiumReviewImages(thumbnailImages, images);
                }
            });
        }
    }

    /**
     * The log line names the method without its six arguments, so order numbers, amounts and URLs
     * do not appear in the console even with logging on.
     */
    @Override
    @JavascriptInterface
    public void sendProductInfoToAlipay(final String outTradeNo, final String subject, final String body, final String totalFee, final String notifyUrl, final String resultUrl) {
        log("sendProductInfoToAlipay()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.sendProductInfoToAlipay(outTradeNo, subject, body, totalFee, notifyUrl, resultUrl);
                }
            });
        }
    }

    /**
     * selected and executeFunction are captured and forwarded together; executeFunction is not run
     * here.
     */
    @Override
    @JavascriptInterface
    public void showSelectAllButton(final boolean selected, final String executeFunction) {
        log("showSelectAllButton( " + selected + " , " + executeFunction + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.showSelectAllButton(selected, executeFunction);
                }
            });
        }
    }

    /**
     * msg and link are printed in full when logging is on and are forwarded unchanged.
     */
    @Override
    @JavascriptInterface
    public void shareLink(final String msg, final String link) {
        log("shareLink( " + msg + " , " + link + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.shareLink(msg, link);
                }
            });
        }
    }

    /**
     * No arguments; the listener call is queued behind any earlier posts from the same page.
     */
    @Override
    @JavascriptInterface
    public void readyDocument() {
        log("readyDocument()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.readyDocument();
                }
            });
        }
    }

    /**
     * goods is printed in full when logging is on and forwarded as a single string.
     */
    @Override
    @JavascriptInterface
    public void syncTodaysView(final String goods) {
        log("syncTodaysView(" + goods + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.syncTodaysView(goods);
                }
            });
        }
    }

    /**
     * id is forwarded as a string, so a numeric id from the page reaches the listener as text.
     */
    @Override
    @JavascriptInterface
    public void sendEQS(final String id) {
        log("sendEQS(" + id + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.sendEQS(id);
                }
            });
        }
    }

    /**
     * slotNo is a String, not an int, and is passed on without parsing.
     */
    @Override
    @JavascriptInterface
    public void moveQStyleThemeSlot(final String slotNo) {
        log("moveQStyleThemeSlot(" + slotNo + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.moveQStyleThemeSlot(slotNo);
                }
            });
        }
    }

    /**
     * index is an int and loadURL a string; both go to the listener in one Runnable.
     */
    @Override
    @JavascriptInterface
    public void moveTab(final int index, final String loadURL) {
        log("moveTab(" + index + " , " + loadURL + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.moveTab(index, loadURL);
                }
            });
        }
    }

    /**
     * json is forwarded as one string; no parsing happens in the bridge.
     */
    @Override
    @JavascriptInterface
    public void syncTodaysViewGoodsList(final String json) {
        log("syncTodaysViewGoodsList( " + json + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.syncTodaysViewGoodsList(json);
                }
            });
        }
    }

    /**
     * The option view methods show, open, close and hide are four separate listener calls, applied
     * in the order the page makes them.
     */
    @Override
    @JavascriptInterface
    public void showOptionView() {
        log("showOptionView()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showOptionView();
                }
            });
        }
    }

    /**
     * Same deferred pattern as showOptionView, routed to openOptionView.
     */
    @Override
    @JavascriptInterface
    public void openOptionView() {
        log("openOptionView()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.openOptionView();
                }
            });
        }
    }

    /**
     * Same deferred pattern, routed to closeOptionView.
     */
    @Override
    @JavascriptInterface
    public void closeOptionView() {
        log("closeOptionView()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.closeOptionView();
                }
            });
        }
    }

    /**
     * optionDataYN and wishYN stay strings; nothing here turns them into booleans.
     */
    @Override
    @JavascriptInterface
    public void showOrderButton(final String optionDataYN, final String wishYN) {
        log("showOrderButton(" + optionDataYN + " , " + wishYN + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showOrderButton(optionDataYN, wishYN);
                }
            });
        }
    }

    /**
     * Same deferred pattern, routed to hideOptionView.
     */
    @Override
    @JavascriptInterface
    public void hideOptionView() {
        log("hideOptionView()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.hideOptionView();
                }
            });
        }
    }

    /**
     * This method returns nothing; it hands info to the listener on the Handler's thread.
     */
    @Override
    @JavascriptInterface
    public void getInventoryInfo(final String info) {
        log("getInventoryInfo( " + info + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.getInventoryInfo(info);
                }
            });
        }
    }

    /**
     * Paired with hideTodaysViewList; each is its own post.
     */
    @Override
    @JavascriptInterface
    public void showTodaysViewList() {
        log("showTodaysViewList()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showTodaysViewList();
                }
            });
        }
    }

    /**
     * No arguments; runs after any earlier queued calls.
     */
    @Override
    @JavascriptInterface
    public void hideTodaysViewList() {
        log("hideTodaysViewList()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.hideTodaysViewList();
                }
            });
        }
    }

    /**
     * The four-argument overload adds pickerType to the three-argument form and forwards all four.
     */
    @Override
    @JavascriptInterface
    public void uploadReviewImage(final String params, final String callback, final String id, final String pickerType) {
        log("uploadReviewImage( " + params + " , " + callback + " , " + id + " , " + pickerType + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.uploadReviewImage(params, callback, id, pickerType);
                }
            });
        }
    }

    /**
     * The five-argument overload adds the int type; all five values reach the listener unchanged.
     */
    @Override
    @JavascriptInterface
    public void uploadReviewImage(final String params, final String callback, final String id, final int type, final String pickerType) {
        log("uploadReviewImage( " + params + " , " + callback + " , " + id + " , " + pickerType + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.uploadReviewImage(params, callback, id, type, pickerType);
                }
            });
        }
    }


    /**
     * The log line carries only the method name; url, name and opt are not printed.
     */
    @Override
    @JavascriptInterface
    public void openPopup(final String url, final String name, final String opt) {
        log("openPopup()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.openPopup(url, name, opt);
                }
            });
        }
    }

    /**
     * No arguments; any logout work happens in the listener when the Runnable runs.
     */
    @Override
    @JavascriptInterface
    public void logout() {
        log("logout()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.logout();
                }
            });
        }
    }

    /**
     * No arguments; posting means the page's script continues before the listener acts.
     */
    @Override
    @JavascriptInterface
    public void close() {
        log("close()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.close();
                }
            });
        }
    }

    /**
     * Like checkInstallQtalk, this runs synchronously so it can return a value to JavaScript; with
     * no listener it returns null.
     */
    @Override
    @JavascriptInterface
    public String getIframeId() {
        log("getIframeId()");
        if (mListener != null)
            return mListener.getIframeId();
        else
            return null;
    }

    /**
     * The log line carries only the method name; url and name are forwarded unchanged.
     */
    @Override
    @JavascriptInterface
    public void openTab(final String url, final String name) {
        log("openTab()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.openTab(url, name);
                }
            });
        }
    }

    /**
     * level is an int, selKeyword a string and isInventory a boolean, all captured in one
     * Runnable; only the method name is logged.
     */
    @Override
    @JavascriptInterface
    public void setSelectedOption(final int level, final String selKeyword, final boolean isInventory) {
        log("setSelectedOption()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.setSelectedOption(level, selKeyword, isInventory);
                }
            });
        }

    }

    /**
     * isShow is forwarded to showTopButton; the bridge keeps no record of the last value.
     */
    @Override
    @JavascriptInterface
    public void showTopButton(final boolean isShow) {
        log("showMiniOptionButton()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showTopButton(isShow);
                }
            });
        }
    }

    /**
     * No arguments; queued behind earlier option-related posts, so it sees their effects first.
     */
    @Override
    @JavascriptInterface
    public void syncMultiOption() {
        log("syncMultiOption()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.syncMultiOption();
                }
            });
        }
    }

    /**
     * Only the method name is logged, so resultCode, transactionNo and sign stay out of the
     * console.
     */
    @Override
    @JavascriptInterface
    public void appPayResult(final int resultCode, final String transactionNo, final String sign) {
        log("appPayResult()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.appPayResult(resultCode, transactionNo, sign);
                }
            });
        }

    }

    /**
     * The one- and two-argument overloads reach different listener methods; this one forwards code
     * alone.
     */
    @Override
    @JavascriptInterface
    public void setOpenAffiliateCode(final String code) {
        log("setOpenAffiliateCode( " + code + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.setOpenAffiliateCode(code);
                }
            });
        }
    }

    /**
     * Adds reviewerInfo to the one-argument form; both strings are printed when logging is on.
     */
    @Override
    @JavascriptInterface
    public void setOpenAffiliateCode(final String code, final String reviewerInfo) {
        log("setOpenAffiliateCode( " + code + ", " + reviewerInfo + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.setOpenAffiliateCode(code, reviewerInfo);
                }
            });
        }
    }

    /**
     * No arguments; the listener decides what going home means.
     */
    @Override
    @JavascriptInterface
    public void goHome() {
        log("goHome()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.goHome();
                }
            });
        }
    }

    /**
     * No arguments; any scan result has to come back to the page through some other path, since
     * this method returns nothing.
     */
    @Override
    @JavascriptInterface
    public void executeScan() {
        log("executeScan()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.executeScan();
                }
            });
        }
    }

    /**
     * url, text and type are forwarded as strings in the order received.
     */
    @Override
    @JavascriptInterface
    public void shareSns(final String url, final String text, final String type) {
        log("shareSns(" + url + " , " + text + " , " + type + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.shareSns(url, text, type);
                }
            });
        }
    }

    /**
     * imgPath is a string path or address passed through untouched; no file access happens in the
     * bridge.
     */
    @Override
    @JavascriptInterface
    public void showShareDialog(final String url, final String text, final String imgPath) {
        log("shareSns(" + url + " , " + text + " , " + imgPath + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showShareDialog(url, text, imgPath);
                }
            });
        }
    }

    /**
     * No arguments; same deferred pattern as the other login calls.
     */
    @JavascriptInterface
    public void loginWithQoo10App() {
        log("loginWithQoo10App()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.loginWithQoo10App();
                }
            });
        }
    }

    /**
     * ticket, returnCode and msg are all strings and are printed in full when logging is on.
     */
    @Override
    @JavascriptInterface
    public void sendRedeemResultByNFC(final String ticket, final String returnCode, final String msg) {
        log("sendRedeemResultByNFC(" + ticket + " , " + returnCode + " , " + msg + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.sendRedeemResultByNFC(ticket, returnCode, msg);
                }
            });
        }
    }

    /**
     * No arguments; the listener method name is used exactly as spelled.
     */
    @Override
    @JavascriptInterface
    public void excuteRedeemNFC() {
        log("excuteRedeemNFC()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.excuteRedeemNFC();
                }
            });
        }
    }

    /**
     * Takes no arguments; openEticketDetail is the variant that carries a contract number.
     */
    @Override
    @JavascriptInterface
    public void openEticketList() {
        log("openEticketList()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.openEticketList();
                }
            });
        }
    }

    /**
     * contrNo is forwarded as text to the listener's detail method.
     */
    @Override
    @JavascriptInterface
    public void openEticketDetail(final String contrNo) {
        log("openEticketList(" + contrNo + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.openEticketDetail(contrNo);
                }
            });
        }
    }

    /**
     * The one- and two-argument showTodaysButton overloads forward to matching listener methods;
     * this one passes only visible.
     */
    @Override
    @JavascriptInterface
    public void showTodaysButton(final boolean visible) {
        log("showTodaysButton(" + visible + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showTodaysButton(visible);
                }
            });
        }
    }

    /**
     * Adds loc as an int; both values travel in one Runnable.
     */
    @Override
    @JavascriptInterface
    public void showTodaysButton(final boolean visible, final int loc) {
        log("showTodaysButton(" + visible + " , " + loc + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showTodaysButton(visible, loc);
                }
            });
        }
    }

    /**
     * execScheme is passed untouched; nothing here checks or launches it, which is left to the
     * listener.
     */
    @Override
    @JavascriptInterface
    public void execApp(final String execScheme) {
        log("execApp(" + execScheme + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.execApp(execScheme);
                }
            });
        }
    }

    /**
     * scheme is printed and forwarded as a single string.
     */
    @Override
    @JavascriptInterface
    public void sendproductionInfoToLinePay(final String scheme) {
        log("sendproductionInfoToLinePay(" + scheme + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.sendproductionInfoToLinePay(scheme);
                }
            });
        }
    }

    /**
     * isFellowingYN stays a string, such as a Y or N flag, and is not converted.
     */
    @Override
    @JavascriptInterface
    public void initFellowingYN(final String isFellowingYN) {
        log("initFellowingYN(" + isFellowingYN + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.initFellowingYN(isFellowingYN);
                }
            });
        }
    }

    /**
     * text is printed in full when logging is on and reaches the listener unchanged.
     */
    @Override
    @JavascriptInterface
    public void copyClipboard(final String text) {
        log("copyClipboard(" + text + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.copyClipboard(text);
                }
            });
        }
    }

    /**
     * item is forwarded as a single string.
     */
    @Override
    @JavascriptInterface
    public void addTodaysViewSpecial(final String item) {
        log("addTodaysViewSpecial(" + item + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.addTodaysViewSpecial(item);
                }
            });
        }
    }

    /**
     * data is printed in full when logging is on and forwarded as is.
     */
    @Override
    @JavascriptInterface
    public void sendPurchaseInfoToTune(final String data) {
        log("sendPurchaseInfoToTune(" + data + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.sendPurchaseInfoToTune(data);
                }
            });
        }
    }

    /**
     * enable is a String, not a boolean, and is forwarded as text; compare setAbleSwipeRefresh,
     * which takes a boolean.
     */
    @Override
    @JavascriptInterface
    public void setEnablePageScroll(final String enable) {
        log("setEnablePageScroll(" + enable + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.setEnablePageScroll(enable);
                }
            });
        }
    }

    /**
     * Returns nothing; any location result must reach the page by some other route.
     */
    @Override
    @JavascriptInterface
    public void getLocation() {
        log("getLocation()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.getLocation();
                }
            });
        }
    }

    /**
     * The lambda behaves like the anonymous Runnables elsewhere; func is never reassigned, so it
     * is effectively final, which is what lets the lambda capture it.
     */
    @Override
    @JavascriptInterface
    public void getLocationWithCallback(final String func) {
        log("getLocationWithCallback( " + func + " )");
        if (mListener != null) {
            mHandler.post(() -> mListener.getLocationWithCallback(func));
        }
    }

    /**
     * No arguments; the listener decides what dialog to show.
     */
    @Override
    @JavascriptInterface
    public void showSelectNationDialog() {
        log("showSelectNationDialog()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showSelectNationDialog();
                }
            });
        }
    }

    /**
     * visible is forwarded as a boolean.
     */
    @Override
    @JavascriptInterface
    public void showQsquareMngButton(final boolean visible) {
        log("showQsquareMngButton(" + visible + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showQsquareMngButton(visible);
                }
            });
        }
    }

    /**
     * All four values are strings passed together to the listener in one Runnable.
     */
    @Override
    @JavascriptInterface
    public void applySetting(final String branchNo, final String goodsNo, final String tableNo, final String themeCode) {
        log("applySetting(" + goodsNo + " , " + tableNo + " , " + themeCode + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.applySetting(branchNo, goodsNo, tableNo, themeCode);
                }
            });
        }
    }

    /**
     * isAble is a boolean; setIsAbleRefresh below is a separate method with its own listener call.
     */
    @Override
    @JavascriptInterface
    public void setAbleSwipeRefresh(final boolean isAble) {
        log("setAbleSwipeRefresh(" + isAble + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.setAbleSwipeRefresh(isAble);
                }
            });
        }
    }

    /**
     * cust_json_info is printed in full when logging is on and forwarded without parsing.
     */
    @Override
    @JavascriptInterface
    public void onRegisterComplete(final String cust_json_info) {
        log("onRegisterComplete(" + cust_json_info + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onRegisterComplete(cust_json_info);
                }
            });
        }
    }

    /**
     * Same handling as onRegisterComplete, routed to onSignInComplete.
     */
    @Override
    @JavascriptInterface
    public void onSignInComplete(final String cust_json_info) {
        log("onSignInComplete(" + cust_json_info + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onSignInComplete(cust_json_info);
                }
            });
        }
    }

    /**
     * callbackFunc is only a name string; this method returns nothing.
     */
    @Override
    @JavascriptInterface
    public void scanCreditCardInfo(final String callbackFunc) {
        log("scanCreditCardInfo(" + callbackFunc + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.scanCreditCardInfo(callbackFunc);
                }
            });
        }
    }

    /**
     * No arguments; deferred to the Handler's thread.
     */
    @Override
    @JavascriptInterface
    public void showAppSetting() {
        log("showAppSetting()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showAppSetting();
                }
            });
        }
    }

    /**
     * No arguments; separate from logout and resetLogin, each with its own listener method.
     */
    @Override
    @JavascriptInterface
    public void signOut() {
        log("signOut()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.signOut();
                }
            });
        }
    }

    /**
     * Same boolean forwarding as setAbleSwipeRefresh, to a different listener method.
     */
    @Override
    @JavascriptInterface
    public void setIsAbleRefresh(final boolean isAble) {
        log("setIsAbleRefresh(" + isAble + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.setIsAbleRefresh(isAble);
                }
            });
        }
    }

    /**
     * jsonData is forwarded as one string; mobilePrint below takes the same kind of argument for a
     * separate listener method.
     */
    @Override
    @JavascriptInterface
    public void print(final String jsonData) {
        log("print(" + jsonData + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.print(jsonData);
                }
            });
        }
    }

    /**
     * goodsNo, floorNo and tableNo are strings passed together in one Runnable.
     */
    @Override
    @JavascriptInterface
    public void changeUserAgent(final String goodsNo, final String floorNo, final String tableNo) {
        log("print(" + goodsNo + "," + floorNo + "," + tableNo + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.changeUserAgent(goodsNo, floorNo, tableNo);
                }
            });
        }
    }

    /**
     * callbackFunc is forwarded as text; nothing is returned to JavaScript directly.
     */
    @Override
    @JavascriptInterface
    public void canOpenScanner(final String callbackFunc) {
        log("canOpenScanner(" + callbackFunc + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.canOpenScanner(callbackFunc);
                }
            });
        }
    }

    /**
     * value is a string even if it holds an amount; no number parsing happens here.
     */
    @Override
    @JavascriptInterface
    public void sendPurchaseConversionForGoogleAds(final String value) {
        log("sendPurchaseConversionForGoogleAds(" + value + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.sendPurchaseConversionForGoogleAds(value);
                }
            });
        }
    }

    /**
     * actionType and category are forwarded together.
     */
    @Override
    @JavascriptInterface
    public void sendPurchaseRemarketingForGoogleAds(final String actionType, final String category) {
        log("sendPurchaseRemarketingForGoogleAds(" + actionType + " , " + category + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.sendPurchaseRemarketingForGoogleAds(actionType, category);
                }
            });
        }
    }

    /**
     * affilite_code is forwarded under the listener method's exact name.
     */
    @Override
    @JavascriptInterface
    public void setCurrentAffiliatecode(final String affilite_code) {
        log("setCurrentAffiliatecode(" + affilite_code + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.setCurrentAffiliatecode(affilite_code);
                }
            });
        }
    }

    /**
     * json is forwarded as one string without parsing.
     */
    @Override
    @JavascriptInterface
    public void openDeliveryConfirmPage(final String json) {
        log("openDeliveryConfirmPage(" + json + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.openDeliveryConfirmPage(json);
                }
            });
        }
    }

    /**
     * prioryty, interval and displacement all arrive as strings; no number parsing happens here,
     * so malformed text reaches the listener unchanged.
     */
    @Override
    @JavascriptInterface
    public void setLocationRequestSettings(final String prioryty, final String interval, final String displacement) {
        log("setLocationRequestSettings(" + prioryty + "," + interval + "," + displacement + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.setLocationRequestSettings(prioryty, interval, displacement);
                }
            });
        }
    }

    /**
     * isKcpPage is a boolean passed straight to the listener.
     */
    @Override
    @JavascriptInterface
    public void changeWebSettingsForKcp(final boolean isKcpPage) {
        log("changeWebSettingsForKcp(" + isKcpPage + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.changeWebSettingsForKcp(isKcpPage);
                }
            });
        }
    }

    /**
     * The five- and six-argument startImageSearch overloads differ only by flowPathPageNo; this
     * one omits it.
     */
    @Override
    @JavascriptInterface
    public void startImageSearch(final String imageUrl, final String groupCode, final String gdlcCode, final String gdmcCode, final String gdscCode) {
        log("startImageSearch(" + imageUrl + "," + groupCode + "," + gdlcCode + "," + gdmcCode + "," + gdscCode + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.startImageSearch(imageUrl, groupCode, gdlcCode, gdmcCode, gdscCode);
                }
            });
        }
    }

    /**
     * Adds flowPathPageNo and forwards all six strings in one Runnable.
     */
    @Override
    @JavascriptInterface
    public void startImageSearch(final String imageUrl, final String groupCode, final String gdlcCode, final String gdmcCode, final String gdscCode, final String flowPathPageNo) {
        log("startImageSearch(" + imageUrl + "," + groupCode + "," + gdlcCode + "," + gdmcCode + "," + gdscCode + "," + flowPathPageNo + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.startImageSearch(imageUrl, groupCode, gdlcCode, gdmcCode, gdscCode, flowPathPageNo);
                }
            });
        }
    }

    /**
     * nationCode is forwarded as text.
     */
    @Override
    @JavascriptInterface
    public void changeSvcNationSetting(final String nationCode) {
        log("changeSvcNationSetting(" + nationCode + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.changeSvcNationSetting(nationCode);
                }
            });
        }
    }

    /**
     * Takes nine strings, with width and height also kept as text; all are captured in one
     * Runnable, so the listener receives them together.
     */
    @Override
    @JavascriptInterface
    public void openQsquareItem(final String tabType, final String userType, final String postUrl, final String myItemUrl, final String callback, final String folder, final String basePath,
                                final String width, final String height) {
        log("openSqaureItem(" + tabType + "," + userType + "," + postUrl + "," + myItemUrl + "," + callback + "," + folder + "," + basePath + "," + width + ", " + height + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.openQsquareItem(tabType, userType, postUrl, myItemUrl, callback, folder, basePath, width, height);
                }
            });
        }
    }

    /**
     * json is forwarded without parsing.
     */
    @Override
    @JavascriptInterface
    public void openQsquareMultiItem(final String json) {
        log("openQsquareMultiItem(" + json + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.openQsquareMultiItem(json);
                }
            });
        }
    }

    /**
     * currencyCode is forwarded as text.
     */
    @Override
    @JavascriptInterface
    public void changeCurrency(final String currencyCode) {
        log("changeCurrency(" + currencyCode + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.changeCurrency(currencyCode);
                }
            });
        }
    }

    /**
     * callback is a name string; the method itself returns nothing.
     */
    @Override
    @JavascriptInterface
    public void loginWithWeixin(final String callback) {
        log("loginWithWeixin(" + callback + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.loginWithWeixin(callback);
                }
            });
        }
    }

    /**
     * No arguments; deferred like the other login calls.
     */
    @Override
    @JavascriptInterface
    public void resetLogin() {
        log("resetLogin()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.resetLogin();
                }
            });
        }
    }

    /**
     * msg is printed in full when logging is on and reaches the listener unchanged.
     */
    @Override
    @JavascriptInterface
    public void onJavascriptError(final String msg) {
        log("onJavascriptError(" + msg + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onJavascriptError(msg);
                }
            });
        }
    }

    /**
     * enable is a boolean forwarded as given.
     */
    @Override
    @JavascriptInterface
    public void setEnableBackButton(final boolean enable) {
        log("setEnableBackButton(" + enable + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.setEnableBackButton(enable);
                }
            });
        }
    }

    /**
     * json is forwarded without parsing.
     */
    @Override
    @JavascriptInterface
    public void setSelectedInventoryOption(final String json) {
        log("setSelectedInventoryOption(" + json + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.setSelectedInventoryOption(json);
                }
            });
        }
    }

    /**
     * The whole html string becomes part of the log message, so it is printed in full when logging
     * is on; the method returns nothing.
     */
    @Override
    @JavascriptInterface
    public void getHtml(final String html) {
        log("getHtml(" + html + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.getHtml(html);
                }
            });
        }
    }

    /**
     * No arguments; deferred to the Handler's thread.
     */
    @Override
    @JavascriptInterface
    public void googleLogin() {
        log("googleLogin()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.googleLogin();
                }
            });
        }
    }

    /**
     * url, name and opt are printed and forwarded unchanged.
     */
    @Override
    @JavascriptInterface
    public void openPopupWebView(final String url, final String name, final String opt) {
        log("openPopupHeaderWebView(" + url + "," + name + "," + opt + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.openPopupWebView(url, name, opt);
                }
            });
        }
    }

    /**
     * visibleYN stays a string and is not turned into a boolean.
     */
    @Override
    @JavascriptInterface
    public void initCharityBadgeYN(final String visibleYN) {
        log("initCharityBadgeYN(" + visibleYN + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.initCharityBadgeYN(visibleYN);
                }
            });
        }
    }

    /**
     * gender is forwarded as text; updateGenderInfoForMember below is a separate listener call.
     */
    @Override
    @JavascriptInterface
    public void changeGender(final String gender) {
        log("changeGender(" + gender + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.changeGender(gender);
                }
            });
        }
    }

    /**
     * Same string forwarding as print, to the mobilePrint listener method.
     */
    @Override
    @JavascriptInterface
    public void mobilePrint(final String jsonData) {
        log("mobilePrint(" + jsonData + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.mobilePrint(jsonData);
                }
            });
        }
    }

    /**
     * jsonData is printed in full when logging is on.
     */
    @Override
    @JavascriptInterface
    public void requestWxPay(final String jsonData) {
        log("requestWxPay(" + jsonData + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.requestWxPay(jsonData);
                }
            });
        }
    }

    /**
     * isShow is forwarded as a boolean.
     */
    @Override
    @JavascriptInterface
    public void showScrollTopButton(final boolean isShow) {
        log("showScrollTopButton(" + isShow + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.showScrollTopButton(isShow);
                }
            });
        }
    }

    /**
     * No arguments; queued behind earlier today's-view posts.
     */
    @Override
    @JavascriptInterface
    public void notifyTodaysViewDataChanged() {
        log("notifyTodaysViewDataChanged()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.notifyTodaysViewDataChanged();
                }
            });
        }
    }

    /**
     * callback is only a name string; nothing is returned here.
     */
    @Override
    @JavascriptInterface
    public void checkEnableSamsungPay(final String callback) {
        log("checkEnableSamsungPay(" + callback + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.checkEnableSamsungPay(callback);
                }
            });
        }
    }

    /**
     * json is forwarded without parsing.
     */
    @Override
    @JavascriptInterface
    public void requestSamsungInAppPay(final String json) {
        log("requestSamsungInAppPay(" + json + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.requestSamsungInAppPay(json);
                }
            });
        }
    }

    /**
     * No arguments; deferred like the other notify calls.
     */
    @Override
    @JavascriptInterface
    public void notifyLoginDataChanged() {
        log("notifyLoginDataChanged()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.notifyLoginDataChanged();
                }
            });
        }
    }

    /**
     * gender is forwarded as text.
     */
    @Override
    @JavascriptInterface
    public void updateGenderInfoForMember(final String gender) {
        log("updateGenderInfoForMember(" + gender + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.updateGenderInfoForMember(gender);
                }
            });
        }
    }

    /**
     * isAdult is a String, not a boolean, and is passed as is.
     */
    @Override
    @JavascriptInterface
    public void updateUserAdultInfo(final String isAdult) {
        log("updateUserAdultInfo(" + isAdult + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.updateUserAdultInfo(isAdult);
                }
            });
        }
    }

    /**
     * price is a double and prints with Java's default formatting, so 12.5 logs as 12.5 and 10
     * logs as 10.0.
     */
    @Override
    @JavascriptInterface
    public void sendCriteoProductInfo(final String id, final double price) {
        log("sendCriteoProductInfo(" + id + " , " + price + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.sendCriteoProductInfo(id, price);
                }
            });
        }
    }

    /**
     * id and json are forwarded together in one Runnable.
     */
    @Override
    @JavascriptInterface
    public void sendCriteoTransactionInfo(final String id, final String json) {
        log("sendCriteoTransactionInfo(" + id + " , " + json + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.sendCriteoTransactionInfo(id, json);
                }
            });
        }
    }

    /**
     * callback is only a name string; nothing is returned here.
     */
    @Override
    @JavascriptInterface
    public void checkEnableSamsungPass(final String callback) {
        log("checkEnableSamsungPass(" + callback + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.checkEnableSamsungPass(callback);
                }
            });
        }
    }

    /**
     * json is forwarded without parsing.
     */
    @Override
    @JavascriptInterface
    public void initiateSamsungPassAuthService(final String json) {
        log("initiateSamsungPassAuthService(" + json + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.initiateSamsungPassAuthService(json);
                }
            });
        }
    }

    /**
     * t is forwarded as text.
     */
    @Override
    @JavascriptInterface
    public void setNavigationType(final String t) {
        log("setNavigationType(" + t + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.setNavigationType(t);
                }
            });
        }
    }

    /**
     * The answer is not returned from this method, which is void; only the callback name goes to
     * the listener.
     */
    @Override
    @JavascriptInterface
    public void isAppLogin(final String callback) {
        log("isAppLogin(" + callback + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.isAppLogin(callback);
                }
            });
        }
    }

    /**
     * json is forwarded without parsing.
     */
    @Override
    @JavascriptInterface
    public void goodsInfoResult(final String json) {
        log("goodsInfoResult(" + json + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.goodsInfoResult(json);
                }
            });
        }
    }

    /**
     * One of three addWishItemList overloads, with four, two and one arguments; this one adds
     * image_url and link_url.
     */
    @Override
    @JavascriptInterface
    public void addWishItemList(final String gd_no, final String auction_no, final String image_url, final String link_url) {
        log("addWishItemList(" + gd_no + " , " + auction_no + " , " + image_url + " , " + link_url + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.addWishItemList(gd_no, auction_no, image_url, link_url);
                }
            });
        }
    }

    /**
     * The two-argument overload forwards gd_no and auction_no only.
     */
    @Override
    @JavascriptInterface
    public void addWishItemList(final String gd_no, final String auction_no) {
        log("addWishItemList(" + gd_no + " , " + auction_no + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.addWishItemList(gd_no, auction_no);
                }
            });
        }
    }

    /**
     * json is not declared final but is never reassigned, so the anonymous Runnable may still
     * capture it.
     */
    @Override
    @JavascriptInterface
    public void addWishItemList(String json) {
        log("addWishItemList(" + json + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.addWishItemList(json);
                }
            });
        }
    }

    /**
     * gd_no and auction_no are forwarded together.
     */
    @Override
    @JavascriptInterface
    public void removeWishItemList(final String gd_no, final String auction_no) {
        log("removeWishItemList(" + gd_no + " , " + auction_no + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.removeWishItemList(gd_no, auction_no);
                }
            });
        }
    }

    /**
     * sid is forwarded as text.
     */
    @Override
    @JavascriptInterface
    public void addFavoriteSpecialList(final String sid) {
        log("addFavoriteSpecialList(" + sid + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.addFavoriteSpecialList(sid);
                }
            });
        }
    }

    /**
     * Counterpart of addFavoriteSpecialList, routed to the remove listener method.
     */
    @Override
    @JavascriptInterface
    public void removeFavoriteSpecialList(final String sid) {
        log("removeFavoriteSpecialList(" + sid + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.removeFavoriteSpecialList(sid);
                }
            });
        }
    }

    /**
     * Unlike most methods, the four QCoin methods call the listener immediately on the thread the
     * call came in on, so they can run before Runnables posted by earlier calls that are still
     * queued.
     */
    @Override
    @JavascriptInterface
    public void existsQCoinPassword(final String identifier, final String func_name) {
        log("existsQCoinPassword( " + identifier + " , " + func_name + " )");
        if (mListener != null)
            mListener.existsQCoinPassword(identifier, func_name);
    }

    /**
     * key is logged as ***; identifier and func_name are printed in full.
     */
    @Override
    @JavascriptInterface
    public void saveQCoinPassword(final String identifier, final String key, final String func_name) {
        log("saveQCoinPassword( " + identifier + " , *** , " + func_name + " )");
        if (mListener != null)
            mListener.saveQCoinPassword(identifier, key, func_name);
    }

    /**
     * Direct call on the incoming thread, like existsQCoinPassword.
     */
    @Override
    @JavascriptInterface
    public void loadQCoinPassword(final String identifier, final String func_name) {
        log("loadQCoinPassword( " + identifier + " , " + func_name + " )");
        if (mListener != null)
            mListener.loadQCoinPassword(identifier, func_name);
    }

    /**
     * Also a direct call; its parameters are not final, which is allowed because no Runnable
     * captures them.
     */
    @Override
    @JavascriptInterface
    public void openQCoinWalletSettingPage(String identifier, String url) {
        log("openQCoinWalletSettingPage( " + identifier + " , " + url + " )");
        if (mListener != null)
            mListener.openQCoinWalletSettingPage(identifier, url);
    }

    /**
     * No arguments; deferred to the Handler's thread.
     */
    @Override
    @JavascriptInterface
    public void requestStoreReview() {
        log("requestStoreReview()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.requestStoreReview();
                }
            });
        }
    }

    /**
     * lang is forwarded as text.
     */
    @Override
    @JavascriptInterface
    public void changeMyLanguage(final String lang) {
        log("changeMyLanguage( " + lang + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.changeMyLanguage(lang);
                }
            });
        }
    }

    /**
     * json is forwarded without parsing.
     */
    @Override
    @JavascriptInterface
    public void requestNETSPayInApp(final String json) {
        log("requestNETSPayInApp(" + json + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.requestNETSPayInApp(json);
                }
            });
        }
    }

    /**
     * key and func_name are both printed when logging is on.
     */
    @Override
    @JavascriptInterface
    public void getBiometricAuthConfig(final String key, final String func_name) {
        log("getBiometricAuthConfig( " + key + ", " + func_name + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.getBiometricAuthConfig(key, func_name);
                }
            });
        }
    }

    /**
     * value is logged as ***; setting, key and func_name are printed.
     */
    @Override
    @JavascriptInterface
    public void saveBiometricInfo(final String setting, final String key, final String value, final String func_name) {
        log("saveBiometricInfo( " + setting + ", " + key + ", ***, " + func_name + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.saveBiometricInfo(setting, key, value, func_name);
                }
            });
        }
    }

    /**
     * key and func_name are forwarded together in one Runnable.
     */
    @Override
    @JavascriptInterface
    public void requestBiometricAuth(final String key, final String func_name) {
        log("requestBiometricAuth( " + key + ", " + func_name + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.requestBiometricAuth(key, func_name);
                }
            });
        }
    }

    /**
     * is is a String and is passed to the listener unchanged.
     */
    @Override
    @JavascriptInterface
    public void setAppHeaderToolbarHidden(final String is) {
        log("requestBiometricAuth( " + is + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.setAppHeaderToolbarHidden(is);
                }
            });
        }
    }

    /**
     * count is an int forwarded without a range check, so 0 or a negative value reaches the
     * listener as is.
     */
    @Override
    @JavascriptInterface
    public void vibrateDevice(final int count) {
        log("vibrateDevice( " + count + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.vibrateDevice(count);
                }
            });
        }
    }

    /**
     * From here several methods post lambdas instead of anonymous classes; the parameters are
     * effectively final, which the capture requires.
     */
    @Override
    @JavascriptInterface
    public void getBiometricTotalConfig(String func) {
        log("getBiometricTotalConfig(" + func + ")");
        if (mListener != null) {
            mHandler.post(() -> mListener.getBiometricTotalConfig(func));
        }
    }

    /**
     * func is forwarded as text.
     */
    @Override
    @JavascriptInterface
    public void getTotalAuthConfig(String func) {
        log("getTotalAuthConfig(" + func + ")");
        if (mListener != null) {
            mHandler.post(() -> mListener.getTotalAuthConfig(func));
        }
    }

    /**
     * key and func are forwarded together.
     */
    @Override
    @JavascriptInterface
    public void deleteBiometricConfig(String key, String func) {
        log("deleteBiometricConfig( " + key + " , " + func + " )");
        if (mListener != null) {
            mHandler.post(() -> mListener.deleteBiometricConfig(key, func));
        }
    }

    /**
     * key and func are printed when logging is on.
     */
    @Override
    @JavascriptInterface
    public void getAuthInfoWithoutBiometric(String key, String func) {
        log("getAuthInfoWithoutBiometric( " + key + ", " + func + " )");
        if (mListener != null) {
            mHandler.post(() -> mListener.getAuthInfoWithoutBiometric(key, func));
        }
    }

    /**
     * data is logged as ***; key and func are printed.
     */
    @Override
    @JavascriptInterface
    public void saveAuthInfoWithoutBiometric(String key, String data, String func) {
        log("saveAuthInfoWithoutBiometric( " + key + ", ***, " + func + " )");
        if (mListener != null) {
            mHandler.post(() -> mListener.saveAuthInfoWithoutBiometric(key, data, func));
        }
    }

    /**
     * key and func are forwarded together.
     */
    @Override
    @JavascriptInterface
    public void deleteAuthInfoWithoutBiometric(String key, String func) {
        log("deleteAuthInfoWithoutBiometric( " + key + ", " + func + " )");
        if (mListener != null) {
            mHandler.post(() -> mListener.deleteAuthInfoWithoutBiometric(key, func));
        }
    }

    /**
     * executeUrl is forwarded as text.
     */
    @Override
    @JavascriptInterface
    public void loginWithApp(String executeUrl) {
        log("loginWithApp( " + executeUrl + " )");
        if (mListener != null) {
            mHandler.post(() -> mListener.loginWithApp(executeUrl));
        }
    }

    /**
     * json and func travel together in one lambda.
     */
    @Override
    @JavascriptInterface
    public void checkInstalledApps(String json, String func) {
        log("checkInstalledApps( " + json + ", " + func + " )");
        if (mListener != null) {
            mHandler.post(() -> mListener.checkInstalledApps(json, func));
        }
    }

    /**
     * All three strings are printed and forwarded unchanged.
     */
    @Override
    @JavascriptInterface
    public void showAppAlert(String message, String leftButtonInfo, String rightButtonInfo) {
        log("showAppAlert( " + message + ", " + leftButtonInfo + ", " + rightButtonInfo + " )");
        if (mListener != null) {
            mHandler.post(() -> mListener.showAppAlert(message, leftButtonInfo, rightButtonInfo));
        }
    }

    /**
     * The log line is just the method name with no parentheses.
     */
    @Override
    @JavascriptInterface
    public void syncFollowTweet() {
        log("syncFollowTweet");
        if (mListener != null) {
            mHandler.post(() -> mListener.syncFollowTweet());
        }
    }

    /**
     * functionName is only a string; nothing here calls it.
     */
    @Override
    @JavascriptInterface
    public void setWebHistoryBackFunction(String functionName) {
        log("setWebHistoryBackFunction( " + functionName + " )");
        if (mListener != null) {
            mHandler.post(() -> mListener.setWebHistoryBackFunction(functionName));
        }
    }

    /**
     * json is forwarded without parsing.
     */
    @Override
    @JavascriptInterface
    public void setLocalPushMessage(String json) {
        log("setLocalPushMessage( " + json + " )");
        if (mListener != null) {
            mHandler.post(() -> mListener.setLocalPushMessage(json));
        }
    }

    /**
     * callbackFunc is forwarded as text.
     */
    @Override
    @JavascriptInterface
    public void speechToText(String callbackFunc) {
        log("speechToText( " + callbackFunc + " )");
        if (mListener != null) {
            mHandler.post(() -> mListener.speechToText(callbackFunc));
        }
    }

    /**
     * json is forwarded without parsing.
     */
    @Override
    @JavascriptInterface
    public void initQspecialTitle(String json) {
        log("initQspecialTitle( " + json + " )");
        if (mListener != null) {
            mHandler.post(() -> mListener.initQspecialTitle(json));
        }
    }

    /**
     * json is forwarded without parsing.
     */
    @Override
    @JavascriptInterface
    public void saveImageFile(final String json) {
        log("saveImageFile( " + json + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.saveImageFile(json);
                }
            });
        }
    }

    /**
     * Same handling as saveImageFile, routed to shareImageFile.
     */
    @Override
    @JavascriptInterface
    public void shareImageFile(final String json) {
        log("shareImageFile( " + json + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.shareImageFile(json);
                }
            });
        }
    }

    /**
     * One of four uploadCropImage overloads with three, four, five and zero arguments, matching
     * the uploadReviewImage set.
     */
    @Override
    @JavascriptInterface
    public void uploadCropImage(final String params, final String callback, final String id) {
        log("uploadCropImage( " + params + " , " + callback + " , " + id + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.uploadCropImage(params, callback, id);
                }
            });
        }
    }

    /**
     * Adds pickerType to the three-argument form.
     */
    @Override
    @JavascriptInterface
    public void uploadCropImage(final String params, final String callback, final String id, final String pickerType) {
        log("uploadCropImage( " + params + " , " + callback + " , " + id + " , " + pickerType + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.uploadCropImage(params, callback, id, pickerType);
                }
            });
        }
    }

    /**
     * Adds the int type before pickerType; all five values reach the listener unchanged.
     */
    @Override
    @JavascriptInterface
    public void uploadCropImage(final String params, final String callback, final String id, final int type, final String pickerType) {
        log("uploadCropImage( " + params + " , " + callback + " , " + id + " , " + pickerType + " )");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.uploadCropImage(params, callback, id, type, pickerType);
                }
            });
        }
    }

    /**
     * The no-argument overload; it still logs and posts.
     */
    @Override
    @JavascriptInterface
    public void uploadCropImage() {
        log("uploadCropImage()");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                public void run() {
                    mListener.uploadCropImage();
                }
            });
        }
    }

    /**
     * keyword is forwarded as text.
     */
    @Override
    @JavascriptInterface
    public void searchKeyword(final String keyword) {
        log("searchKeyword(" + keyword + ")");
        if (mListener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.searchKeyword(keyword);
                }
            });
        }
    }

    /**
     * saveValue is logged as ***; callback and dspText are printed.
     */
    @Override
    @JavascriptInterface
    public void saveBiometricsDataForLogin(final String callback, final String saveValue, final String dspText) {
        log("saveBiometricsDataForLogin(" + callback + " , *** , " + dspText + ")");
        if (mListener != null) {
            mHandler.post(() -> mListener.saveBiometricsDataForLogin(callback, saveValue, dspText));
        }
    }

    /**
     * callback is forwarded as text.
     */
    @Override
    @JavascriptInterface
    public void getBiometricsDataForLogin(final String callback) {
        log("getBiometricsDataForLogin(" + callback + ")");
        if (mListener != null) {
            mHandler.post(() -> mListener.getBiometricsDataForLogin(callback));
        }
    }

    /**
     * callback and encCustNo are both printed when logging is on.
     */
    @Override
    @JavascriptInterface
    public void deleteBiometricsDataForLogin(final String callback, final String encCustNo) {
        log("deleteBiometricsDataForLogin(" + callback + " , " + encCustNo + ")");
        if (mListener != null) {
            mHandler.post(() -> mListener.deleteBiometricsDataForLogin(callback, encCustNo));
        }
    }

    /**
     * Same parameters and handling as deleteBiometricsDataForLogin, routed to
     * requestBiometricsLogin.
     */
    @Override
    @JavascriptInterface
    public void requestBiometricsLogin(final String callback, final String encCustNo) {
        log("requestBiometricsLogin(" + callback + " , " + encCustNo + ")");
        if (mListener != null) {
            mHandler.post(() -> mListener.requestBiometricsLogin(callback, encCustNo));
        }
    }

    /**
     * json is forwarded without parsing.
     */
    @Override
    @JavascriptInterface
    public void openBrandClub(final String json) {
        log("openBrandClub(" + json + ")");
        if (mListener != null) {
            mHandler.post(() -> mListener.openBrandClub(json));
        }
    }

    /**
     * callback is only a name string; nothing is returned here.
     */
    @Override
    @JavascriptInterface
    public void isWXAppInstalled(final String callback) {
        log("isWXAppInstalled(" + callback + ")");
        if (mListener != null) {
            mHandler.post(() -> mListener.isWXAppInstalled(callback));
        }
    }

    /**
     * json is forwarded without parsing.
     */
    @Override
    @JavascriptInterface
    public void initBrandTitle(final String json) {
        log("initBrandTitle( " + json + " )");
        if (mListener != null) {
            mHandler.post(() -> mListener.initBrandTitle(json));
        }
    }

    /**
     * extensionNumber is forwarded as text.
     */
    @Override
    @JavascriptInterface
    public void setExtensionNumber(final String extensionNumber) {
        log("setExtensionNumber(" + extensionNumber + ")");
        if (mListener != null) {
            mHandler.post(() -> mListener.setExtensionNumber(extensionNumber));
        }
    }
}
