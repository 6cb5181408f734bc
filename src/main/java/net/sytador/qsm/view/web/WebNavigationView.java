/*
 * Navigation bar for web screens with back, forward, home, refresh and help buttons. A single
 * shared click handler sends the first four to the MenuClickListener. Buttons get no click
 * handling until setMenuClickListener is called. In the QPost Pro variant, the help button opens a
 * message page in WebActivity. In other variants it calls onClickTop and counts taps, and opens
 * DeveloperModeActivity once enough taps have been made.
 */
package net.sytador.qsm.view.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import net.sytador.qsm.R;
import net.sytador.qsm.activity.DeveloperModeActivity;
import net.sytador.qsm.activity.WebActivity;
import net.sytador.qsm.util.QsmUtils;

public class WebNavigationView extends RelativeLayout {

    private ImageButton mBackButton;
    private ImageButton mFowardButton;
    private ImageButton mHomeButton;
    private ImageButton mRefreshButton;
    private ImageButton mHelpButton;

    private MenuClickListener mMenuListener;
    private boolean mEnableHelpButton = true;

    /**
     * Evaluated once for each instance, when the view is constructed.
     */
    private boolean isQPostPro = QsmUtils.isQPostProApp();

    public WebNavigationView(Context context) {
        super(context);
        initialize();
    }

    public WebNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public WebNavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_web_navigation, this);

        mBackButton = findViewById(R.id.backButton);
        mFowardButton = findViewById(R.id.fowardButton);
        mHomeButton = findViewById(R.id.homeButton);
        mRefreshButton = findViewById(R.id.refreshButton);
        mHelpButton = findViewById(R.id.helpButton);

    }

    /**
     * Disabling also swaps in a fixed image, and enableForwardButton puts the selector drawable
     * back.
     */
    public void disableForwardButton() {
        mFowardButton.setEnabled(false);
        mFowardButton.setImageResource(R.drawable.qsm_webview_navi_next_h);
    }

    public void enableForwardButton() {
        mFowardButton.setEnabled(true);
        mFowardButton.setImageResource(R.drawable.web_tab_next_btn_selector);
    }

    /**
     * When this is false, help taps are ignored completely, including the developer-mode tap
     * count.
     */
    public void setEnableHelpButton(boolean enable) {
        mEnableHelpButton = enable;
    }

    public void setMenuClickListener(MenuClickListener menuListener) {
        mMenuListener = menuListener;

        mBackButton.setOnClickListener(mClickListener);
        mFowardButton.setOnClickListener(mClickListener);
        mHomeButton.setOnClickListener(mClickListener);
        mRefreshButton.setOnClickListener(mClickListener);
        mHelpButton.setOnClickListener(mClickListener);
    }

    /**
     * Counts help-button taps in the variants other than QPost Pro; the count lives only as long
     * as this view.
     */
    private int modeCount = 0;

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBackButton) {
                mMenuListener.onClickBack();
            } else if (v == mFowardButton) {
                mMenuListener.onClickFoward();
            } else if (v == mHomeButton) {
                mMenuListener.onClickHome();
            } else if (v == mRefreshButton) {
                mMenuListener.onClickRefresh();
            } else if (v == mHelpButton) {
                if (!mEnableHelpButton) {
                    return;
                }
                if (isQPostPro) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", "/GMKT.INC.Gsm.Web/Popup/Callcenter/pop_MessageSend.aspx");
                    // NEW_TASK lets the activity start even if the context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } else {
                    // The count goes up after each tap is handled. Taps 1 through 11 see counts 0
                    // to 10 and call onClickTop, and the 12th tap sees 11 and opens developer
                    // mode. The count is then reset to 0 and incremented at once, so it restarts
                    // at 1. This branch casts the context to Activity in order to finish it.
                    if (modeCount > 10) {
                        Intent intent = new Intent(getContext(), DeveloperModeActivity.class);
                        getContext().startActivity(intent);
                        modeCount = 0;
                        ((Activity) getContext()).finish();
                    } else {
                        mMenuListener.onClickTop();
                    }
                    modeCount++;
                }
            }
        }
    };

    /**
     * The host implements this to perform the actual web actions; the view only routes taps to it.
     */
    public interface MenuClickListener {
        void onClickBack();

        void onClickFoward();

        void onClickHome();

        void onClickRefresh();

        void onClickTop();
    }

}
