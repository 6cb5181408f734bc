/*
 * Push dialog body inflated from view_push_dialog_type2 that adds an image to the title,
 * scrollable text and two buttons. The image can be set directly from a Bitmap or Drawable, loaded
 * asynchronously by Universal Image Loader from a path, or taken at once from that loader's memory
 * cache. The text and button setters behave as in the text-only type.
 */
package net.sytador.qsm.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.sytador.qlibrary.ui.AutoResizableImageView;
import net.sytador.qsm.R;

public class PushDailogType2View extends RelativeLayout {
    private AutoResizableImageView mIvContent;
    private TextView mTvContentTitle;
    private TextView mTvContentText;
    private Button mLeftBtn;
    private Button mRightBtn;

    public PushDailogType2View(Context context) {
        super(context);

        init();
    }

    private void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.view_push_dialog_type2, this, true);

        initWidgets();
    }

    private void initWidgets() {
        // The layout must declare iv_content as an AutoResizableImageView, or this cast fails at
        // runtime with ClassCastException.
        mIvContent = (AutoResizableImageView) findViewById(R.id.iv_content);
        mTvContentTitle = (TextView) findViewById(R.id.tv_contentTitle);
        mTvContentText = (TextView) findViewById(R.id.tv_contentText);
        // Long content text scrolls inside the TextView rather than being clipped.
        mTvContentText.setMovementMethod(new ScrollingMovementMethod());
        mLeftBtn = (Button) findViewById(R.id.btn_left);
        mRightBtn = (Button) findViewById(R.id.btn_right);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mIvContent.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable) {
        mIvContent.setImageDrawable(drawable);
    }

    public void loadImageBitmap(String imgPath) {
        // displayImage loads in the background and sets the bitmap when it is ready, so the image
        // may appear after the dialog is shown.
        ImageLoader.getInstance().displayImage(imgPath, mIvContent);
    }

    public void setImagePath(String imgPath) {
        // Reads only the in-memory cache: if the path has not been loaded yet, the cache returns
        // null and the image view gets a null bitmap.
        mIvContent.setImageBitmap(ImageLoader.getInstance().getMemoryCache().get(imgPath));
    }

    public void setContentTitleText(String contentTitle) {
        // A null or empty title collapses the title view with GONE; a non-empty title restores it.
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
     * Click handling is left entirely to the caller's listener.
     */
    public void setOnLeftBtnListener(OnClickListener listener) {
        mLeftBtn.setOnClickListener(listener);
    }

    public void setOnRightBtnListener(OnClickListener listener) {

        mRightBtn.setOnClickListener(listener);
    }
}
