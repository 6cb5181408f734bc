/*
 * Square menu tile with an icon, a label and a count badge. Every constructor inflates the layout
 * and looks up the child views once. The icon, the label and the badge's starting visibility come
 * from XML attributes. Later setBadgeCount calls override that visibility at runtime.
 */
package net.sytador.qsm.view.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.sytador.qsm.R;

public class MainMenuItemView extends FrameLayout {

    private ImageView mIconView;
    private TextView mTextField;
    private TextView mCountBadge;
    private FrameLayout mMainFrame;

    public MainMenuItemView(Context context) {
        super(context);
        initialize(null);
    }

    public MainMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs);
    }

    public MainMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, an exact 120px width spec makes the height 120px too, and the real height
        // spec is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec); // 정사각형으로 만들려면 이렇게
    }

    private void initialize(AttributeSet attrs) {

        LayoutInflater.from(getContext()).inflate(R.layout.view_main_menu_item, this);

        mTextField = findViewById(R.id.textField);
        mIconView = findViewById(R.id.iconView);
        mCountBadge = findViewById(R.id.countBadge);
        mMainFrame = findViewById(R.id.mainFrame);

        // With the null attrs passed by the code-only constructor, the TypedArray yields only
        // defaults, so the text and icon stay as the layout defines them and the badge starts
        // hidden.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MainMenuItemView);
        CharSequence textValue = a.getText(R.styleable.MainMenuItemView_menuText);
        String text = textValue != null ? textValue.toString() : null;
        if (!TextUtils.isEmpty(text)) {
            mTextField.setText(text);
        }

        Drawable iconDrawable = a.getDrawable(R.styleable.MainMenuItemView_menuIcon);
        if (iconDrawable != null) {
            mIconView.setImageDrawable(iconDrawable);
        }

        boolean isCountVisible = a.getBoolean(R.styleable.MainMenuItemView_menuIsCountVisible, false);
        // Recycled after the last read; the TypedArray must not be used after this call.
        a.recycle();
        if (isCountVisible) {
            mCountBadge.setVisibility(VISIBLE);
        } else {
            mCountBadge.setVisibility(GONE);
        }
    }

    // 배지 갯수에 따른 처리
    public void setBadgeCount(String count) {
        // A null or empty count changes nothing, "0" hides the badge, and any other string, such
        // as "12", is shown as it is.
        if (!TextUtils.isEmpty(count)) {
            if (count.equals("0")) {
                mCountBadge.setVisibility(GONE);
            } else {
                mCountBadge.setVisibility(VISIBLE);
                mCountBadge.setText(count);
            }
        }
    }
}
