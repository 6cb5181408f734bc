/*
 * Title bar for web screens with a text title and optional left and right buttons. The host sets
 * their visibility, labels and click handlers through the public methods.
 */
package net.sytador.qsm.view.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.sytador.qsm.R;

public class WebTopTitleView extends RelativeLayout {

    private TextView mTitleText;

    private Button mLeftButton;
    private Button mRightButton;

    public WebTopTitleView(Context context) {
        super(context);
        initialize();
    }

    public WebTopTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public WebTopTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_web_title, this);

        mTitleText = findViewById(R.id.titleText);
        mLeftButton = findViewById(R.id.leftButton);
        mRightButton = findViewById(R.id.rightButton);
    }

    /**
     * A null or empty title is ignored and the current text is kept, whereas initTitle sets
     * whatever value is passed.
     */
    public void setTItleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleText.setText(title);
        }
    }

    public void initTitle(String title, float textSize) {
        mTitleText.setText(title);
        // The size is in scaled pixels, because TextView.setTextSize(float) uses sp.
        mTitleText.setTextSize(textSize);
    }

    public void showLeftButton() {
        mLeftButton.setVisibility(VISIBLE);
    }

    public void hideLeftButton() {
        // GONE removes the button from layout instead of leaving a blank space where it was.
        mLeftButton.setVisibility(GONE);
    }

    public void showRightButton() {
        mRightButton.setVisibility(VISIBLE);
    }

    public void hideRightButton() {
        mRightButton.setVisibility(GONE);
    }

    /**
     * Shows the button and replaces its label in one call.
     */
    public void showLeftButtonWithTitle(String title) {
        mLeftButton.setVisibility(VISIBLE);

        mLeftButton.setText(title);
    }

    public void showRightButtonWithTitle(String title) {
        mRightButton.setVisibility(VISIBLE);

        mRightButton.setText(title);
    }

    /**
     * A null listener removes the click handler of that button.
     */
    public void setButtonsClickListener(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        mLeftButton.setOnClickListener(leftListener);
        mRightButton.setOnClickListener(rightListener);
    }

    /**
     * Also centers the title text, which initTitle does not do.
     */
    public void setTextSize(float textSize){
        mTitleText.setTextSize(textSize);
        mTitleText.setGravity(Gravity.CENTER);

    }
}
