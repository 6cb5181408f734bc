/*
 * Binds a menu row with a title, an optional count and an icon, and keeps the menu URL so a tap on
 * the row passes it to startNextActivity.
 */
package net.sytador.qsm.main.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.sytador.qsm.R;
import net.sytador.qsm.main.data.MenuData;
import net.sytador.qsm.util.BaseRecyclerViewHolder;

public class MenuTitleHolder extends BaseRecyclerViewHolder {

    private TextView mTittleView;
    private TextView mCountView;
    private ImageView mIconView;

    /**
     * Set by bindData and read by the click listener; null until the first bind.
     */
    private String url;

    public MenuTitleHolder(View itemView) {
        super(itemView);

        mTittleView = itemView.findViewById(R.id.titleText);
        mCountView = itemView.findViewById(R.id.countText);
        mIconView = itemView.findViewById(R.id.iconImage);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNextActivity(url);
            }
        });
    }

    private void setTitleAndCount(String title, String count) {
        mTittleView.setText(title);
        // The count is hidden when null, empty or "0"; any other value, e.g. "3", is shown.
        if (!TextUtils.isEmpty(count) && !count.equals("0")) {
            mCountView.setVisibility(View.VISIBLE);
            mCountView.setText(count);
        } else {
            mCountView.setVisibility(View.GONE);
        }
    }

    private void setIconRes(int res) {
        mIconView.setImageResource(res);
    }

    private void setUrl(String url) {
        this.url = url;
    }

    public void bindData(MenuData data) {
        setTitleAndCount(data.getTitle(), data.getMenuCount());
        setIconRes(data.getIconId());
        setUrl(data.getMenuUrl());
    }

}
