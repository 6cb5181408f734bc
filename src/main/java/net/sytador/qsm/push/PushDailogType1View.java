/*
 * Custom dialog body that inflates view_push_dialog_type1 into itself and exposes setters for an
 * app title, an optional content title, scrollable content text and two buttons. Callers build it
 * with a Context, then set the text and attach click listeners. It keeps no state beyond
 * references to its child views, and every setter relies on the constructor having already found
 * those widgets.
 */
package net.sytador.qsm.push;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.sytador.qsm.R;

public class PushDailogType1View extends RelativeLayout {
    private TextView mTvTitle;
    private TextView mTvContentTitle;
    private TextView mTvContentText;
    private Button mLeftBtn;
    private Button mRightBtn;

    public PushDailogType1View(Context context) {
        super(context);

        init();
    }

    private void init() {

        // Passing attachToRoot as true makes this RelativeLayout the parent, so the findViewById
        // calls below can locate the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_push_dialog_type1, this, true);

        initWidgets();
    }

    private void initWidgets() {
        mTvTitle = (TextView) findViewById(R.id.tv_appTitle);
        mTvContentTitle = (TextView) findViewById(R.id.tv_contentTitle);
        mTvContentText = (TextView) findViewById(R.id.tv_contentText);
        // Lets long message text scroll inside the TextView instead of being cut off.
        mTvContentText.setMovementMethod(new ScrollingMovementMethod());
        mLeftBtn = (Button) findViewById(R.id.btn_left);
        mRightBtn = (Button) findViewById(R.id.btn_right);
    }

    public void setAppTitleText(String appTitleText) {
        mTvTitle.setText(appTitleText);
    }

    public void setContentTitleText(String contentTitle) {
        // A null or empty title hides the view with GONE so it takes no space; a later non-empty
        // title makes it visible again.
        if (!TextUtils.isEmpty(contentTitle)) {
            mTvContentTitle.setVisibility(VISIBLE);
            mTvContentTitle.setText(contentTitle);
        } else {
            mTvContentTitle.setVisibility(GONE);
        }
    }

    public void setContentText(String contentText) {
        mTvContentText.setText(contentText);
    }

    public void setButtonsText(String leftBtnText, String rightBtnText) {
        mLeftBtn.setText(leftBtnText);
        mRightBtn.setText(rightBtnText);
    }

    /**
     * The listener is attached straight to the button, and this view does not dismiss anything on
     * its own.
     */
    public void setOnLeftBtnListener(View.OnClickListener listener) {
        mLeftBtn.setOnClickListener(listener);
    }

    public void setOnRightBtnListener(View.OnClickListener listener) {

        mRightBtn.setOnClickListener(listener);
    }
}
