/*
 * Binds one row of a menu-settings list: a title, a checkbox that turns the menu entry on or off,
 * and a handle that starts a drag when touched. Toggling writes the new state into the bound data
 * and recolours the title, dark when enabled and grey when disabled.
 */
package net.sytador.qsm.main.adapter.holder;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;

import net.sytador.qsm.R;
import net.sytador.qsm.main.data.MenuData;
import net.sytador.qsm.main.data.MenuDatable;
import net.sytador.qsm.util.BaseRecyclerViewHolder;
import net.sytador.qsm.view.helper.OnStartDragListener;

public class DisplayMenuTitleHolder extends BaseRecyclerViewHolder {

    private TextView mTitleView;
    private CheckBox mSwitch;
    private ImageView mHandlerBtn;

    private String selectedColor = "#454545";
    private String unselectedColor = "#AFAFAF";

    private MenuData mMenuData;

    public DisplayMenuTitleHolder(View itemView) {
        super(itemView);

        mTitleView = itemView.findViewById(R.id.titleText);
        mSwitch = itemView.findViewById(R.id.switchBtn);
        mHandlerBtn = itemView.findViewById(R.id.moveBtn);
    }

    /**
     * Data must be a MenuData or the cast throws; null leaves the previous binding in place. The
     * listener is set before setChecked, so restoring the stored state can fire it and write the
     * same value back.
     */
    public void BindData(MenuDatable data) {
        if (data != null) {
            mMenuData = (MenuData) data;
            mTitleView.setText(mMenuData.getTitle());
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    data.setEnable(isChecked);
                    setTextState(isChecked);
                }
            });
            mSwitch.setChecked(mMenuData.isEnable());
            setTextState(mMenuData.isEnable());
        }
    }

    /**
     * Reads the state from mMenuData rather than the argument; the two agree because the listener
     * updates that same object before calling here.
     */
    private void setTextState(boolean isChecked) {
        if (mMenuData.isEnable()) {
            mTitleView.setTextColor(Color.parseColor(selectedColor));
        } else {
            mTitleView.setTextColor(Color.parseColor(unselectedColor));
        }
    }

    public void setOnStartDragListener(final OnStartDragListener onStartDragListener) {
        mHandlerBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial touch-down starts a drag; returning false leaves the event
                // unconsumed.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    onStartDragListener.onStartDrag(DisplayMenuTitleHolder.this);
                }
                return false;
            }
        });
    }

}
