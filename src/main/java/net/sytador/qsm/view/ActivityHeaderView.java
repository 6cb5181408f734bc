/*
 * A header layout that inflates its content into itself and exposes three hooks: a click listener
 * on the logo image, the left button for callers to configure, and the title text.
 */
package net.sytador.qsm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import net.sytador.qsm.databinding.ViewActivityHeaderBinding;

/**
 * The screens' header: a left button, the logo or title, a right button.
 */
public class ActivityHeaderView extends RelativeLayout {

    private final ViewActivityHeaderBinding mBinding;

    /**
     * The only constructor takes attributes, as XML inflation requires.
     */
    public ActivityHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this RelativeLayout
        // itself.
        mBinding = ViewActivityHeaderBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setLogoclickListener(View.OnClickListener listener) {
        mBinding.imageTitle.setOnClickListener(listener);
    }

    public ImageButton getLeftButton() {
        return mBinding.btnLeft;
    }

    public void setTitle(String title) {
        mBinding.textTitle.setText(title);
    }
}
