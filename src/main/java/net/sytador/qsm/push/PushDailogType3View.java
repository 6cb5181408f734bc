/*
 * Push dialog body inflated from view_push_dialog_type3, with a plain ImageView, an optional
 * title, scrollable text and two buttons. Image content comes only as a ready Bitmap or Drawable;
 * there is no loading from a path here. Callers construct it, fill its parts through the setters,
 * then wire the button listeners.
 */
package net.sytador.qsm.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.sytador.qsm.R;

public class PushDailogType3View extends RelativeLayout {
    private ImageView mIvContent;
    private TextView mTvContentTitle;
    private TextView mTvContentText;
    private Button mLeftBtn;
    private Button mRightBtn;

    public PushDailogType3View(Context context) {
        super(context);

        init();
    }

    private void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.view_push_dialog_type3, this, true);

        initWidgets();
    }

    private void initWidgets() {
        mIvContent = (ImageView) findViewById(R.id.iv_content);
        mTvContentTitle = (TextView) findViewById(R.id.tv_contentTitle);
        mTvContentText = (TextView) findViewById(R.id.tv_contentText);
        // Makes long content text scrollable inside its bounded TextView.
        mTvContentText.setMovementMethod(new ScrollingMovementMethod());
        mLeftBtn = (Button) findViewById(R.id.btn_left);
        mRightBtn = (Button) findViewById(R.id.btn_right);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mIvContent.setImageBitmap(bitmap);
    }

    /**
     * Overload of setImageBitmap that takes a Drawable and forwards it to setImageDrawable; the
     * compiler picks the overload from the argument's static type.
     */
    public void setImageBitmap(Drawable drawable) {
        mIvContent.setImageDrawable(drawable);
    }


    public void setContentTitleText(String contentTitle) {
        // A null or empty title collapses the title view with GONE; a non-empty title makes it
        // visible again.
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

    public void setOnLeftBtnListener(OnClickListener listener) {
        mLeftBtn.setOnClickListener(listener);
    }

    /**
     * The listener is stored on the button only, and passing null removes the click handler.
     */
    public void setOnRightBtnListener(OnClickListener listener) {

        mRightBtn.setOnClickListener(listener);
    }
}
